/*
 * Response model for a column's content list: con holds one ConBean per item, with an id, an
 * integer content type, a title, the anchor name plus the full anchor list, a statistic count, a
 * cover image, a link and a creation time.
 */
package com.calvetia.reducefat.Api.live.mode;

import com.brinonor.library.helper.user.AnchorpersonListEntity;
import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 栏目内容（视频、图文）
 */
public class ColumnContentBean extends BaseBean {
    /**
     * Null until set; check before iterating.
     */
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    public static class ConBean {
        private String contentId;
        /** 11:视频 */
        private int contentType;
        private String contentTitle;
        /**
         * The anchor is held twice, as one display name and as a list of AnchorpersonListEntity
         * records; the two are set separately, so either can be null without the other.
         */
        private String anchorpersonName;
        private List<AnchorpersonListEntity> anchorpersonList;
        /**
         * An int, so an unset value reads as 0.
         */
        private int statisticalData;
        /**
         * linkImg and linkUrl are plain strings with no checks here, so an empty or malformed
         * address reaches whatever loads it.
         */
        private String linkImg;
        private String linkUrl;
        /**
         * The creation time is kept as the raw string from the response; any date parsing or
         * formatting happens in the caller.
         */
        private String createTime;

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public String getContentTitle() {
            return contentTitle;
        }

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }

        public String getAnchorpersonName() {
            return anchorpersonName;
        }

        public void setAnchorpersonName(String anchorpersonName) {
            this.anchorpersonName = anchorpersonName;
        }

        public List<AnchorpersonListEntity> getAnchorpersonList() {
            return anchorpersonList;
        }

        public void setAnchorpersonList(List<AnchorpersonListEntity> anchorpersonList) {
            this.anchorpersonList = anchorpersonList;
        }

        public int getStatisticalData() {
            return statisticalData;
        }

        public void setStatisticalData(int statisticalData) {
            this.statisticalData = statisticalData;
        }

        public String getLinkImg() {
            return linkImg;
        }

        public void setLinkImg(String linkImg) {
            this.linkImg = linkImg;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
