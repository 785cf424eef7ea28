package com.evdelix.channel_base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the manifest meta-data of the app's own package; nothing is cached, so each call looks it
 * up again.
 */
public class XmlTools {
    /**
     * The manifest meta-data value under key as a string (aapt stores numbers as numbers), or null
     * when there is none.
     */
    public static String getXmlTagWithKey(Context context, String key) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // No meta-data at all and a missing key both give null, so callers cannot tell them
            // apart.
            if (appInfo.metaData == null || appInfo.metaData.get(key) == null) {
                return null;
            }
            return String.valueOf(appInfo.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("读取meta-data失败 " + key);
            return null;
        }
    }
}
