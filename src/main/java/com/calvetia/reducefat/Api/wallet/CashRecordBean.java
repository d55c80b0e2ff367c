/*
 * Models one page of a user's cash-detail reply: the withdrawal limits as doubles plus a list of
 * entries whose amount, type and time are kept as Strings. WalletApi.getCashRecord asks for this
 * type. Each nested CashListBean is one line of the record, and it links to the shared or liked
 * item through objectId and objectName.
 */
package com.calvetia.reducefat.Api.wallet;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

/**
 * Describe:提现记录
 */
public class CashRecordBean extends BaseBean {

    private double withdrawCash;//最多
    private double withdrawMinCash;//最少提现
    /**
     * Stays null unless set, so readers should check it before iterating; it holds the entries of
     * the requested page.
     */
    private List<CashListBean> cashList;

    public double getWithdrawCash() {
        return withdrawCash;
    }

    public void setWithdrawCash(double withdrawCash) {
        this.withdrawCash = withdrawCash;
    }

    public List<CashListBean> getCashList() {
        return cashList;
    }

    public double getWithdrawMinCash() {
        return withdrawMinCash;
    }

    public void setWithdrawMinCash(double withdrawMinCash) {
        this.withdrawMinCash = withdrawMinCash;
    }

    public void setCashList(List<CashListBean> cashList) {
        this.cashList = cashList;
    }

    public static class CashListBean {
        private String cashInfo;
        /**
         * The amount is kept as text, unlike the double limits above, so it must be parsed before
         * any arithmetic.
         */
        private String cash;
        private String cashType;
        private String createTime;
        private String objectId;//分享：分享文章id点赞文章 id，签到 - 签到时间,视频
        private String objectName;//分享：分享文章title

        public String getCashInfo() {
            return cashInfo;
        }

        public void setCashInfo(String cashInfo) {
            this.cashInfo = cashInfo;
        }

        public String getCashType() {
            return cashType;
        }

        public void setCashType(String cashType) {
            this.cashType = cashType;
        }

        public String getCash() {
            return cash;
        }

        /**
         * Writes the cash field that getCash returns; the setter goes by the name setCasth.
         */
        public void setCasth(String cash) {
            this.cash = cash;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public String getObjectName() {
            return objectName;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }
    }
}
