/*
 * Holds the reply of FavouriteApi.getFavouriteSongList as a list of SongBean in con. Each SongBean
 * gives a record id, the song and album it points to, its provider and four int flags for payment,
 * expiry, audition and deletion. An entry's songId and providerCode are the pair
 * cancelFavouriteSong sends, while cancelFavouriteSongs takes favourite record ids instead.
 */
package com.calvetia.reducefat.Api.favourite;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 收藏的歌曲列表
 */
public class FavouriteSongListBean extends BaseBean {
    /**
     * Null until set; no empty list is created here.
     */
    private List<SongBean> con;

    public List<SongBean> getCon() {
        return con;
    }

    public void setCon(List<SongBean> con) {
        this.con = con;
    }

    public static class SongBean {
        private String id;
        private String songId;
        private String songName;
        private String playUrl;
        private String albumId;
        private String albumName;
        private String logo;
        private String providerCode;
        /**
         * The four int flags start at 0 when never set, so a missing flag reads the same as an
         * explicit 0.
         */
        private int needPay;
        private int isExpired;
        private int isAudition;
        /**
         * An int code rather than a boolean; nothing in this class interprets its values.
         */
        private int deleteStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSongId() {
            return songId;
        }

        public void setSongId(String songId) {
            this.songId = songId;
        }

        public String getSongName() {
            return songName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public String getAlbumName() {
            return albumName;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getProviderCode() {
            return providerCode;
        }

        public void setProviderCode(String providerCode) {
            this.providerCode = providerCode;
        }

        public int getNeedPay() {
            return needPay;
        }

        public void setNeedPay(int needPay) {
            this.needPay = needPay;
        }

        public int getIsExpired() {
            return isExpired;
        }

        public void setIsExpired(int isExpired) {
            this.isExpired = isExpired;
        }

        public int getIsAudition() {
            return isAudition;
        }

        public void setIsAudition(int isAudition) {
            this.isAudition = isAudition;
        }

        public int getDeleteStatus() {
            return deleteStatus;
        }

        public void setDeleteStatus(int deleteStatus) {
            this.deleteStatus = deleteStatus;
        }
    }
}
