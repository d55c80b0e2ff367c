/*
 * Int codes for the five server environments, 0 to 4, which HttpClentLinkNet.configEnvironment
 * switches on.
 */
package com.calvetia.reducefat.constant;

public class EnvironmentType {
    /**
     * 测试环境
     */
    public static final int TEST = 0;
    /**
     * 灰度环境
     */
    public static final int GRAY = 1;
    /**
     * 正式环境
     */
    public static final int ONLINE = 2;
    /**
     * 本地环境
     */
    public static final int LOCAL = 3;
    /**
     * 离线环境
     */
    public static final int OFFLINE = 4;
}
