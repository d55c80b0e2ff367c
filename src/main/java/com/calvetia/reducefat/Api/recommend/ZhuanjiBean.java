/*
 * Carries a list of album entries in one field, con, on top of BaseBean; each entry is a
 * ZhuanjiItem holding four text fields. Neither class has logic: getters return whatever the
 * setters stored, and nothing is checked or defaulted.
 */
package com.calvetia.reducefat.Api.recommend;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 分类专辑列表
 */
public class ZhuanjiBean extends BaseBean {
    /**
     * Stays null until setCon runs, so an unset bean gives null here rather than an empty list.
     */
    private List<ZhuanjiItem> con;

    public List<ZhuanjiItem> getCon() {
        return con;
    }

    public void setCon(List<ZhuanjiItem> con) {
        this.con = con;
    }

    /**
     * Static, so entries can be created without an enclosing ZhuanjiBean; each field is null until
     * its setter runs.
     */
    public static class ZhuanjiItem {
        private String albumName;
        private String anchorpersonName;
        private String logo;
        private String songName;

        public String getAlbumName() {
            return albumName;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public String getAnchorpersonName() {
            return anchorpersonName;
        }

        public void setAnchorpersonName(String anchorpersonName) {
            this.anchorpersonName = anchorpersonName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getSongName() {
            return songName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }
    }
}
