/*
 * Builds payment request maps from the current UnionPayInfo and sends them through
 * ChannelRepertory: switchPayment asks for a pay strategy and either opens a WebActivity on the
 * returned URL or hands control back, pay requests an order, and getPaySign fetches a sign from
 * the MEIZU_PAY_SIGN endpoint. The singleton keeps the last pay and user info in fields, so
 * getPayParams and getSwitchParams work only after switchPayment or pay has stored them. init
 * stores an IChannelApi for later use.
 */
package com.evdelix.channel_base.play;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.evdelix.channel_base.addiction.view.AntiAddictionDialog;
import com.evdelix.channel_base.bean.UnionPayInfo;
import com.evdelix.channel_base.bean.UnionUserInfo;
import com.evdelix.channel_base.channel.IChannelApi;
import com.evdelix.channel_base.constants.ChannelConstants;
import com.evdelix.channel_base.constants.UnionCode;
import com.evdelix.channel_base.constants.UrlConstants;
import com.evdelix.channel_base.interfaces.UnionCallBack;
import com.evdelix.channel_base.play.web.WebActivity;
import com.evdelix.channel_base.utils.GsonCreator;
import com.evdelix.channel_base.utils.LogUtil;
import com.evdelix.channel_base.utils.UiUtil;

import java.util.Map;
import java.util.TreeMap;

public class ChannelPayManager {
    private static ChannelPayManager mInstance;
    private ChannelPayManager() {

    }

    /**
     * The outer null test skips locking once the instance exists; the inner test stops two threads
     * that both passed the first test from each creating one.
     */
    public static ChannelPayManager getInstance() {
        if (mInstance == null) {
            synchronized (ChannelPayManager.class) {
                if (mInstance == null) {
                    mInstance = new ChannelPayManager();
                }
            }
        }
        return mInstance;
    }
    public void init(IChannelApi channelApi){
        mChannelApi = channelApi;

    }



    private IChannelApi mChannelApi;
    private UnionPayInfo mPayInfo;
    private UnionUserInfo mUserInfo;

