/*
 * Holds the anchor dynamics reply shared by getAnchorDynamicList and getBroadcastAnchorDynamicList
 * in AnchorListApi as a list in con of ConBean posts. Each post has author fields, praise and
 * comment counts, text and time, and a type string. It also carries two groups of fields: an image
 * list for picture-and-text posts, and a title, cover and link for link posts. The bean does not
 * tie either group to type, so a reader branches on type and allows for the other group being
 * null.
 */
package com.calvetia.reducefat.Api.anchor.bean;

import com.brinonor.library.rx.bean.discover.ImgListBean;
import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 主播动态列表
 */
public class AnchorDynamicListBean extends BaseBean {
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    public static class ConBean {
        private String id;
        private String anchorId;
        private String anchorName;
        private String anchorImg;
        /**
         * praiseCount and commentNum are ints and read 0 when absent.
         */
        private int praiseCount;
        private int commentNum;
        private String content;
        private String createTime;
        /** 0:图文 1:链接 */
        private String type;
        /**
         * Nothing here fills imgList from type, so for either type value it can be null and needs
         * a check before iterating.
         */
        private List<ImgListBean> imgList;
        /**
         * title, cover and linkUrl go with the link case of type.
         */
        private String title;
        private String cover;
        private String linkUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(String anchorId) {
            this.anchorId = anchorId;
        }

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

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * type is a string, so code that checks it must test the text "0" or "1", not an int.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public void setImgList(List<ImgListBean> imgList) {
            this.imgList = imgList;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
