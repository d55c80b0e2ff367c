/*
 * Two-level response model: con lists Label pages, each with an id, an index, a title, a
 * chooseType int and a pageList of pageItem entries that carry a label title and id. Every member
 * is a plain accessor with no validation, and each list is null until set.
 */
package com.brinonor.library.helper.user;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

public class LabelBean extends BaseBean {
    private List<Label> con;

    public List<Label> getCon() {
        return con;
    }

    public void setCon(List<Label> con) {
        this.con = con;
    }

    /**
     * Unlike AlbumSongInfo, neither Label nor pageItem implements Serializable.
     */
    public static class Label {
        private int pageId;
        /**
         * Stored as given; no allowed values are defined or checked here.
         */
        private int chooseType;
        /**
         * Independent of the Label's position in con; nothing here reorders or renumbers it.
         */
        private int pageIndex;
        private String pageTitle;
        private List<pageItem> pageList;

        public int getPageId() {
            return pageId;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        public int getChooseType() {
            return chooseType;
        }

        public void setChooseType(int chooseType) {
            this.chooseType = chooseType;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public String getPageTitle() {
            return pageTitle;
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }

        public List<pageItem> getPageList() {
            return pageList;
        }

        public void setPageList(List<pageItem> pageList) {
            this.pageList = pageList;
        }

        public static class pageItem {
            private String labelTitle;
            /**
             * labelId is a String, while the enclosing Label's pageId is an int.
             */
            private String labelId;

            public String getLabelId() {
                return labelId;
            }

            public void setLabelId(String labelId) {
                this.labelId = labelId;
            }

            public String getLabelTitle() {
                return labelTitle;
            }

            public void setLabelTitle(String labelTitle) {
                this.labelTitle = labelTitle;
            }
        }
    }

}
