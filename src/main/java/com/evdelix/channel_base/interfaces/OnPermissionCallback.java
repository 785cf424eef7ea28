package com.evdelix.channel_base.interfaces;

import android.support.annotation.NonNull;

/**
 * Receives the results forwarded from BaseUnionSdk for its permission request code.
 */
public interface OnPermissionCallback {
    /**
     * 请求结果
     *
     * @param requestCode  请求码
     * @param permissions  需要请求的权限数组
     * @param grantResults 方法用于存放相应权限的授权结果， -1：没有权限    0：有权限
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
