/*
 * Fixed identity of this UC channel build: result codes, error messages and the channel values
 * that ChannelPayManager writes into payment requests.
 */
package com.evdelix.channel_base.constants;

public class ChannelConstants {
    public static final String VERSION = "2.1.0";

    public static class SdkCode{
        //--------码定义 ------------------------begin
        public static final int CODE_OK               =  1;   //正常返回操作完成
        public static final int CODE_FALI_LOGIN       =  10;  //登陆失败
        public static final int CODE_FALI_PAY         =  20;  //支付失败
        /**
         * Callers compare against these exact ints; -1 covers any failure that is neither login
         * (10) nor pay (20).
         */
        public static final int CODE_FAIL_NORMAL      = -1;   //通用错误码
        //--------码定义 ------------------------end
    }

    public static class SdkMsg{
        //--------错误定义 ------------------------begin
        public static final String DATA_EXCEPTION     = "数据异常";     //数据解析异常
        public static final String NET_WORK_EXCEPTION = "网络异常";
        //--------错误定义 ------------------------end
    }

    public static class ChannelDefine{
        public static final String CHANNEL_NAME           = "uc";      //pid渠道标识
        public static final String AGENT_TYPE             = "2";       //agent_type:渠道标识
        public static final int PLATFORM_CHANNEL          = 11;        //subplatform 对应的平台渠道参数
        /**
         * Not final, so it can be reassigned at runtime; its starting value 51 equals
         * UnionCode.PayType.UC and is what getPayParams sends as pay_type.
         */
        public static         int PAY_TYPE                = 51;
    }
}
