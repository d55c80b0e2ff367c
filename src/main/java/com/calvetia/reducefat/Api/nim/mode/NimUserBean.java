/*
 * Holds an account wrapper whose nested object pairs an account id with a token; callers reach
 * both through getEntity().
 */
package com.calvetia.reducefat.Api.nim.mode;

import com.hzlh.sdk.net.BaseBean;

/**
 * 云信账号
 */
public class NimUserBean extends BaseBean {
    /**
     * Null until set, so getEntity() must be checked before reading accid or token.
     */
    private NimBean entity;

    public NimBean getEntity() {
        return entity;
    }

    public void setEntity(NimBean entity) {
        this.entity = entity;
    }

    public static class NimBean {
        private String accid;
        private String token;

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
