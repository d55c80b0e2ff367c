package com.calvetia.reducefat.Api.sms;

/**
 * Description: 短信服务类型
 */
public class SMSType {
    /**
     * 注册
     */
    public static final String REGISTER = "1001";
    /**
     * 重置密码
     */
    public static final String RESET_PWD = "1002";
    /**
     * 设备绑定
     */
    public static final String DEVICE_BINDING = "1003";
    /**
     * 活动报名
     */
    public static final String ACTIVITY_JOIN = "1004";
    /**
     * 活动兑换
     */
    public static final String ACTIVITY_EXCHANGE = "1005";

    /**
     * 绑定手机
     */
    public static final String BINDING_PHONE = "1006";
    /**
     * 更换手机号码
     */
    public static final String CHANGE_PHONE = "1007";
    /**
     * 更换手机号码,解绑定老手机
     */
    public static final String UNBIND_PHONE = "1008";
    /**
     * 设置提现密码
     */
    public static final String SET_WITHDRAW_PWD = "1009";
    /**
     * 重置提现密码
     */
    public static final String RESET_WITHDRAW_PWD = "1010";

}
