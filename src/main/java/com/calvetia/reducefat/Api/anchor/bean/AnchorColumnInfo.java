/*
 * Holds the reply to the anchor column request as a list in con. Each ConBean entry gives program,
 * column and broadcast ids, the column name, a play address, a list of logo images and an
 * interval. The outer class only wraps the list, and each entry is a static nested class with a
 * plain getter and setter per field.
 */
package com.calvetia.reducefat.Api.anchor.bean;

import com.brinonor.library.rx.bean.discover.ImgListBean;
import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 主播的栏目（直播）列表
 */
public class AnchorColumnInfo extends BaseBean {
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    public static class ConBean {
        private String programId;
        private String columnId;
        private String columnName;
        private String broadcastId;
        private String broadcastPlayUrl;
        /**
         * logoList reuses ImgListBean from a shared library, so its entries have the same shape as
         * the images in AnchorDynamicListBean.
         */
        private List<ImgListBean> logoList;
        /** 距离开播的时间，0 为直播中 */
        private double interval;

        public String getProgramId() {
            return programId;
        }

        public void setProgramId(String programId) {
            this.programId = programId;
        }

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

        public String getBroadcastId() {
            return broadcastId;
        }

        public void setBroadcastId(String broadcastId) {
            this.broadcastId = broadcastId;
        }

        public String getBroadcastPlayUrl() {
            return broadcastPlayUrl;
        }

        public void setBroadcastPlayUrl(String broadcastPlayUrl) {
            this.broadcastPlayUrl = broadcastPlayUrl;
        }

        public List<ImgListBean> getLogoList() {
            return logoList;
        }

        public void setLogoList(List<ImgListBean> logoList) {
            this.logoList = logoList;
        }

        /**
         * Stored as a double, so a test for the live case compares against 0.0, and fractional
         * values are kept.
         */
        public double getInterval() {
            return interval;
        }

        public void setInterval(double interval) {
            this.interval = interval;
        }
    }
}
