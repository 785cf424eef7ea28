/*
 * Process-wide singleton that holds the application context and reads the app id and app key
 * lazily from manifest meta-data. initSdk takes effect once: it records the init time in
 * CacheManager, then sends a "start" activation report, asking for READ_PHONE_STATE first on
 * Android 6.0 and later. Last, it sends a one-time record whose success is saved in preferences.
 * getAppName, getAppKey, getRotation and getPackageName dereference mContext, so they need initSdk
 * to have run with a non-null context; getAppId instead logs and returns null.
 */
package com.evdelix.channel_base.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.evdelix.channel_base.interfaces.OnPermissionCallback;
import com.evdelix.channel_base.interfaces.UnionCallBack;
import com.evdelix.channel_base.play.ChannelRepertory;
import com.evdelix.channel_base.utils.ChannelUtils;
import com.evdelix.channel_base.utils.LogUtil;
import com.evdelix.channel_base.utils.PermissionUtils;
import com.evdelix.channel_base.utils.PreferenceUtil;
import com.evdelix.channel_base.utils.TimeUtil;
import com.evdelix.channel_base.utils.XmlTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnionSdkInfo {
    private Context mContext;

    private static final String XML_DL_APP_ID = "DL_APPID";
    private static final String XML_DL_APP_KEY = "DL_APPKEY";
    private static final String XML_DL_CHANNEL = "JUNHAI Channel";

    /**
     * Static caches shared by all calls; each is filled on the first lookup that finds a value.
     */
    private static String appId;
    private static String appKey;
    private static String xmlChannel;

    private static UnionSdkInfo instance = new UnionSdkInfo();
    private String mPackageName;

    private UnionSdkInfo() {}

    public static UnionSdkInfo getInstance() {
        return instance;
    }

    /**
     * Only the first non-null context is stored; later calls only log. A null context returns
     * before anything is set, so a later call can still initialise.
     */
    public void initSdk(Context context) {
        if (context == null) {
            LogUtil.e(getClass().getSimpleName() +  ", context is null");
            return;
        }
        if (mContext == null) {
            // Seconds since the epoch, cast to int; ServiceInfo.getRole subtracts this from the
            // current time for role_online_time.
            CacheManager.getInstance().initTime((int) (System.currentTimeMillis() / 1000));
            LogUtil.d(getClass().getSimpleName() + ", init common sdk info");
            mContext = context;
            initCfg();
            // The runtime-permission path is taken only when both the device and the app's target
            // SDK are at least API 23; otherwise activation is sent at once.
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissonAndActivate(context);
            } else {
                activate();
            }
            junhaiVipPayRecord();
            LogUtil.d(getClass().getSimpleName() + ", version: 2.1.0");
        } else {
            LogUtil.d("SdkInfo 只初始化一次, 忽略重复调用");
        }
    }

    /**
     * 请求权限，再执行激活上报
     */
    private void requestPermissonAndActivate(Context context) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            needRequestPermissonList.add(Manifest.permission.READ_PHONE_STATE);

            // The context is cast to Activity, so on this path initSdk must get an Activity
            // whenever READ_PHONE_STATE is not yet granted, or a ClassCastException is thrown.
            PermissionUtils.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    new OnPermissionCallback() {

                        @Override
                        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                               @NonNull int[] grantResults) {

                            LogUtil.d("检查权限onRequestPermissionsResult");
                            // Activation runs whatever the user chose; grantResults is not
                            // checked, so a denial still sends the report.
                            activate();
                        }
                    });
        } else {
            activate();
        }
    }

    /**
     * Returns the cached id, or reads DL_APPID from the manifest meta-data and caches it.
     * String.valueOf also handles a number, which Android stores there as an Integer. This needs
     * the manifest to have a meta-data block, because appInfo.metaData is null otherwise.
     */
    public String getAppId() {
        String appId = null;
        try {
            if (this.appId != null) {
                appId =  this.appId;
            } else if (mContext == null) {
                LogUtil.e("context is null");
            } else {
                ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                Object metaAppId = appInfo.metaData.get(XML_DL_APP_ID);
                // A missing key leaves the cache null, so the next call reads the meta-data again.
                this.appId = metaAppId == null ? null : String.valueOf(metaAppId);
                appId = this.appId;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appId;
    }

    public String getAppName() {
        String appName = null;
        try {
            appName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),0).applicationInfo
                    .loadLabel(mContext.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Unlike getAppId, this uses Bundle.getString, which gives null for a numeric meta-data value.
     * A null mContext here throws a NullPointerException that is not caught.
     */
    public String getAppKey() {
        LogUtil.d("getAppKey.....................................");
        String appKey = null;
        try {
            if (this.appKey != null) {
                appKey = this.appKey;
            } else {
                ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                this.appKey = appInfo.metaData.getString(XML_DL_APP_KEY);
                appKey = this.appKey;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appKey;
    }

    public String getUnionChannel() {
        // Not cached: the channel is looked up through ChannelUtils on every call.
        return ChannelUtils.getChannal(mContext);
    }

    /**
     * Returns the default display's rotation, one of the Surface.ROTATION_* values 0 to 3.
     */
    public int getRotation() {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display.getRotation();
    }

    public void initCfg() {

    }

    private void activate() {
        // app_data carries the id, channel, action_type "start" and time, and extra_data carries
        // the device map; this method adds no sign.
        Map<String,Object> dataMap = new HashMap<String,Object>();
        dataMap.put("union_app_id", getAppId());
        dataMap.put("union_channel", getUnionChannel());
        dataMap.put("action_type", "start");
        dataMap.put("time", TimeUtil.unixTimeString());
        Map<String,Object> params=new HashMap<String, Object>();
        params.put("extra_data",DeviceInfo.getInstance().getExtraData());
        params.put("app_data", dataMap);
        ChannelRepertory.activate(params, new UnionCallBack() {
            @Override
            public void onSuccess(Object result) {
                // Both outcomes are only logged; nothing retries the report.
                LogUtil.d("激活上报成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d("激活上报失败 code ="+code +" msg = " + msg);
            }
        });
    }

    private void junhaiVipPayRecord() {
        // The flag is set only in onSuccess below. After a failure, or when any of the three XML
        // keys is empty, the record is tried again on the next process's initSdk.
        boolean isSyn = PreferenceUtil.getBoolean(mContext, "jh_vip_pay_record");
        if (!isSyn) {
            String jh_game_channel_id = XmlTools.getXmlTagWithKey(mContext, "JH_GAME_CHANNEL_ID");
            String jh_channel_id = XmlTools.getXmlTagWithKey(mContext, "JH_CHANNEL_ID");
            String game_id = XmlTools.getXmlTagWithKey(mContext, "GAME_ID");
            if (!TextUtils.isEmpty(jh_game_channel_id) && !TextUtils.isEmpty(jh_channel_id)&& !TextUtils.isEmpty(game_id)) {
                Map<String, Object> params = new HashMap<>();
                params.put("union_app_id", getAppId());
                params.put("application_name", getAppName());
                params.put("game_id", game_id);
                params.put("game_channel_id", jh_game_channel_id);
                params.put("channel_id", jh_channel_id);
                ChannelRepertory.junhaiVipPayRecord(params, new UnionCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        PreferenceUtil.putBoolean(mContext, "jh_vip_pay_record", true);
                        LogUtil.d("大额支付同步青石数据成功");
                    }

                    @Override
                     public void onFailure(int code, String msg) {
                        LogUtil.d("大额支付同步青石数据失败 code =" + code + " msg = " + msg);
                    }
                });
            }

        }
    }

    /**
     * Caches the package name on first use; that first call needs mContext.
     */
    public String getPackageName() {
        if (mPackageName == null) {
            mPackageName = mContext.getPackageName();
        }
        return mPackageName;
    }
}
