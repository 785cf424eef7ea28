/*
 * Reports the player's role to the union server, building its params from ServiceInfo's platform,
 * others, device, game and role parts plus the union user, token and action. The post is queued on
 * BHttpUtil's single worker thread and the answer is only logged, so the caller gets no result.
 */
package com.evdelix.channel_base.common;

import com.evdelix.channel_base.constants.UrlConstants;
import com.evdelix.channel_base.http.BCallback;
import com.evdelix.channel_base.http.BHttpUtil;
import com.evdelix.channel_base.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 上报角色数据
 */
public class RoleInfo {
    /**
     * Unix time in seconds when the SDK was loaded; online time before login counts from here.
     */
    public static final long SDK_CAN_RESET_TIME = System.currentTimeMillis() / 1000;

    /**
     * The data carries its own device map, so it is not signed.
     */
    public static void uploadRoleInfo(String unionUserId, String accessToken, int action) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("union_user_id", unionUserId);
        params.put("access_token", accessToken);
        // The action code is sent unchanged and echoed in both log lines, which tells the reports
        // apart.
        params.put("action_type", action);
        params.put("platform", ServiceInfo.getChannelPlatForm());
        params.put("others", ServiceInfo.getOthers());
        params.put("device", ServiceInfo.getDeviceInfo());
        params.put("game", ServiceInfo.getGameInfo());
        // getRole is called with true; what that flag selects is decided in ServiceInfo.
        params.put("role", ServiceInfo.getRole(true));
        // Sent with sign false, so BHttpUtil adds neither the public params nor a sign.
        BHttpUtil.getInstance().post(UrlConstants.UPLOAD_USER_DATA, params, false, new BCallback() {
            @Override
            public void onResponse(String content) {
                LogUtil.d("角色数据上报 action = " + action + " " + content);
            }

            @Override
            public void onFailure(IOException e) {
                LogUtil.d("角色数据上报失败 action = " + action);
            }
        });
    }
}
