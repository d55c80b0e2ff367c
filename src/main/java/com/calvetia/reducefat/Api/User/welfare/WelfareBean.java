/*
 * Holds a reply whose con list carries welfare entries, each a Welfare with an id, a name, a
 * picture address and an exchange status; the outer class adds only that list to what BaseBean
 * carries.
 */
package com.calvetia.reducefat.Api.User.welfare;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

/**
 * 我的福利列表
 */
public class WelfareBean extends BaseBean {
    /**
     * Null unless set, so code reading getCon must allow for a null list as well as an empty one.
     */
    private List<Welfare> con;

    public List<Welfare> getCon() {
        return con;
    }

    public void setCon(List<Welfare> con) {
        this.con = con;
    }

    /**
     * 一件福利：exchangeStatus 1 为已兑换
     */
    public static class Welfare {
        private int id;
        private String welfareName;
        private String welfarePic;
        /**
         * Kept as an int, so an entry whose status was never set reads 0, which differs from the
         * exchanged value 1.
         */
        private int exchangeStatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getWelfareName() {
            return welfareName;
        }

        public void setWelfareName(String welfareName) {
            this.welfareName = welfareName;
        }

        public String getWelfarePic() {
            return welfarePic;
        }

        public void setWelfarePic(String welfarePic) {
            this.welfarePic = welfarePic;
        }

        public int getExchangeStatus() {
            return exchangeStatus;
        }

        public void setExchangeStatus(int exchangeStatus) {
            this.exchangeStatus = exchangeStatus;
        }
    }
}
