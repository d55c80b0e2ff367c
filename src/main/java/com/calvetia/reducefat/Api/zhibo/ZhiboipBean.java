/*
 * Holds an IP lookup reply: the address in ip and a blacklisted flag, with the ip key matching the
 * one getZhiboip reads.
 */
package com.calvetia.reducefat.Api.zhibo;

import com.hzlh.sdk.net.BaseBean;

public class ZhiboipBean extends BaseBean {
    private boolean blacklisted;
    private String ip;

    public boolean isBlacklisted() {
        return blacklisted;
    }

    public void setBlacklisted(boolean blacklisted) {
        this.blacklisted = blacklisted;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
