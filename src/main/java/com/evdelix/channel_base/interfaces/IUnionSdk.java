/*
 * Lists what a game calls on one channel SDK: setup, login and logout, pay, exit, role reporting,
 * the server-confirmed login result, and the lifecycle and permission callbacks an Activity
 * forwards. Every method is abstract here, and the order a channel needs comes from its
 * implementation.
 */
package com.evdelix.channel_base.interfaces;

import android.app.Activity;
import android.content.Context;

import com.evdelix.channel_base.bean.UnionPayInfo;
import com.evdelix.channel_base.bean.UnionUserInfo;

import org.json.JSONObject;

/**
 * What a game calls on a channel SDK.
 */
public interface IUnionSdk {
    void init(Activity activity);

    void login(Context context, UnionCallBack callBack);

    void setLogoutCallBack(UnionCallBack unionCallBack);

    void logout(Context context, UnionCallBack callBack);

    void pay(Activity context, UnionPayInfo unionPayInfo, UnionCallBack callBack);

    void exit(Activity context, UnionCallBack callBack);

    /**
     * Takes the role data as a raw JSONObject, not a typed bean.
     */
    void uploadUserData(Activity context, JSONObject params);

    void onLoginRsp(Context context, UnionUserInfo unionUserInfo);

    boolean isSecondLoginSuccess();

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    /**
     * Unlike the lifecycle forwards, this one has no Activity parameter.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
