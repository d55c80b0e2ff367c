/*
 * Holds account balances for gift rewards. con lists balances by money type, and anchorAccountList
 * gives one entry per anchor with a name, an image and that anchor's own ConBean list. The same
 * ConBean type is used in both places, so a balance row has the same shape at top level and per
 * anchor.
 */
package com.calvetia.reducefat.Api.gift;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 主播账户（收到的打赏）统计
 */
public class RewardTotalBean extends BaseBean {
    private List<ConBean> con;
    /**
     * Null until set; nothing here builds an empty list.
     */
    private List<AnchorAccountListBean> anchorAccountList;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    public List<AnchorAccountListBean> getAnchorAccountList() {
        return anchorAccountList;
    }

    public void setAnchorAccountList(List<AnchorAccountListBean> anchorAccountList) {
        this.anchorAccountList = anchorAccountList;
    }

    public static class ConBean {
        /** RMB、JF、FJF */
        private String moneyType;
        private String moneyName;
        /**
         * balance is a String, so sums or comparisons need parsing first, e.g. new
         * BigDecimal("12.50").
         */
        private String balance;

        public String getMoneyType() {
            return moneyType;
        }

        public void setMoneyType(String moneyType) {
            this.moneyType = moneyType;
        }

        public String getMoneyName() {
            return moneyName;
        }

        public void setMoneyName(String moneyName) {
            this.moneyName = moneyName;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }

    public static class AnchorAccountListBean {
        private String anchorName;
        private String anchorImg;
        /**
         * Reuses the outer ConBean list type, so one anchor can carry several balance rows.
         */
        private List<ConBean> anchorAccountPo;

        public String getAnchorName() {
            return anchorName;
        }

        public void setAnchorName(String anchorName) {
            this.anchorName = anchorName;
        }

        public String getAnchorImg() {
            return anchorImg;
        }

        public void setAnchorImg(String anchorImg) {
            this.anchorImg = anchorImg;
        }

        public List<ConBean> getAnchorAccountPo() {
            return anchorAccountPo;
        }

        public void setAnchorAccountPo(List<ConBean> anchorAccountPo) {
            this.anchorAccountPo = anchorAccountPo;
        }
    }
}
