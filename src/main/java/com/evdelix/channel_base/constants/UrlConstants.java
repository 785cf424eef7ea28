/*
 * Builds most backend endpoints by appending paths to HOST or the private PAY_HOST; ACTIVATE_URL
 * and UPLOAD_USER_DATA are written out as full literals.
 */
package com.evdelix.channel_base.constants;

public class UrlConstants {
    public static final String HOST = "https://auth-api.example/v1/";
    /**
     * Private, so other classes reach the pay host only through derived constants such as
     * UNION_ORDER_URL and SWITCH_PAY_URL.
     */
    private static final String PAY_HOST = "https://pay-api.example/v1/";
    public static final String UNION_LOGIN_URL = HOST + "OauthNew/otherOpenAuthorize";         // 渠道登录
    public static final String UNION_ORDER_URL = PAY_HOST + "PayNew/order";                         // 获取支付订单
    public static final String UNION_CHECK_INDULGE = HOST + "userCenter/userAntiCheck";       // 防沉迷检查
    public static final String SWITCH_PAY_URL = PAY_HOST + "PayNew/strategyOfApplication";          // 支付策略
    public static final String UNION_OV_EXCHANGE_URL = HOST + "OauthNew/getAdvertChannel";          // 通过vertid换取渠道号
    public static final String VIPPAYRECORD = HOST + "VipPay/recordJunhaiParams";          //上报vip填写的信息
    /**
     * Written in full rather than built from HOST, though the result is the same HOST prefix
     * followed by activeAccept.
     */
    public static final String ACTIVATE_URL = "https://auth-api.example/v1/activeAccept";               // 激活码激活
    public static final String HUAWEI_PAY_SIGN = HOST + "PayNew/huaweiSign";                   //华为预订单
    public static final String MEIZU_PAY_SIGN = HOST + "PayNew/meizuOrder";                   //魅族同步参数签名
    public static final String UC_PAY_SIGN = HOST + "PayNew/jiuyouOrderSign";                   //UC同步参数签名
    public static final String SHANQU_PAY_SIGN = PAY_HOST + "PayNew/shanquOrderSign";                   //闪趣同步参数签名
    public static final String GET_VIRTUAL_CODE_INFO = HOST + "OauthNew/virtualCode";                   //获取虚拟任务码
    /**
     * The only endpoint on the data host; nothing else here shares its prefix.
     */
    public static final String UPLOAD_USER_DATA = "https://data-api.example/v1/receive/record";   //上报用户数据
}
