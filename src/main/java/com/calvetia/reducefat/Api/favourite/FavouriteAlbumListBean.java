/*
 * Holds the reply of FavouriteApi.getFavouriteAlbumList: the saved albums in con and a count in
 * total. Each AlbumBean carries the ids and display fields of one saved album. Its hasUpdate value
 * pairs with total, so a caller can mark single albums and show an overall figure.
 */
package com.calvetia.reducefat.Api.favourite;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 收藏的专辑列表，total 为有更新的专辑数
 */
public class FavouriteAlbumListBean extends BaseBean {
    private int total;
    /**
     * Not initialised here, so it is null until set; check it before iterating.
     */
    private List<AlbumBean> con;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<AlbumBean> getCon() {
        return con;
    }

    public void setCon(List<AlbumBean> con) {
        this.con = con;
    }

    public static class AlbumBean {
        private String id;
        /**
         * The same columnId and providerCode pair is what FavouriteApi.favouriteAlbum and
         * cancelFavoriteAlbum send to name an album.
         */
        private String columnId;
        private String providerCode;
        private String columnName;
        private String logo;
        private int hasUpdate;//专辑有新节目时大于0

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public String getProviderCode() {
            return providerCode;
        }

        public void setProviderCode(String providerCode) {
            this.providerCode = providerCode;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        /**
         * Reads 0 when the field was never set, since an int field starts at 0.
         */
        public int getHasUpdate() {
            return hasUpdate;
        }

        public void setHasUpdate(int hasUpdate) {
            this.hasUpdate = hasUpdate;
        }
    }
}
