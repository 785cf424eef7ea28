/*
 * Loads a JSON asset line by line into one string and parses it as a JSONObject. Each read or
 * parse failure is logged and returned as null, so callers must check for null before use
 * (UnionUcSdk.getConfigs does).
 */
package com.evdelix.uc_sdk_evdelix;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the channel settings bundled under assets/evdelix_chameleon/channel_config.json.
 */
public class ConfigUtils {

    private static final String CONFIG_FILE_NAME = "channel_config.json";
    /**
     * The path is relative to the assets root.
     */
    private static final String JSON_CONFIG_NAME = "evdelix_chameleon" + File.separator + CONFIG_FILE_NAME;

    public static JSONObject getConfigJson(Context context) {

        // try-with-resources closes the asset stream when the method returns or fails; the reader
        // wraps that same stream.
        try (InputStream inJSON = context.getAssets().open(JSON_CONFIG_NAME)) {
            Log.d("", "JSON_CONFIG_PATH: " + JSON_CONFIG_NAME);
            // readLine drops line endings, so the lines are joined with no separator; JSON still
            // parses because line breaks are only whitespace between tokens.
            BufferedReader br = new BufferedReader(new InputStreamReader(inJSON, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = br.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            Log.d("", "json from StringBuilder, json string: " + sb.toString());
            return new JSONObject(sb.toString());
        } catch (JSONException e) {
            Log.e("", "getConfigJson, JSONException. error=" + e.getMessage());
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            Log.e("", "getConfigJson, IOException. error=" + e.getMessage());
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            Log.e("", "getConfigJson, Exception. error=" + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
}
