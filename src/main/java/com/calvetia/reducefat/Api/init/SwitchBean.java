/*
 * Response model for the feature-switch list: each ConBean in con describes one switchable feature
 * with its type code, status code, title, a play URL and a user name, all held as strings.
 */
package com.calvetia.reducefat.Api.init;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 功能开关列表
 */
public class SwitchBean extends BaseBean {
    /**
     * Starts as null and is only replaced through setCon, so callers should check for null before
     * iterating.
     */
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    /**
     * Type and status are strings, so a check against a code such as "1" must use equals, not ==,
     * which compares references.
     */
    public static class ConBean {
        /** 1:游戏 2:商城 */
        private String type;
        /** 1:开启 */
        private String status;
        private String title;
        private String playUrl;
        private String userName;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
