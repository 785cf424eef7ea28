/*
 * Runs the anti-addiction check for the logged-in player and, when the union server answers that
 * the player is limited, blocks play with a dialog whose button logs out through the channel SDK.
 * checkIndulge stores the context, user and SDK in the singleton and checks at once, and
 * requestIndulge later reuses those stored values, so checkIndulge has to run first. The server
 * answers on the HTTP worker thread, so the dialog is posted to the main thread.
 */
package com.evdelix.channel_base.addiction.http;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.evdelix.channel_base.bean.UnionUserInfo;
import com.evdelix.channel_base.interfaces.IUnionSdk;
import com.evdelix.channel_base.interfaces.UnionCallBack;
import com.evdelix.channel_base.play.ChannelRepertory;
import com.evdelix.channel_base.utils.LogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 防沉迷: asks the union server whether the logged-in player is limited; a limited player sees the
 * server's message and is logged out.
 */
public class AddictionManager {
    /**
     * Eager singleton; the three fields below are shared by every later check.
     */
    private static final AddictionManager instance = new AddictionManager();
    private Context mContext;
    private UnionUserInfo mUserInfo;
    private IUnionSdk mSdk;

    private AddictionManager() {
    }

    public static AddictionManager getInstance() {
        return instance;
    }

    /**
     * Keeps the player and the SDK for later checks, then checks.
     */
    public void checkIndulge(Context context, UnionUserInfo userInfo, IUnionSdk sdk) {
        mContext = context;
        mUserInfo = userInfo;
        mSdk = sdk;
        check();
    }

    /**
     * Rechecks with the player and SDK stored by checkIndulge; when isLogin is false nothing is
     * sent.
     */
    public void requestIndulge(boolean isLogin) {
        if (isLogin) {
            check();
        }
    }

    private void check() {
        // Only the union id and token are put here; ChannelRepertory sends the request signed,
        // which adds the public params.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("union_user_id", mUserInfo.getUnion_user_id());
        params.put("access_token", mUserInfo.getAccess_token());
        ChannelRepertory.checkIndulge(params, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject content) {
                // optBoolean gives false when limit is absent, so an empty content of {} means the
                // player is not limited.
                if (content.optBoolean("limit")) {
                    showLimitDialog(content.optString("msg"));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed check is only logged; the player keeps playing.
                LogUtil.d("防沉迷检查失败 code = " + code + " msg = " + msg);
            }
        });
    }

    private void showLimitDialog(final String msg) {
        // Copied into finals so the posted runnable and the click listener use the context and SDK
        // of this moment, even if checkIndulge stores new ones before the dialog shows.
        final Context context = mContext;
        final IUnionSdk sdk = mSdk;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context)
                        .setMessage(msg)
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The logout result is not awaited or reported here.
                                sdk.logout(context, null);
                            }
                        })
                        .show();
            }
        });
    }
}
