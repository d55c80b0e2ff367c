/*
 * Serves both hot-search and search-result lists: con holds hotSearchItem entries, each describing
 * a resource by id, name, logo, URL, author, click count and time, plus three int flags. Like the
 * other response beans it extends BaseBean and carries no logic, and it does no filtering by
 * resourceType or isHot itself.
 */
package com.calvetia.reducefat.Api.search;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 热门搜索、搜索结果
 */
public class HotSearchBean extends BaseBean {
    /**
     * Null until setCon runs; one list type is reused for both hot searches and search results.
     */
    private List<hotSearchItem> con;

    public List<hotSearchItem> getCon() {
        return con;
    }

    public void setCon(List<hotSearchItem> con) {
        this.con = con;
    }

    /**
     * Static nested type, so items can be created without an enclosing HotSearchBean.
     */
    public static class hotSearchItem {
        private String resourceId;
        private String resourceName;
        private String resourceLogo;
        /**
         * resourceType, isHot and showMore are ints that default to 0 when unset, so a 0 cannot be
         * told apart from a value that was never set.
         */
        private int resourceType;
        private String resourceURL;
        private int isHot;
        private String author;
        /**
         * The click count is text, not a number, so sorting or comparing by it needs parsing
         * first.
         */
        private String clickNum;
        private String createTime;
        private int showMore;

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public String getResourceLogo() {
            return resourceLogo;
        }

        public void setResourceLogo(String resourceLogo) {
            this.resourceLogo = resourceLogo;
        }

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public String getResourceURL() {
            return resourceURL;
        }

        public void setResourceURL(String resourceURL) {
            this.resourceURL = resourceURL;
        }

        public int getIsHot() {
            return isHot;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getClickNum() {
            return clickNum;
        }

        public void setClickNum(String clickNum) {
            this.clickNum = clickNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getShowMore() {
            return showMore;
        }

        public void setShowMore(int showMore) {
            this.showMore = showMore;
        }
    }
}
