/*
 * Holds an account id and token pair for the user info. The static nested NimBean is a plain
 * mutable holder, and the outer class has no fields of its own.
 */
package com.brinonor.library.helper.user;

/**
 * 云信账号信息，carried in the user info as nimInfo.
 */
public class NimUserBean {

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
