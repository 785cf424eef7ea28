/*
 * Collects the string keys used in request parameter maps and the numeric payment-type ids.
 * ServerParams is the broad set covering device, role and order fields. PayParams repeats the
 * order subset that ChannelPayManager.getPayParams fills, NormalParams holds one key, and PayType
 * maps payment channels to ints. Keys declared in more than one nested class carry identical
 * strings, so either constant yields the same map entry.
 */
package com.evdelix.channel_base.constants;

/**
 * 统一支付key
 */
public class UnionCode {
    /**
     * Keys only, except CURRENCYCODE, which holds a value (CNY) rather than a key name.
     */
    public static final class ServerParams {
        public static final String OUT_TRADE_NO = "out_trade_no";          // 流水号
        public static final String RATE = "rate";                          //产品兑换游戏币的比率
        public static final String PRODUCT_ID = "product_id";              // 产品ID
        public static final String PRODUCT_AMOUNT = "product_amount";      // 产品金额
        public static final String PRODUCT_NAME = "product_name";          // 产品名称
        public static final String PRODUCT_DESC = "product_desc";          // 产品描述
        public static final String ASYNC_CALLBACK_URL = "async_callback_url";      // 回调地址
        public static final String SERVER_ID = "server_id";
        public static final String SERVER_NAME = "server_name";            // 区服名称
        public static final String ROLE_NAME = "role_name";                // 角色名称
        public static final String ROLE_ID = "role_id";                    // 角色ID
        public static final String PLATFORM_ID = "platform_id";
        public static final String TOTAL_CHARGE = "total_charge";          // 订单总和
        /**
         * ChannelPayManager writes this key as a literal string with the same text.
         */
        public static final String ACCESS_TOKEN = "access_token";
        public static final String AGENT_TYPE = "agent_type";              // 代理标识
        public static final String FROM = "from";                          //来源
        public static final String PAY_TYPE = "pay_type";                  // 支付方式
        public static final String TIME = "time";                          //时间
        public static final String SIGN = "sign";                          //签名
        public static final String IMEI = "imei";                          //imei
        public static final String BRAND = "brand";                        //brand
        public static final String MODEL = "model";                        //model
        /**
         * This and UNION_CHANNEL share the description channel ID but map to different keys,
         * union_app_id and union_channel.
         */
        public static final String UNION_APP_ID = "union_app_id";          //渠道ID
        public static final String UNION_CHANNEL = "union_channel";        //渠道ID
        public static final String ANDROID_ADV_ID = "android_adv_id";      //android_adv_id
        public static final String ROLE_LEVEL = "role_level";              // 角色等级
        public static final String ROLE_ONLINE_TIME = "role_online_time";           // 角色在线时间
        public static final String ACTION_TYPE = "action_type";            //行为类型
        public static final String EXTEND = "extend";                      //扩展字段
        /**
         * extend and union_extend are separate keys despite the shared description.
         */
        public static final String UNION_EXTEND = "union_extend";          //扩展字段
        public static final String BATTERY_LEVEL = "battery_level";        //电池等级
        public static final String NET_TYPE = "net_type";                  //网络类型
        public static final String WIFI_NAME = "wifi_name";                //wifi名字
        public static final String BLUETOOTH = "bluetooth";                //蓝牙
        public static final String MAC = "mac";                            //物理地址
        public static final String SCREEN_BRIGHTNESS = "screen_brightness";//屏幕亮度
        public static final String ANDROID_ID = "android_id";              //ID
        public static final String IMSI = "imsi";                          //imsi
        public static final String DEVICE_ID = "device_id";                //设备ID
        public static final String EXTRA_DATA = "extra_data";              //额外数据
        public static final String VIRTUAL_CODE = "virtual_code";              //虚拟设备码
        /**
         * Sends sdk_version; SDK_VER below is a separate key, sdk_ver.
         */
        public static final String SDK_VERSION = "sdk_version";            //sdk版本
        /**
         * The constant name is spelled USER_AGETN but the key it holds is user_agent.
         */
        public static final String USER_AGETN = "user_agent";              //浏览器User-Agent探针信息
        public static final String APPLICATION_VERSION = "application_version";//应用版本号
        /**
         * The key is application_name, not app_name.
         */
        public static final String APP_NAME = "application_name";//应用名称
        public static final String PACKAGE_NAME = "package_name";            //包名
        /**
         * Sends system_version; OS_VER below sends os_ver instead.
         */
        public static final String SYSTEM_VERSION = "system_version";        //系统版本
        /**
         * A separate key from IMEI even though both are described as imei.
         */
        public static final String ANDROID_IMEI = "android_imei";            //imei
        public static final String OAID = "oaid";            //oaid
        public static final String APP_DATA = "app_data";            //数据上报
        public static final String ORDER = "order";            //订单
        public static final String CURRENCY_CODE = "currency_code";            //币种
        public static final String DEVICE_NAME = "device_name";            //设备名称
        public static final String SCREEN_WIDTH = "screen_width";            //屏幕宽度
        public static final String SCREEN_HEIGHT = "screen_height";        //屏幕高度
        public static final String SCREEN_SIZE = "screen_size";        //屏幕尺寸
        /**
         * Used as the value of the currency_code key: ChannelPayManager sets it on the pay info in
         * switchPayment and puts it in every order map.
         */
        public static final String CURRENCYCODE = "CNY";    //币种
        public static final String OS_TYPE = "os_type";    //系统类型
        public static final String OS_VER = "os_ver";    //系统版本
        public static final String SDK_VER = "sdk_ver";    //sdk版本
    }

