/*
 * Reply bean that getUserTradeDetail parses its response into. On top of BaseBean's fields it
 * carries the money unit as text, the total of trades as an int, and the list of trade records
 * under con.
 */
package com.calvetia.reducefat.Api.User.account;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

/**
 * 乐豆/乐币记录
 */
public class RewardListBean extends BaseBean {
    private String moneyUnit;
    private int totalTradeSum;
    private List<RewardRecordBean> con;

    public String getMoneyUnit() {
        return moneyUnit;
    }

    public void setMoneyUnit(String moneyUnit) {
        this.moneyUnit = moneyUnit;
    }

    public int getTotalTradeSum() {
        return totalTradeSum;
    }

    public void setTotalTradeSum(int totalTradeSum) {
        this.totalTradeSum = totalTradeSum;
    }

    public List<RewardRecordBean> getCon() {
        return con;
    }

    public void setCon(List<RewardRecordBean> con) {
        this.con = con;
    }
}
