/*
 * Response model for withdrawal history: con holds one ConBean per record, each with amount,
 * status code and time, all stored as received.
 */
package com.calvetia.reducefat.Api.wallet;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 提现记录
 */
public class WithDrawRecordBean extends BaseBean {
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    public static class ConBean {
        /**
         * Amount as a String, so any formatting or decimal places come from the source unchanged.
         */
        private String withdrawalCash;
        /**
         * Status as an int code; its meanings are not defined here, and 0 is also the unset value.
         */
        private int withdrawalStatus;
        private String withdrawalTime;

        public String getWithdrawalCash() {
            return withdrawalCash;
        }

        public void setWithdrawalCash(String withdrawalCash) {
            this.withdrawalCash = withdrawalCash;
        }

        public int getWithdrawalStatus() {
            return withdrawalStatus;
        }

        public void setWithdrawalStatus(int withdrawalStatus) {
            this.withdrawalStatus = withdrawalStatus;
        }

        public String getWithdrawalTime() {
            return withdrawalTime;
        }

        public void setWithdrawalTime(String withdrawalTime) {
            this.withdrawalTime = withdrawalTime;
        }
    }
}
