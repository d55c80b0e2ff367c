/*
 * Serializable holder for the cookie key, cookie value, date string and token that the login call
 * in UserInfoService returns.
 */
package com.brinonor.library.rx.bean;

import java.io.Serializable;

public class YouzanBean implements Serializable{
    private String cookieKey;
    private String cookieValue;
    /**
     * strDate is kept as raw text; nothing here parses it into a date.
     */
    private String strDate;
    private String token;

    public void setCookieKey(String cookieKey) {
        this.cookieKey = cookieKey;
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public void setCookieValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }

    public String getCookieValue() {
        return cookieValue;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public String getStrDate() {
        return strDate;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
