/*
 * Reply of sendGift, adding a totalIntegral, an orderInfo string and a punishNum count to
 * BaseBean.
 */
package com.calvetia.reducefat.Api.gift;

import com.hzlh.sdk.net.BaseBean;

public class GiftResultBean extends BaseBean {
    private String totalIntegral;
    private String orderInfo;
    /**
     * punishNum also appears on GiftListBean; as an int it reads 0 when it was never set.
     */
    private int punishNum;

    public int getPunishNum() {
        return punishNum;
    }

    public void setPunishNum(int punishNum) {
        this.punishNum = punishNum;
    }

    public String getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(String totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
