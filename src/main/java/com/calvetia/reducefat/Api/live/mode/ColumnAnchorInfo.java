/*
 * Response model for a column's anchors: con holds one ColumnAnchorBean per anchor, with id, name,
 * picture, fan count and fan nickname, a reward ranking that reuses FansListBean.FansBean, and a
 * list of account entries. Each account entry is an AnchorAccountPoBean with a money type code, a
 * display name and two amounts kept as strings.
 */
package com.calvetia.reducefat.Api.live.mode;

import com.calvetia.reducefat.Api.anchor.bean.FansListBean;
import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 栏目的主播信息（也用于解析云信推送）
 */
public class ColumnAnchorInfo extends BaseBean {
    /**
     * Kept as a list, so a column can report several anchors; check for null and empty before
     * reading the first entry.
     */
    private List<ColumnAnchorBean> con;

    public List<ColumnAnchorBean> getCon() {
        return con;
    }

    public void setCon(List<ColumnAnchorBean> con) {
        this.con = con;
    }

    public static class ColumnAnchorBean {
        private String anchorpersonId;
        private String anchorpersonName;
        private String anchorpersonPic;
        /**
         * A primitive int, so a missing count reads as 0, unlike the string fields beside it,
         * which stay null.
         */
        private int fansNum;
        private String fansNickName;
        /**
         * Reuses the fan list's item class, so ranking entries have exactly the fields of
         * FansListBean.FansBean.
         */
        private List<FansListBean.FansBean> rewardRankingList;
        /**
         * One entry per money kind, told apart by moneyType; to show one balance a caller searches
         * this list for the matching type.
         */
        private List<AnchorAccountPoBean> anchorAccountPo;

        public String getAnchorpersonId() {
            return anchorpersonId;
        }

        public void setAnchorpersonId(String anchorpersonId) {
            this.anchorpersonId = anchorpersonId;
        }

        public String getAnchorpersonName() {
            return anchorpersonName;
        }

        public void setAnchorpersonName(String anchorpersonName) {
            this.anchorpersonName = anchorpersonName;
        }

        public String getAnchorpersonPic() {
            return anchorpersonPic;
        }

        public void setAnchorpersonPic(String anchorpersonPic) {
            this.anchorpersonPic = anchorpersonPic;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public String getFansNickName() {
            return fansNickName;
        }

        public void setFansNickName(String fansNickName) {
            this.fansNickName = fansNickName;
        }

        public List<FansListBean.FansBean> getRewardRankingList() {
            return rewardRankingList;
        }

        public void setRewardRankingList(List<FansListBean.FansBean> rewardRankingList) {
            this.rewardRankingList = rewardRankingList;
        }

        public List<AnchorAccountPoBean> getAnchorAccountPo() {
            return anchorAccountPo;
        }

        public void setAnchorAccountPo(List<AnchorAccountPoBean> anchorAccountPo) {
            this.anchorAccountPo = anchorAccountPo;
        }

        public static class AnchorAccountPoBean {
            /** RMB、JF、FJF */
            private String moneyType;
            private String moneyName;
            /**
             * Balance and total are strings, so any arithmetic or comparison needs parsing first,
             * and a non-numeric value would fail at that point, not when the bean is filled.
             */
            private String balance;
            private String summoney;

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

            public String getSummoney() {
                return summoney;
            }

            public void setSummoney(String summoney) {
                this.summoney = summoney;
            }
        }
    }
}
