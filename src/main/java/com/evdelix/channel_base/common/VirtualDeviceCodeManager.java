/*
 * Gets a virtual device code from the server and keeps copies in up to three places:
 * SharedPreferences, system settings when WRITE_SETTINGS is granted, and a file on external
 * storage when WRITE_EXTERNAL_STORAGE is granted. getVirtualCode reads them in the order
 * preferences, file, settings and returns the first non-empty value, or an empty string.
 * requestVirtualCode saves the code before passing it to the callback, so a later getVirtualCode
 * returns it.
 */
package com.evdelix.channel_base.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;

import com.evdelix.channel_base.constants.ChannelConstants;
import com.evdelix.channel_base.http.BCallback;
import com.evdelix.channel_base.http.BHttpUtil;
import com.evdelix.channel_base.interfaces.UnionCallBack;
import com.evdelix.channel_base.utils.EncryptUtil;
import com.evdelix.channel_base.utils.LogUtil;
import com.evdelix.channel_base.utils.PreferenceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求返回的内容：virtualCode
 */
public class VirtualDeviceCodeManager {
    private static final String TAG = VirtualDeviceCodeManager.class.getName();
    /**
     * Used both as the SharedPreferences key and as the Settings.System key.
     */
    private static final String VIRTUAL_CODE_KEY = "sdk_virtual_code_key_";
    private static final String SAVE_VIRTUAL_CODE_FILE_NAME = "hmconfig";
    /**
     * The last path segment is a dot followed by an MD5 hex digest, computed once when the class
     * loads; it names a file, not a directory.
     */
    private static final String SAVE_VIRTUAL_CODE_SDCARD_PATH = "/sdcard/Android/."+ EncryptUtil.md5("hmconfig");

    public static void requestVirtualCode(final Context context, final UnionCallBack callBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Posts an empty parameter map; a successful response has ret == 1 and the code in
        // content.virtual_code.
        BHttpUtil.getInstance().post("https://authorize.sdk-host.example/v1/OauthNew/virtualCode", map, true, new BCallback() {
            @Override
            public void onResponse(String content) {
                LogUtil.d(TAG + " " + content);
                // An empty body calls neither callback method. So does ret == 1 with no content
                // object, so the caller gets no answer in those cases.
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        int ret = jsonObject.optInt("ret");
                        String msg = jsonObject.optString("msg");
                        if (ret == 1) {
                            JSONObject contentJson = jsonObject.optJSONObject("content");
                            if (contentJson != null) {
                                // optString gives "" when the key is missing, so an empty code can
                                // be saved and passed to onSuccess.
                                String virtualCode = contentJson.optString("virtual_code");
                                LogUtil.d(virtualCode + "");
                                VirtualDeviceCodeManager.saveVirtualCode(context, virtualCode);
                                callBack.onSuccess(virtualCode);
                            }
                        } else {
                            // msg is "" when the response has no msg field.
                            callBack.onFailure(ChannelConstants.SdkCode.CODE_FAIL_NORMAL, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onFailure(ChannelConstants.SdkCode.CODE_FAIL_NORMAL, ChannelConstants.SdkMsg.DATA_EXCEPTION);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                LogUtil.d(TAG + " onFailure");
                callBack.onFailure(ChannelConstants.SdkCode.CODE_FAIL_NORMAL, ChannelConstants.SdkMsg.NET_WORK_EXCEPTION);
            }
        });
    }

    /**
     * 保存设备虚拟标志码
     */
    public static void saveVirtualCode(Context context, String virtualCode) {
        // A null context returns without saving to any of the three places.
        if (context == null) {
            return;
        }
        try {
            // Any exception from the permission check or the settings write is swallowed, so the
            // preferences write below still runs.
            if (PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS) == PermissionChecker.PERMISSION_GRANTED) {
                Settings.System.putString(context.getContentResolver(), VIRTUAL_CODE_KEY, virtualCode);
            }
        } catch (Exception e) {
        }
        // Always written once the context is non-null, whatever permissions are held.
        PreferenceUtil.putString(context, VIRTUAL_CODE_KEY, virtualCode);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Replaces any earlier file contents; see saveInfoInFile.
            saveInfoInFile(SAVE_VIRTUAL_CODE_SDCARD_PATH, virtualCode);
        }
    }

    /**
     * 获取设备虚拟标识码
     */
    public static String getVirtualCode(Context context) {
        // Preferences are read first; the file and the settings are tried only when this is empty.
        String virtualCode = PreferenceUtil.getString(context, VIRTUAL_CODE_KEY);
        if (TextUtils.isEmpty(virtualCode)) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                virtualCode = readSaveFileStr(SAVE_VIRTUAL_CODE_SDCARD_PATH);
                if (!TextUtils.isEmpty(virtualCode)) {
                    return virtualCode;
                }
            }
            try {
                if (PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS) == PermissionChecker.PERMISSION_GRANTED) {
                    LogUtil.d("virtual setting");
                    virtualCode = Settings.System.getString(context.getContentResolver(), VIRTUAL_CODE_KEY);
                    if (!TextUtils.isEmpty(virtualCode)) {
                        return virtualCode;
                    }
                }
            } catch (Exception e) {

            }
            // Turns a null or empty result into "", so callers never get null.
            virtualCode = "";
        }
        return virtualCode;
    }

    /**
     * createNewFile does nothing when the file exists, and FileOutputStream truncates it, so the
     * file holds only the latest value. Failures, such as a missing parent directory, are printed
     * and ignored. getBytes uses the platform default charset.
     */
    public static void saveInfoInFile(String path, String saveData) {
        try {
            File saveFile = new File(path);
            saveFile.createNewFile();
            try (FileOutputStream outStream = new FileOutputStream(saveFile)) {//新建一个输出流
                outStream.write(saveData.getBytes());//写入内容
            }
            LogUtil.d("saveInfoInFile:" + saveData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readSaveFileStr(String path) {
        String readStr = "";
        // Reads the whole file in 1024-byte chunks. Any failure, including a missing file, leaves
        // readStr as "", so callers get "" rather than null.
        try (FileInputStream inputStream = new FileInputStream(path)) {
            byte[] buffer = new byte[1024];
            int len = 0;
            StringBuilder sb = new StringBuilder("");
            while ((len = inputStream.read(buffer)) > 0) {
                sb.append(new String(buffer, 0, len));
            }
            Log.d("msg", "readSaveFile: \n" + sb.toString());
            readStr = sb.toString();
            return  readStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  readStr;
    }

}
