/*
 * Holds the fan reward ranking reply for getFansRankings as a list in con of FansBean entries,
 * each with a nickname, an icon address and a reward total.
 */
package com.calvetia.reducefat.Api.anchor.bean;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 粉丝打赏排行
 */
public class FansListBean extends BaseBean {
    private List<FansBean> con;

    public List<FansBean> getCon() {
        return con;
    }

    public void setCon(List<FansBean> con) {
        this.con = con;
    }

    public static class FansBean {
        private String nickName;
        private String icon;
        /**
         * rewardTotal is a string, so sorting or summing must parse it first; the list order is
         * whatever the reply gives.
         */
        private String rewardTotal;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getRewardTotal() {
            return rewardTotal;
        }

        public void setRewardTotal(String rewardTotal) {
            this.rewardTotal = rewardTotal;
        }
    }
}
