package com.evdelix.channel_base.utils;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public class LogUtil {
    private static final String TAG = "evdelix_sdk";

    /**
     * Both levels use one tag, and nothing is filtered here.
     */
    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
