/*
 * Carries a list of on-demand episodes. con holds the items, each a plain holder of id, name, logo
 * address and play address, and the rest of the envelope is inherited from BaseBean.
 */
package com.brinonor.library.helper.user;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

/**
 * 电视点播的剧集列表
 */
public class TVDemandBean extends BaseBean {
    /**
     * con has no default, so it stays null until it is set.
     */
    private List<TVDemandItem> con;

    public List<TVDemandItem> getCon() {
        return con;
    }

    public void setCon(List<TVDemandItem> con) {
        this.con = con;
    }

    /**
     * Static, so items can be created without an enclosing TVDemandBean instance.
     */
    public static class TVDemandItem {
        private String id;
        private String name;
        private String logoUrl;
        private String playUrl;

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

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }
    }
}