    /**
     * Holds only the key for reporting VIP order records.
     */
    public static final class NormalParams {
        public static final String JH_VIP_PAY_RECORD = "jh_vip_pay_record";            //上报vip订单
    }

    /**
     * The order subset used by ChannelPayManager.getPayParams; USER_ID is the one key here that
     * ServerParams does not also declare.
     */
    public static final class PayParams {
        public static final String USER_ID = "user_id";                    // 用户ID
        public static final String OUT_TRADE_NO = "out_trade_no";          // 流水号
        public static final String RATE = "rate";                          //产品兑换游戏币的比率
        public static final String PRODUCT_ID = "product_id";              // 产品ID
        public static final String PRODUCT_AMOUNT = "product_amount";      // 产品金额
        public static final String PRODUCT_NAME = "product_name";          // 产品名称
        public static final String PRODUCT_DESC = "product_desc";          // 产品描述
        public static final String ASYNC_CALLBACK_URL = "async_callback_url";      // 回调地址
        public static final String SERVER_ID = "server_id";
        public static final String ROLE_NAME = "role_name";                // 角色名称
        public static final String ROLE_ID = "role_id";                    // 角色ID
        public static final String PLATFORM_ID = "platform_id";
        public static final String TOTAL_CHARGE = "total_charge";          // 订单总和
        public static final String AGENT_TYPE = "agent_type";              // 代理标识
        public static final String PAY_TYPE = "pay_type";    // 支付方式
        public static final String CURRENCY_CODE = "currency_code";    // 币种
    }

    /**
     * Ids are spread out and declared out of numeric order, for example OPPO 35 sits after HUAWEI
     * 36.
     */
    public static final class PayType {
        /**
         * BASE is 0, below every channel id listed here.
         */
        public static final int BASE = 0;
        public static final int ALIPAY = 14;                            // 支付宝
        public static final int HUAWEI = 36;                            // 华为
        public static final int OPPO = 35;                            // oppo
        public static final int VIVO = 39;                            // vivo
        public static final int XIAOMI = 38;                            // 小米
        public static final int MEIZU = 47;                            // 魅族
        /**
         * Equals the default of ChannelConstants.ChannelDefine.PAY_TYPE, which is the value
         * getPayParams sends.
         */
        public static final int UC = 51;                            // uc
        public static final int LIANXIANG = 52;                            // 联想
        public static final int QIHOO = 53;                            // 360
        public static final int NUBIA = 58;                           // 努比亚
        public static final int SHANQU = 60;
        /**
         * The two web payment ids, 19 and 9, are lower than the app-store channel ids.
         */
        public static final int WEB_WX = 19;                        // 游戏内H5微信支付
        public static final int ALIPAY_WEB = 9;                        // 网页 && pc 支付宝支付
    }

}