    /**
     * Stores both infos and forces the currency to CNY before building params, so the stored pay
     * info and the map's currency_code agree.
     */
    public void switchPayment(final Activity activity, UnionUserInfo userInfo, UnionPayInfo payInfo, final UnionCallBack<String> callBack) {
        mPayInfo = payInfo;
        mUserInfo = userInfo;
        mPayInfo.setCurrencyCode(UnionCode.ServerParams.CURRENCYCODE);
        Map<String, Object> map = getSwitchParams();
        ChannelRepertory.checkPayment(map, new UnionCallBack<String>() {
            @Override
            public void onSuccess(String url) {
                // The progress dialog is hidden on every outcome, success or failure.
                UiUtil.hideProgressDialog();
                // A null URL hands back onSuccess(null) so the caller continues with web payment;
                // a non-null URL opens WebActivity and the caller's callback is not invoked.
                if (url == null) {// 无特殊方式直接进入网页支付方式
                    callBack.onSuccess(null);
                } else {
                    WebActivity.enter(activity, url);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                UiUtil.hideProgressDialog();
                callBack.onFailure(code, msg);
            }
        });
    }

    public void getPaySign(UnionPayInfo payInfo, String orderId, final UnionCallBack<String> callBack) {

        // Built from the payInfo argument, so unlike pay this does not touch mPayInfo.
        Map<String, Object> map = getPaySignParams(orderId, payInfo);
        ChannelRepertory.requestPaySign(UrlConstants.MEIZU_PAY_SIGN, map, new UnionCallBack<String>() {
            @Override
            public void onSuccess(String sign) {
                UiUtil.hideProgressDialog();
                callBack.onSuccess(sign);
            }

            @Override
            public void onFailure(int code, String msg) {
                UiUtil.hideProgressDialog();
                callBack.onFailure(code, msg);
            }
        });

    }
    public UnionCallBack<String> payCallback;
    /**
     * The context must be an Activity, because the failure path casts it to post the toast onto
     * the UI thread.
     */
    public void pay(final Context context, UnionPayInfo payInfo, final UnionCallBack callBack) { // 游戏内支付
        // Unlike switchPayment, only the pay info is replaced; mUserInfo keeps whatever it held
        // before.
        mPayInfo = payInfo;
        Map<String, Object> params = getPayParams();
        ChannelRepertory.requestOrder(params, new UnionCallBack() {
            @Override
            public void onSuccess(Object extra) {
                callBack.onSuccess(extra);
            }

            @Override
            public void onFailure(int code, final String msg) {
                // The caller hears of the failure first; the toast follows asynchronously on the
                // UI thread.
                callBack.onFailure(code, msg);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        // A failure message containing 未实名 also opens AntiAddictionDialog after
                        // the toast.
                        if (msg.contains("未实名")) {
                            AntiAddictionDialog dialog = new AntiAddictionDialog();
                            dialog.showDialog(context);
                        }
                    }
                });

            }
        });
    }


    private Map<String, Object> getSwitchParams() {
        Map<String, Object> map = getPayParams();
        // Adds method=uc; in the sorted map it falls between currency_code and out_trade_no.
        map.put("method", ChannelConstants.ChannelDefine.CHANNEL_NAME);
        return map;
    }

    /**
     * Reads mPayInfo, so calling it before switchPayment or pay throws NullPointerException. A
     * TreeMap keeps keys in alphabetical order, so entries run access_token, agent_type,
     * async_callback_url, currency_code and so on.
     */
    public Map<String, Object> getPayParams() {
        Map<String, Object> orderParams = new TreeMap<>();
        orderParams.put(UnionCode.PayParams.PRODUCT_ID, mPayInfo.getProductId());        // 产品ID
        orderParams.put(UnionCode.PayParams.RATE, String.valueOf(mPayInfo.getRate()));
        orderParams.put(UnionCode.PayParams.PRODUCT_AMOUNT, String.valueOf(mPayInfo.getProductAccount()));    // 产品金额
        orderParams.put(UnionCode.PayParams.PRODUCT_DESC, mPayInfo.getProductDesc());
        orderParams.put(UnionCode.PayParams.PRODUCT_NAME, mPayInfo.getProductName());
        orderParams.put(UnionCode.PayParams.ROLE_NAME, mPayInfo.getRoleName());
        orderParams.put(UnionCode.PayParams.ROLE_ID, mPayInfo.getRoleId());
        orderParams.put(UnionCode.PayParams.PLATFORM_ID, mPayInfo.getPlatform_id());
        orderParams.put(UnionCode.PayParams.TOTAL_CHARGE, String.valueOf(mPayInfo.getTotleChange()));
        orderParams.put(UnionCode.PayParams.CURRENCY_CODE, UnionCode.ServerParams.CURRENCYCODE);
        orderParams.put(UnionCode.PayParams.SERVER_ID, mPayInfo.getServerId());
        orderParams.put(UnionCode.PayParams.OUT_TRADE_NO, mPayInfo.getOutTradeNo());
        // pay_type goes in as an int, 51 unless reassigned, while rate, amount and total are
        // turned into strings.
        orderParams.put(UnionCode.PayParams.PAY_TYPE, ChannelConstants.ChannelDefine.PAY_TYPE);
        orderParams.put(UnionCode.PayParams.AGENT_TYPE, ChannelConstants.ChannelDefine.AGENT_TYPE);
        // This literal key has the same text as UnionCode.ServerParams.ACCESS_TOKEN.
        orderParams.put("access_token", mPayInfo.getAccessToken());
        orderParams.put(UnionCode.PayParams.ASYNC_CALLBACK_URL, mPayInfo.getCallBackUrl());
        LogUtil.d("orderParams = " + GsonCreator.createGson().toJson(orderParams));
        return orderParams;
    }

    /**
     * Takes the order id and pay info as arguments rather than using stored state; buy_amount is
     * fixed at 1 and product_unit and user_info are empty strings.
     */
    public Map<String, Object> getPaySignParams(String cp_order_id , UnionPayInfo payInfo) {
        Map<String, Object> orderParams = new TreeMap<>();
        orderParams.put("cp_order_id", cp_order_id);
        orderParams.put("product_id", payInfo.getProductId());
        orderParams.put("product_subject", payInfo.getProductName());
        orderParams.put("product_body", payInfo.getProductDesc());
        orderParams.put("product_unit", "");
        orderParams.put("buy_amount", 1);
        // Per-unit and total price are both the total charge divided by 100, then made into a
        // string; they can match because buy_amount is 1.
        orderParams.put("product_per_price", "" + (payInfo.getTotleChange())/100);
        orderParams.put("total_price", "" + (payInfo.getTotleChange())/100);
        orderParams.put("pay_type", "0");
        orderParams.put("user_info", "");
        LogUtil.d("orderParams = " + GsonCreator.createGson().toJson(orderParams));
        return orderParams;
    }

    public UnionPayInfo getPayInfo() {
        return mPayInfo;
    }

    /**
     * Set only by switchPayment, so it stays null until that has run.
     */
    public UnionUserInfo getUserInfo() {
        return mUserInfo;
    }
}
