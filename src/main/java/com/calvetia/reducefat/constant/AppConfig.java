package com.calvetia.reducefat.constant;

/**
 * qaPlatformPrice is mutable and stays 0 until something assigns it.
 */
public class AppConfig {
    public static double qaPlatformPrice = 0;

    /**
     * 默认分页大小
     */
    public static final String PAGE_LENGTH = "20";
    /**
     * Keep this int equal to PAGE_LENGTH; the two are the same page size.
     */
    public static final int PAGELENGTH = 20;

    /**
     * 专家用户id
     */
    public static final String expertUserId = "65783";

    /**
     * 环境标示 0：测试环境 1：灰度环境 2：正式环境 3：本地环境 4:离线环境
     * <p>
     * 默认使用测试环境
     */
    public static final int ENVIRONMENT = EnvironmentType.TEST;


}
