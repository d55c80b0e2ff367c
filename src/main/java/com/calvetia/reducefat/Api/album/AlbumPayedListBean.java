/*
 * Wraps a list of paid columns in con. Each ConBean holds the column id, name, logo address,
 * amount and expiry as strings; status, delete status and listen count as ints; and a list of
 * AnchorpersonListEntity objects from a shared library. The outer class adds nothing beyond the
 * list to BaseBean.
 */
package com.calvetia.reducefat.Api.album;

import com.brinonor.library.helper.user.AnchorpersonListEntity;
import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 已购买的付费专辑列表
 */
public class AlbumPayedListBean extends BaseBean {
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    public static class ConBean {
        private String columnId;
        private String columnName;
        private String logoUrl;
        /**
         * amount stays a string, so a caller doing arithmetic on it must parse it first and handle
         * a null or non-numeric value.
         */
        private String amount;
        private String expireDate;
        /**
         * status and deleteStatus are plain ints whose codes are not defined here; both read 0
         * when unset.
         */
        private int status;
        private int deleteStatus;
        private int listenNum;
        /**
         * The getter hands back the stored list itself, so changes a caller makes to that list
         * show up in this bean.
         */
        private List<AnchorpersonListEntity> anchorpersonList;

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getDeleteStatus() {
            return deleteStatus;
        }

        public void setDeleteStatus(int deleteStatus) {
            this.deleteStatus = deleteStatus;
        }

        public int getListenNum() {
            return listenNum;
        }

        public void setListenNum(int listenNum) {
            this.listenNum = listenNum;
        }

        public List<AnchorpersonListEntity> getAnchorpersonList() {
            return anchorpersonList;
        }

        public void setAnchorpersonList(List<AnchorpersonListEntity> anchorpersonList) {
            this.anchorpersonList = anchorpersonList;
        }
    }
}
