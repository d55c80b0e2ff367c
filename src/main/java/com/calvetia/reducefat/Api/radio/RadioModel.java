/*
 * Paged broadcast-list response. totalPage, count, currentPage and perPage describe the page, and
 * con holds one Con per broadcast. Each Con describes a broadcast by ids, name, logo, play address
 * and status strings, and can nest a LiveBean with its own id, name and logo images. All values
 * are plain fields with accessors; nothing is computed or checked.
 */
package com.calvetia.reducefat.Api.radio;

import com.hzlh.sdk.net.BaseBean;
import com.brinonor.library.rx.bean.discover.ImgListBean;

import java.util.List;

public class RadioModel extends BaseBean {

    /**
     * The paging ints are stored as they arrive and default to 0 when absent. None is derived from
     * another, so totalPage is not recomputed from count and perPage.
     */
    private int totalPage;
    private int count;
    private int currentPage;
    private int perPage;
    /**
     * con is null until set, so callers iterating it should handle null as well as an empty list.
     */
    private List<Con> con;

    public List<Con> getCon() {
        return con;
    }

    public void setCon(List<Con> con) {
        this.con = con;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getCount() {
        return count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPerPage() {
        return perPage;
    }


    /**
     * One broadcast entry. Its own con field nests a LiveBean, so
     * response.getCon().get(0).getCon() reaches the live data of the first broadcast.
     */
    public static class Con {
        private String broadCastId;
        private String broadCastName;
        /**
         * clickCount is a String, so sorting or adding counts needs parsing first.
         */
        private String clickCount;
        private String logoUrl;
        /**
         * modelType starts as "1" and keeps that value unless a setter replaces it; the other
         * fields start null.
         */
        private String modelType = "1";
        private String playUrl;
        private String radioId;
        /**
         * switchStatus and interactiveModelType are free strings, and no allowed values are
         * enforced here.
         */
        private String switchStatus;
        private String interactiveModelType;
        private LiveBean con;
        private String  columnRoomId;


        public String getColumnRoomId() {
            return columnRoomId;
        }

        public void setColumnRoomId(String columnRoomId) {
            this.columnRoomId = columnRoomId;
        }

        public String getInteractiveModelType() {
            return interactiveModelType;
        }

        public void setInteractiveModelType(String interactiveModelType) {
            this.interactiveModelType = interactiveModelType;
        }

        public LiveBean getCon() {
            return con;
        }

        public void setCon(LiveBean con) {
            this.con = con;
        }

        /**
         * A static nested class, so it can be created without a Con instance. logoList uses
         * ImgListBean from the shared library, the same element type that QARecommendBean uses for
         * its images.
         */
        public static class LiveBean {

            private String id;
            private String name;
            private String anchorperson;
            private List<ImgListBean> logoList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAnchorperson() {
                return anchorperson;
            }

            public void setAnchorperson(String anchorperson) {
                this.anchorperson = anchorperson;
            }

            public List<ImgListBean> getLogoList() {
                return logoList;
            }

            public void setLogoList(List<ImgListBean> logoList) {
                this.logoList = logoList;
            }
        }

        public String getBroadCastId() {
            return broadCastId;
        }

        public void setBroadCastId(String broadCastId) {
            this.broadCastId = broadCastId;
        }

        public String getBroadCastName() {
            return broadCastName;
        }

        public void setBroadCastName(String broadCastName) {
            this.broadCastName = broadCastName;
        }

        public String getClickCount() {
            return clickCount;
        }

        public void setClickCount(String clickCount) {
            this.clickCount = clickCount;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getModelType() {
            return modelType;
        }

        public void setModelType(String modelType) {
            this.modelType = modelType;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getRadioId() {
            return radioId;
        }

        public void setRadioId(String radioId) {
            this.radioId = radioId;
        }

        public String getSwitchStatus() {
            return switchStatus;
        }

        public void setSwitchStatus(String switchStatus) {
            this.switchStatus = switchStatus;
        }
    }
}
