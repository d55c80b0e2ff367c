/*
 * Holds the reply to getoldClassification: banners in bannerList, which reuse
 * RecommendBean.BannerListBean, and grouped content in columns. Each columnItem has an atypeId, an
 * atypeName and a list of albumDetailItem entries. Those entries pair album fields (id, name,
 * logo, provider id) with song fields (id, name, address, logo). Unlike the other beans here there
 * is no con field; the data sits in two top-level lists that can be read independently.
 */
package com.calvetia.reducefat.Api.classify;

import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 分类下的广告和栏目
 */
public class OldClassificationBean extends BaseBean {
    /**
     * Reusing RecommendBean's banner type keeps banners from this reply and from recommend-style
     * replies in one shape.
     */
    private List<RecommendBean.BannerListBean> bannerList;
    /**
     * Null unless set, like bannerList; either list can be present without the other, so each
     * needs its own null check.
     */
    private List<columnItem> columns;

    public List<RecommendBean.BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<RecommendBean.BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<columnItem> getColumns() {
        return columns;
    }

    public void setColumns(List<columnItem> columns) {
        this.columns = columns;
    }

    public static class columnItem {
        private String atypeId;
        private String atypeName;
        /**
         * This adds a third level, so walking the reply means columns, then each columnItem, then
         * its albumDetailList.
         */
        private List<albumDetailItem> albumDetailList;

        public String getAtypeId() {
            return atypeId;
        }

        public void setAtypeId(String atypeId) {
            this.atypeId = atypeId;
        }

        public String getAtypeName() {
            return atypeName;
        }

        public void setAtypeName(String atypeName) {
            this.atypeName = atypeName;
        }

        public List<albumDetailItem> getAlbumDetailList() {
            return albumDetailList;
        }

        public void setAlbumDetailList(List<albumDetailItem> albumDetailList) {
            this.albumDetailList = albumDetailList;
        }

        public static class albumDetailItem {
            private String albumId;
            private String albumName;
            private String logo;
            /**
             * providerId is a per-album string, separate from the providerCode that
             * ClassificationApi puts in its URLs.
             */
            private String providerId;
            /**
             * The song fields sit beside the album fields in the same item; nothing here says
             * whether both groups are filled, so each may be null.
             */
            private String songId;
            private String songName;
            private String songUrl;
            private String songLogo;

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

            public String getProviderId() {
                return providerId;
            }

            public void setProviderId(String providerId) {
                this.providerId = providerId;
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

            public String getSongUrl() {
                return songUrl;
            }

            public void setSongUrl(String songUrl) {
                this.songUrl = songUrl;
            }

            public String getSongLogo() {
                return songLogo;
            }

            public void setSongLogo(String songLogo) {
                this.songLogo = songLogo;
            }
        }
    }
}
