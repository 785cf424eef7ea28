package com.evdelix.channel_base.play;

import android.text.TextUtils;

import com.evdelix.channel_base.bean.UnionLoginInfo;
import com.evdelix.channel_base.constants.ChannelConstants;
import com.evdelix.channel_base.constants.UrlConstants;
import com.evdelix.channel_base.http.BCallback;
import com.evdelix.channel_base.http.BHttpUtil;
import com.evdelix.channel_base.interfaces.UnionCallBack;
import com.evdelix.channel_base.utils.GsonCreator;
import com.evdelix.channel_base.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The union server's endpoints. Every answer is {"ret":1,"msg":…,"content":…}; any other ret is a
 * failure with msg.
 */
public class ChannelRepertory {

    /**
     * 激活上报; the params carry their own app data and extra_data, so they are not signed.
     */
    public static void activate(Map<String, Object> params, UnionCallBack callBack) {
        // Unsigned, per the note above. The raw callback's onSuccess receives the JSONObject.
        post(UrlConstants.ACTIVATE_URL, params, false, ChannelConstants.SdkCode.CODE_FAIL_NORMAL, callBack);
    }

    public static void junhaiVipPayRecord(Map<String, Object> params, UnionCallBack callBack) {
        // Signed, and the content goes on as a JSONObject through the raw callback.
        post(UrlConstants.VIPPAYRECORD, params, true, ChannelConstants.SdkCode.CODE_FAIL_NORMAL, callBack);
    }

    /**
     * 渠道登录: the channel's user id and token are exchanged for the union user.
     */
    public static void authLogin(String openId, String token, final UnionCallBack<UnionLoginInfo> callBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("open_id", openId);
        params.put("token", token);
        // CODE_FALI_LOGIN marks every failure of this call, network ones included, so the game can
        // tell login failures apart.
        post(UrlConstants.UNION_LOGIN_URL, params, true, ChannelConstants.SdkCode.CODE_FALI_LOGIN, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject content) {
                // Gson fills UnionLoginInfo by field name, and keys missing from the content leave
                // nulls.
                callBack.onSuccess(GsonCreator.createGson().fromJson(content.toString(), UnionLoginInfo.class));
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    /**
     * 防沉迷检查: the content (limit, msg) is passed on as a JSONObject.
     */
    public static void checkIndulge(Map<String, Object> params, UnionCallBack<JSONObject> callBack) {
        post(UrlConstants.UNION_CHECK_INDULGE, params, true, ChannelConstants.SdkCode.CODE_FAIL_NORMAL, callBack);
    }

    /**
     * 支付策略: an empty url means no special way, passed on as null.
     */
    public static void checkPayment(Map<String, Object> params, final UnionCallBack<String> callBack) {
        post(UrlConstants.SWITCH_PAY_URL, params, true, ChannelConstants.SdkCode.CODE_FAIL_NORMAL, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject content) {
                // optString gives "" for a missing url, so missing and empty both become null.
                String url = content.optString("url");
                callBack.onSuccess(TextUtils.isEmpty(url) ? null : url);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    /**
     * 下单: the content (order_sn, callback_url) is passed on as a JSONObject.
     */
    public static void requestOrder(Map<String, Object> params, UnionCallBack callBack) {
        // The raw callback's onSuccess receives the JSONObject.
        post(UrlConstants.UNION_ORDER_URL, params, true, ChannelConstants.SdkCode.CODE_FAIL_NORMAL, callBack);
    }

    /**
     * Passes on the sign string of the content.
     */
    public static void requestPaySign(String url, Map<String, Object> params, final UnionCallBack<String> callBack) {
        // The url comes from the caller, so each pay endpoint uses this same envelope.
        post(url, params, true, ChannelConstants.SdkCode.CODE_FAIL_NORMAL, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject content) {
                // Passes "" when the content has no sign.
                callBack.onSuccess(content.optString("sign"));
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    /**
     * Passes on the whole content (sign, accountId) as a JSON string.
     */
    public static void requestUCPaySign(String url, Map<String, Object> params, final UnionCallBack<String> callBack) {
        post(url, params, true, ChannelConstants.SdkCode.CODE_FAIL_NORMAL, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject content) {
                // Passes "{}" when the answer had no content.
                callBack.onSuccess(content.toString());
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    /**
     * Reads the answer envelope; the content goes to onSuccess as a JSONObject (empty when absent).
     */
    private static void post(final String url, Map<String, Object> params, boolean sign, final int failCode, final UnionCallBack callBack) {
        // Every callback below runs on BHttpUtil's worker thread.
        BHttpUtil.getInstance().post(url, params, sign, new BCallback() {
            @Override
            public void onResponse(String response) {
                LogUtil.d(url + " 返回 " + response);
                JSONObject content;
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing ret reads as 0, so only the exact success code passes.
                    if (json.optInt("ret") != ChannelConstants.SdkCode.CODE_OK) {
                        callBack.onFailure(failCode, json.optString("msg"));
                        return;
                    }
                    // Content that is absent or not an object, such as an array, becomes null
                    // here.
                    content = json.optJSONObject("content");
                } catch (JSONException e) {
                    // A body that is not JSON fails with the same failCode, with DATA_EXCEPTION as
                    // msg.
                    callBack.onFailure(failCode, ChannelConstants.SdkMsg.DATA_EXCEPTION);
                    return;
                }
                // This is called outside the try, so an exception from onSuccess can't also
                // trigger onFailure.
                callBack.onSuccess(content == null ? new JSONObject() : content);
            }

            @Override
            public void onFailure(IOException e) {
                // Network errors and non-200 statuses both land here.
                callBack.onFailure(failCode, ChannelConstants.SdkMsg.NET_WORK_EXCEPTION);
            }
        });
    }
}
