/*
 * Holds the reply of an anchor ranking request: a list under con whose entries each carry an
 * anchor's id, icon, income, level icon and nick name. RankApi.getAnchorRanking names this class
 * when it posts, and its callback is typed on it.
 */
package com.calvetia.reducefat.Api.rank;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

public class AnchorRankBean extends BaseBean {
    /**
     * Null by default until filled, so check it for null as well as for being empty before
     * iterating.
     */
    private List<AnchorRankItem> con;

    public List<AnchorRankItem> getCon() {
        return con;
    }

    public void setCon(List<AnchorRankItem> con) {
        this.con = con;
    }

    public static class AnchorRankItem{
        private String anchorId;
        private String icon;
        /**
         * Income is held as a String, so any ordering or arithmetic on it needs a parse first.
         */
        private String income;
        private String levelIcon;
        private String nickName;

        public String getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(String anchorId) {
            this.anchorId = anchorId;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
