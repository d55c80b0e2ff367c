/*
 * Holds the reply to the receive request: RedpaperApi.getRedpaper passes this class to YRequest as
 * the response type, and it adds four fields to BaseBean.
 */
package com.calvetia.reducefat.Api.redpaper;

import com.hzlh.sdk.net.BaseBean;

/**
 * 领取红包
 */
public class GetRedpaperBean extends BaseBean {

    private int integral;
    /**
     * Display label that goes with integral; RedpaperHistoryBean uses the same field name.
     */
    private String  integralAlias;
    private int status;
    private String redgiftbagName;



    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getIntegralAlias() {
        return integralAlias;
    }

    public void setIntegralAlias(String integralAlias) {
        this.integralAlias = integralAlias;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRedgiftbagName() {
        return redgiftbagName;
    }

    public void setRedgiftbagName(String redgiftbagName) {
        this.redgiftbagName = redgiftbagName;
    }
}
