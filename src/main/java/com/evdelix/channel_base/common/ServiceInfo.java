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
        Map<String,Object> params = new TreeMap<String, Object>();
        params.put("union_app_id",UnionSdkInfo.getInstance().getAppId());
        params.put("union_channel",UnionSdkInfo.getInstance().getUnionChannel());
        params.put("time", TimeUtil.unixTimeString());
        return params;
    }

    public static String getSign(Map<String,Object> paramsBundle) {
        Map<String,Object> hashMapBundle = MapUtil.sortMapByKey(paramsBundle);
        StringBuilder stringBuilder = new StringBuilder("");
        for(Map.Entry<String,Object> entryBundle : hashMapBundle.entrySet()){
            stringBuilder.append(entryBundle.getKey() + "=" + entryBundle.getValue() + "&");
        }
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
        params.put("sign",getSign(params));
        params.put("extra_data",DeviceInfo.getInstance().getExtraData());
        return params;
    }

    public static HashMap<String,Object> getChannelPlatForm(){
        HashMap<String,Object> forumMap = new HashMap<String,Object>();
        forumMap.put("ad_id",UnionSdkInfo.getInstance().getUnionChannel());
        return forumMap;
    }

    public static HashMap<String,Object> getOthers(){
        HashMap<String, Object> othersMap = new HashMap<String, Object>();
        othersMap.put("client_time_zone", DeviceInfo.getCurrentTimeZone());
        othersMap.put("client_ts","" + System.currentTimeMillis() / 1000);
        return  othersMap;
    }

    public static HashMap<String, Object> getDeviceInfo() {
        return DeviceInfo.getInstance().getExtraData();
    }

    public static HashMap<String, Object> getGameInfo() {
        HashMap<String,Object> gameForumMap = new HashMap<String,Object>();
        gameForumMap.put("game_id",UnionSdkInfo.getInstance().getAppId() == null ? "0" : UnionSdkInfo.getInstance().getAppId());
        gameForumMap.put("game_name",DeviceInfo.getInstance().getAppName() == null ? "星河娱乐" : DeviceInfo.getInstance().getAppName());
        gameForumMap.put("game_ver",DeviceInfo.getInstance().getVersionCode());
        gameForumMap.put("game_ver_name",DeviceInfo.getInstance().getVersionName());
        return gameForumMap;
    }

    public static HashMap<String, Object> getRole(boolean isAfterLogin) {
        HashMap<String,Object> roleForumMap = new HashMap<String,Object>();
        roleForumMap.put("role_name", CacheManager.getInstance().getGameInfo() == null ? "" : CacheManager.getInstance().getGameInfo().getRole_name());
        roleForumMap.put("role_server", CacheManager.getInstance().getGameInfo() == null ? "0" : CacheManager.getInstance().getGameInfo().getServer_name());
        roleForumMap.put("role_id", CacheManager.getInstance().getGameInfo() == null ? "0" : CacheManager.getInstance().getGameInfo().getRole_id());
        roleForumMap.put("role_type", "-1");
        roleForumMap.put("role_gender", "male");
        roleForumMap.put("association_id", "-1");
        roleForumMap.put("association_name", "-1");
        roleForumMap.put("association_rank", "-1");
        roleForumMap.put("role_level", CacheManager.getInstance().getGameInfo() == null ? "0" : CacheManager.getInstance().getGameInfo().getRole_level());
        if (isAfterLogin) {
            roleForumMap.put("role_online_time", ""+ (System.currentTimeMillis() / 1000 - CacheManager.getInstance().getInitTime()));
        } else {
            roleForumMap.put("role_online_time", ((System.currentTimeMillis() / 1000) -RoleInfo.SDK_CAN_RESET_TIME));
        }
        return  roleForumMap;
    }
}
