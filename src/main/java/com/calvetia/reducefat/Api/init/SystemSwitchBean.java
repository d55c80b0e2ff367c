/*
 * Response model for system switches delivered as key/value string pairs, each held in one ConBean
 * inside con.
 */
package com.calvetia.reducefat.Api.init;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 系统开关（key、value）
 */
public class SystemSwitchBean extends BaseBean {
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    /**
     * Nothing here indexes entries by key, so finding one means scanning con, and duplicate keys
     * would all be kept in the list.
     */
    public static class ConBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
