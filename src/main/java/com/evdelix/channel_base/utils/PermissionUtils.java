/*
 * Asks Android for runtime permissions on behalf of an activity and sends the outcome to a single
 * callback kept in static fields. requestPermissions stores the permissions and callback, then
 * either answers at once when everything is already granted or asks the system with
 * PERMISSION_REQUEST_CODE. In that second case the activity's result handler must pass matching
 * results to mPermissionCallback, as UnionUcSdk.onRequestPermissionsResult does. checkPermissions
 * reads the current grant state from the platform, and checkPermissionResult judges a result
 * array.
 */
package com.evdelix.channel_base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

import com.evdelix.channel_base.interfaces.OnPermissionCallback;

public class PermissionUtils {

    /**
     * Results that carry any other request code are not forwarded to mPermissionCallback by the
     * shown result handler.
     */
    public static final int PERMISSION_REQUEST_CODE = 262626;

    /**
     * Shared by every caller and replaced on each request, so a second request made before the
     * first result arrives takes over the callback.
     */
    public static String[] mPermissions;
    public static OnPermissionCallback mPermissionCallback;

    public PermissionUtils() {
    }

    /**
     * Controlled by the channel itself, with permissions based solely on the final result
     */
    public static void requestPermissions(Activity activity, @NonNull String[] permissions, @NonNull OnPermissionCallback callback){
        // An empty array returns before anything is stored, so the callback is never called.
        if(permissions.length<1){
            return;
        }
        mPermissions = permissions;
        mPermissionCallback=callback;
        //检查是否有权限，再回调
        if (checkPermissions(activity, permissions)) {
            // When every permission is already granted, the callback gets the request code with
            // the permissions and a result of PERMISSION_GRANTED (0) for each.
            if (mPermissionCallback != null) {
                mPermissionCallback.onRequestPermissionsResult(PERMISSION_REQUEST_CODE, permissions, new int[permissions.length]);
                LogUtil.e("权限有权限");
            }
        }else{
            // The answer comes later through the activity's onRequestPermissionsResult and not
            // through this method.
            ActivityCompat.requestPermissions(activity,permissions,PERMISSION_REQUEST_CODE);
            LogUtil.e("权限无权限");
        }



    }


    /**
     * Returns true as soon as one permission asks for a rationale; an empty array gives false. No
     * API level check is made here.
     */
    @SuppressLint("NewApi")
    public static boolean shouldShowRequestPermissionsRationale(Activity activity, String[] permissions) {
        for (int i = 0; i < permissions.length; i++) {
            if (activity.shouldShowRequestPermissionRationale(permissions[i])) {
                return true;
            }
        }
        return false;
    }

    public static void showPermissionRationale(final Context context, @Nullable String title, @NonNull String content) {

    }



    /**
     * True unless some entry equals PERMISSION_DENIED, so an empty array gives true.
     */
    public static boolean checkPermissionResult(final int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkPermissions(Context context, String[] permissions) {
        // Starts as true, so below Android 6.0 every permission counts as granted without a check.
        // The loop does not stop at the first refusal.
        boolean flag = true;
        //6.0以上动态获取权限，方法需要检查
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                int result = PermissionChecker.checkSelfPermission(context, permissions[i]);
                if (result != PermissionChecker.PERMISSION_GRANTED) {
                    flag = false;
                }
            }
        }
        return flag;
    }


}
