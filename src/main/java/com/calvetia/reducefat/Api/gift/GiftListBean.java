/*
 * Reply of getGiftList: on top of BaseBean's fields it carries an integral alias and balance, a
 * punishNum count and the gift list con.
 */
package com.calvetia.reducefat.Api.gift;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

public class GiftListBean extends BaseBean {
    private String integralAlias;
    private String integralBalance;
    /**
     * As an int, punishNum reads 0 when it was never set.
     */
    private int punishNum;
    /**
     * Nothing here replaces a null con with an empty list, so check it before iterating.
     */
    private List<GiftBean> con;

    public int getPunishNum() {
        return punishNum;
    }

    public void setPunishNum(int punishNum) {
        this.punishNum = punishNum;
    }

    public String getIntegralAlias() {
        return integralAlias;
    }

    public void setIntegralAlias(String integralAlias) {
        this.integralAlias = integralAlias;
    }

    public String getIntegralBalance() {
        return integralBalance;
    }

    public void setIntegralBalance(String integralBalance) {
        this.integralBalance = integralBalance;
    }

    public List<GiftBean> getCon() {
        return con;
    }

    public void setCon(List<GiftBean> con) {
        this.con = con;
    }
}
