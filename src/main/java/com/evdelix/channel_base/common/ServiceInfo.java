/*
 * Builds the shared maps for server requests: public parameters, an MD5 signature, and small maps
 * of channel, client clock, device, game and role details, all read from the UnionSdkInfo,
 * DeviceInfo and CacheManager singletons. putSignAndExtraData signs the map as it stands when
 * called and only then adds extra_data, so extra_data and any entry added later are outside the
 * signature. The signing key comes from UnionSdkInfo, so that class needs a context from initSdk
 * first.
 */
package com.evdelix.channel_base.common;

import com.evdelix.channel_base.utils.EncryptUtil;
import com.evdelix.channel_base.utils.LogUtil;
import com.evdelix.channel_base.utils.MapUtil;
import com.evdelix.channel_base.utils.TimeUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ServiceInfo {
    public static Map<String,Object> getServerPublicParams(){
        // A TreeMap keeps the keys in sorted order, the same order getSign uses to build the
        // signed string.
        Map<String,Object> params = new TreeMap<String, Object>();
        params.put("union_app_id",UnionSdkInfo.getInstance().getAppId());
        params.put("union_channel",UnionSdkInfo.getInstance().getUnionChannel());
        params.put("time", TimeUtil.unixTimeString());
        return params;
    }

    /**
     * Sorts entries by key, joins them as key=value with '&', appends the app key with no
     * separator and hashes with MD5; for example {time=100, union_app_id=7} with key K hashes
     * "time=100&union_app_id=7K".
     */
    public static String getSign(Map<String,Object> params) {
        Map<String,Object> sortedParams = MapUtil.sortMapByKey(params);
        StringBuilder stringBuilder = new StringBuilder("");
        for(Map.Entry<String,Object> entry : sortedParams.entrySet()){
            stringBuilder.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        // Removes the trailing '&'. With an empty map the builder is empty, so deleteCharAt(-1)
        // throws StringIndexOutOfBoundsException; params needs at least one entry.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        // 只记录不含密钥的部分
        LogUtil.d("original_sign = " + stringBuilder);
        stringBuilder.append(UnionSdkInfo.getInstance().getAppKey());

        return EncryptUtil.md5(stringBuilder.toString());
    }
    /**
     * 构造通用服务器参数
     */
    public static Map<String,Object> putSignAndExtraData(Map<String,Object> params){
        // The sign is computed before extra_data is put, so extra_data is not in the signed
        // string. The same map is changed in place and returned.
        params.put("sign",getSign(params));
        params.put("extra_data",DeviceInfo.getInstance().getExtraData());
        return params;
    }

    public static HashMap<String,Object> getChannelPlatForm(){
        HashMap<String,Object> platformMap = new HashMap<String,Object>();
        platformMap.put("ad_id",UnionSdkInfo.getInstance().getUnionChannel());
        return platformMap;
    }

    public static HashMap<String,Object> getOthers(){
        HashMap<String, Object> othersMap = new HashMap<String, Object>();
        othersMap.put("client_time_zone", DeviceInfo.getCurrentTimeZone());
        // Whole seconds since the epoch, stored as a String.
        othersMap.put("client_ts","" + System.currentTimeMillis() / 1000);
        return  othersMap;
    }

    public static HashMap<String, Object> getDeviceInfo() {
        return DeviceInfo.getInstance().getExtraData();
    }

    public static HashMap<String, Object> getGameInfo() {
        HashMap<String,Object> gameMap = new HashMap<String,Object>();
        // Falls back to "0" when no app id is found in the manifest meta-data, so game_id is never
        // null.
        gameMap.put("game_id",UnionSdkInfo.getInstance().getAppId() == null ? "0" : UnionSdkInfo.getInstance().getAppId());
        gameMap.put("game_name",DeviceInfo.getInstance().getAppName() == null ? "星河娱乐" : DeviceInfo.getInstance().getAppName());
        gameMap.put("game_ver",DeviceInfo.getInstance().getVersionCode());
        gameMap.put("game_ver_name",DeviceInfo.getInstance().getVersionName());
        return gameMap;
    }

    public static HashMap<String, Object> getRole(boolean isAfterLogin) {
        HashMap<String,Object> roleMap = new HashMap<String,Object>();
        // Each role field falls back to a default when CacheManager holds no game info yet.
        roleMap.put("role_name", CacheManager.getInstance().getGameInfo() == null ? "" : CacheManager.getInstance().getGameInfo().getRole_name());
        roleMap.put("role_server", CacheManager.getInstance().getGameInfo() == null ? "0" : CacheManager.getInstance().getGameInfo().getServer_name());
        roleMap.put("role_id", CacheManager.getInstance().getGameInfo() == null ? "0" : CacheManager.getInstance().getGameInfo().getRole_id());
        roleMap.put("role_type", "-1");
        roleMap.put("role_gender", "male");
        roleMap.put("association_id", "-1");
        roleMap.put("association_name", "-1");
        roleMap.put("association_rank", "-1");
        roleMap.put("role_level", CacheManager.getInstance().getGameInfo() == null ? "0" : CacheManager.getInstance().getGameInfo().getRole_level());
        if (isAfterLogin) {
            // Seconds since the init time that UnionSdkInfo.initSdk records in CacheManager, as a
            // String; init at 1000 and now 1600 gives "600".
            roleMap.put("role_online_time", ""+ (System.currentTimeMillis() / 1000 - CacheManager.getInstance().getInitTime()));
        } else {
            // Measured from RoleInfo.SDK_CAN_RESET_TIME instead, and stored as a long rather than
            // a String, so the value's type differs between the two branches.
            roleMap.put("role_online_time", ((System.currentTimeMillis() / 1000) -RoleInfo.SDK_CAN_RESET_TIME));
        }
        return  roleMap;
    }
}
