/*
 * Describes one page of photo news. currentPage and totalPage give the paging position, and con
 * holds the items on this page. Each item is a nested object with an id, a numeric type, text
 * fields, a cover and a creation time kept as a string.
 */
package com.calvetia.reducefat.Api.photonews;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 图片新闻列表，按页返回
 */
public class PhotoNewsListBean extends BaseBean {
    /**
     * Both page numbers default to 0 when unset, so a test such as currentPage < totalPage is
     * false on an unfilled bean (0 < 0).
     */
    private int currentPage;
    private int totalPage;
    /**
     * Named con like the item's own String field, but here it is the list of items, so getCon() on
     * the page and getCon() on an item return different types.
     */
    private List<photoNewsListItem> con;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<photoNewsListItem> getCon() {
        return con;
    }

    public void setCon(List<photoNewsListItem> con) {
        this.con = con;
    }

    public static class photoNewsListItem {
        private String id;
        private int type;
        private String con;
        private String title;
        private String cover;
        /**
         * Kept as text and never parsed here.
         */
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCon() {
            return con;
        }

        public void setCon(String con) {
            this.con = con;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
