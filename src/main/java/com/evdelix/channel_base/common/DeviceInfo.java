/*
 * Collects device and app facts for the union server. init or initOaid has to run first, since
 * both store the application context that getExtraData and the app-name and version getters read.
 * getExtraData builds a fresh map on each call from Build fields, the Android ID setting, package
 * info and screen metrics. A package lookup that fails yields versionCode 0 and versionName null
 * rather than an exception.
 */
package com.evdelix.channel_base.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.evdelix.channel_base.constants.ChannelConstants;
import com.evdelix.channel_base.constants.UnionCode;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * The device and app facts sent as extra_data with every signed request.
 */
public class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();
    /**
     * Both init and initOaid store the application context, not the activity, so the singleton
     * keeps no activity alive.
     */
    private Context mContext;

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        mContext = activity.getApplicationContext();
    }

    /**
     * 没有接入OAID供应方，oaid上报为空；这里只记下应用的context。
     */
    public void initOaid(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Only the application context is kept, so there is nothing to release for an activity.
     */
    public void destroy(Activity activity) {
    }

    public HashMap<String, Object> getExtraData() {
        // A new map on every call, so a caller may add entries without changing later results.
        HashMap<String, Object> extraData = new HashMap<String, Object>();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        extraData.put(UnionCode.ServerParams.BRAND, Build.BRAND);
        extraData.put(UnionCode.ServerParams.MODEL, Build.MODEL);
        extraData.put(UnionCode.ServerParams.SYSTEM_VERSION, Build.VERSION.RELEASE);
        // Read from secure settings on every call rather than cached.
        extraData.put(UnionCode.ServerParams.ANDROID_ID, Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        extraData.put(UnionCode.ServerParams.PACKAGE_NAME, mContext.getPackageName());
        extraData.put(UnionCode.ServerParams.APP_NAME, getAppName());
        extraData.put(UnionCode.ServerParams.APPLICATION_VERSION, getVersionName());
        extraData.put(UnionCode.ServerParams.SDK_VERSION, ChannelConstants.VERSION);
        // The virtual code comes from VirtualDeviceCodeManager, given the application context.
        extraData.put(UnionCode.ServerParams.VIRTUAL_CODE, VirtualDeviceCodeManager.getVirtualCode(mContext));
        extraData.put(UnionCode.ServerParams.OAID, "");
        // Width then height in pixels, for example 1080x2400 on a portrait phone; the pair follows
        // the current orientation.
        extraData.put(UnionCode.ServerParams.SCREEN_SIZE, metrics.widthPixels + "x" + metrics.heightPixels);
        return extraData;
    }

    public String getAppName() {
        return mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
    }

    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        // null, not an empty string, when the package lookup fails, so the extra_data version may
        // be null.
        return info == null ? null : info.versionName;
    }

    private PackageInfo getPackageInfo() {
        try {
            // Flags 0 asks for the basic PackageInfo, which already has versionCode and
            // versionName.
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Static and independent of init; returns the default zone ID, such as Asia/Shanghai.
     */
    public static String getCurrentTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
