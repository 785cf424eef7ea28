/*
 * Gives channel SDKs a shared lifecycle: init prepares device and SDK info and asks for a virtual
 * device code, onLoginRsp records the logged-in user and starts the anti-addiction check, and
 * onStop and exit report the login flag to AddictionManager. The isSecondLoginSuccess flag ties
 * these together: it turns true on a login response and is cleared by logout only when a logout
 * callback is registered. Permission results are passed on to the static callback in
 * PermissionUtils.
 */
package com.evdelix.channel_base.interfaces;

import android.app.Activity;
import android.content.Context;

import com.evdelix.channel_base.addiction.http.AddictionManager;
import com.evdelix.channel_base.bean.UnionUserInfo;
import com.evdelix.channel_base.common.DeviceInfo;
import com.evdelix.channel_base.common.UnionSdkInfo;
import com.evdelix.channel_base.common.VirtualDeviceCodeManager;
import com.evdelix.channel_base.utils.LogUtil;
import com.evdelix.channel_base.utils.PermissionUtils;

public abstract class BaseUnionSdk implements IUnionSdk{

    protected UnionCallBack mLogoutCallback;
    protected UnionUserInfo mUnionUserInfo;
    protected boolean isSecondLoginSuccess;


    @Override
    public void init(Activity context) {
        DeviceInfo.getInstance().init(context);
        UnionSdkInfo.getInstance().initSdk(context);
        requestVirtualCode(context);
        LogUtil.d("baseunion init");
    }

    private void requestVirtualCode(Context context){
        // Both callbacks are empty, so this class does not observe the outcome of the request.
        VirtualDeviceCodeManager.requestVirtualCode(context, new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    @Override
    public void onStop(Activity context) {
        AddictionManager.getInstance().requestIndulge(isSecondLoginSuccess);
    }

    @Override
    public void onLoginRsp(Context context, UnionUserInfo unionUserInfo) {
        LogUtil.d("onLoginRsp " + unionUserInfo.toString());
        mUnionUserInfo = unionUserInfo;
        // Passes this SDK to checkIndulge together with the user just stored.
        isSecondLoginSuccess = true;
        AddictionManager.getInstance().checkIndulge(context,mUnionUserInfo, this);
    }

    @Override
    public void exit(Activity context, UnionCallBack callBack) {
        AddictionManager.getInstance().requestIndulge(isSecondLoginSuccess);
    }

    @Override
    public void setLogoutCallBack(UnionCallBack unionCallBack) {
        // Null is rejected here because logout treats a missing callback as a silent no-op.
        if(unionCallBack == null){
            throw new RuntimeException("UnionSDK logout fail,UnionCallBack can not be null");
        }
        mLogoutCallback = unionCallBack;
    }

    @Override
    public void logout(Context context, UnionCallBack unionCallBack) {
        // Without a registered callback nothing happens and isSecondLoginSuccess stays true; the
        // unionCallBack argument is not consulted.
        if(mLogoutCallback != null){
            mLogoutCallback.onSuccess(null);
            isSecondLoginSuccess = false;
        }
    }

    @Override
    public boolean isSecondLoginSuccess() {
        return isSecondLoginSuccess;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are ignored, and so is this one when PermissionUtils has no callback
        // set.
        if(requestCode == PermissionUtils.PERMISSION_REQUEST_CODE){
            if(PermissionUtils.mPermissionCallback != null ) {
                PermissionUtils.mPermissionCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

    }

    @Override
    public void onDestroy(Activity activity){
        DeviceInfo.getInstance().destroy(activity);
    }


}
