/*
 * Runs a UC channel payment in stages. ucPay first asks ChannelPayManager to switch payment, then
 * creates an order, and copies the returned order number and callback URL into a ChannelPayInfo.
 * pay then calls getPaySign, which posts getPaySignParams to the signing endpoint. On the signed
 * reply, pay builds SDKParams and calls UCGameSdk.pay on the activity's UI thread. A progress
 * dialog is shown before the network steps and hidden as each reply arrives.
 */
package com.evdelix.uc_sdk_evdelix.pay;

import android.app.Activity;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.evdelix.channel_base.bean.ChannelPayInfo;
import com.evdelix.channel_base.bean.UnionPayInfo;
import com.evdelix.channel_base.bean.UnionUserInfo;
import com.evdelix.channel_base.common.UnionSdkInfo;
import com.evdelix.channel_base.constants.ChannelConstants;
import com.evdelix.channel_base.interfaces.UnionCallBack;
import com.evdelix.channel_base.play.ChannelPayManager;
import com.evdelix.channel_base.play.ChannelRepertory;
import com.evdelix.channel_base.utils.GsonCreator;
import com.evdelix.channel_base.utils.LogUtil;
import com.evdelix.channel_base.utils.UiUtil;
import com.evdelix.uc_sdk_evdelix.UnionUcSdk;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class UcPayManager {

    private static void pay(final Activity context,ChannelPayInfo channelPayInfo,final UnionCallBack callBack){

        getPaySign(channelPayInfo,new UnionCallBack<String>(){
            @Override
            public void onSuccess(final String contentStr) {
                // The signed reply is handled on the activity's UI thread. A JSON or SDK exception
                // there is caught and reported through callBack as a pay failure.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // optString returns an empty string for a missing key instead of
                            // throwing, so only unparseable content reaches the catch block.
                            JSONObject jsonObject = new JSONObject(contentStr);
                            String sign = jsonObject.optString("sign");
                            String account_id = jsonObject.optString("accountId");

                            Map<String, String> paramMap = new HashMap<>();
                            // callbackInfo carries the app id and must equal the value sent for
                            // signing in getPaySignParams.
                            paramMap.put("callbackInfo", UnionSdkInfo.getInstance().getAppId());
                            paramMap.put("notifyUrl", channelPayInfo.getCallBackUrl());
                            // The charge is divided by 100 and sent as text, matching the number
                            // sent for signing. For example, 600 is sent as "6".
                            paramMap.put("amount", channelPayInfo.getTotleChange()/100 + "");
                            paramMap.put("cpOrderId", channelPayInfo.getOutTradeNo());
                            // accountId comes from the signing reply. The signing request sent
                            // open_id and game_id instead, so the two parameter sets differ.
                            paramMap.put("accountId", account_id);
                            paramMap.put("signType", "MD5");
                            SDKParams sdkParams = new SDKParams();
                            Map<String, Object> map = new HashMap<>();
                            map.putAll(paramMap);
                            // SDKParams takes a Map of Object values, so the String map is widened
                            // through the intermediate HashMap first. The sign is added last,
                            // outside the signed fields.
                            sdkParams.putAll(map);
                            sdkParams.put("sign", sign);
                            UCGameSdk.defaultSdk().pay(context, sdkParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e("charge failed - Exception: " + e.toString() + "\n");
                            callBack.onFailure(ChannelConstants.SdkCode.CODE_FALI_PAY, e.getMessage());
                        }
                    }

                });
            }
            @Override
            public void onFailure(int code, String msg) {

                LogUtil.d("pay failure");

            }
        });


    }

    public static void ucPay(final Activity context, final UnionUserInfo unionUserInfo, final UnionPayInfo payInfo, final UnionCallBack callBack){
        UiUtil.showProgressDialog(context);
        // The caller's callback is stored on the shared ChannelPayManager before any request
        // starts.
        ChannelPayManager.getInstance().payCallback=callBack;
        // Order creation runs only when switchPayment succeeds. Its failure code and message go to
        // the caller unchanged.
        ChannelPayManager.getInstance().switchPayment(context, unionUserInfo, payInfo, new UnionCallBack<String>(){
            @Override
            public void onSuccess(String s) {

                UiUtil.showProgressDialog(context);
                // The progress dialog is shown again because order creation is a new network step.
                // Both of its branches hide it.
                ChannelPayManager.getInstance().pay(context, payInfo, new UnionCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        UiUtil.hideProgressDialog();
                        String order_sn = jsonObject.optString("order_sn");
                        String callback_url = jsonObject.optString("callback_url");
                        // Order number and callback URL come from the server's order reply.
                        // Product name, description and charge come from the caller's payInfo.
                        ChannelPayInfo channelPayInfo = new ChannelPayInfo();
                        channelPayInfo.setAmount("pay_type=51");
                        channelPayInfo.setCallBackUrl(callback_url);
                        channelPayInfo.setOutTradeNo(order_sn);
                        channelPayInfo.setProductDesc(payInfo.getProductDesc());
                        channelPayInfo.setProductName(payInfo.getProductName());
                        channelPayInfo.setTotleChange(payInfo.getTotleChange());
                        pay(context,channelPayInfo,callBack);

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        UiUtil.hideProgressDialog();
                        LogUtil.d("pay onFailure:下单失败" );
                        // An order-creation failure is reported with the pay failure code,
                        // whatever code the server returned.
                        callBack.onFailure(ChannelConstants.SdkCode.CODE_FALI_PAY,msg);

                    }
                });



            }
            @Override
            public void onFailure(int code, String msg) {

                callBack.onFailure(code,msg);

            }
        });

    }

    /**
     * 获取支付签名
     */
    private static void getPaySign(ChannelPayInfo payInfo,final UnionCallBack<String> callBack) {
        Map<String, Object> map = UcPayManager.getPaySignParams(payInfo);
        // Both branches hide the progress dialog before forwarding, so the dialog closes whether
        // signing succeeds or fails.
        ChannelRepertory.requestUCPaySign("https://authorize.vendor.example/v1/PayNew/jiuyouOrderSign",map, new UnionCallBack<String>(){
            @Override
            public void onSuccess(String contentStr) {
                UiUtil.hideProgressDialog();
                callBack.onSuccess(contentStr);
            }

            @Override
            public void onFailure(int code, String msg) {
                UiUtil.hideProgressDialog();
                callBack.onFailure(code,msg);

            }
        });

    }

    /**
     * 获取签名的参数
     */
    private static Map<String, Object> getPaySignParams(ChannelPayInfo payInfo) {
        // TreeMap keeps the keys in natural order: amount, callbackInfo, cpOrderId, game_id,
        // notifyUrl, open_id, signType. The logged JSON and the request map follow that order.
        Map<String, Object> orderParams = new TreeMap<>();
        orderParams.put("callbackInfo", UnionSdkInfo.getInstance().getAppId());
        // The amount is stored as a number here but as a string in pay. Both use the same division
        // by 100.
        orderParams.put("amount", payInfo.getTotleChange()/100);
        orderParams.put("notifyUrl", payInfo.getCallBackUrl());
        orderParams.put("cpOrderId", payInfo.getOutTradeNo());
        orderParams.put("open_id", UnionUcSdk.getInstance().getSId());
        orderParams.put("signType", "MD5");
        orderParams.put("game_id", UnionUcSdk.getInstance().getUcAppid());
        LogUtil.d("orderParams = " + GsonCreator.createGson().toJson(orderParams));
        return orderParams;
    }

}
