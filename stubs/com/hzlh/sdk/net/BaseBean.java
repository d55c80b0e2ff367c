// Stand-in for the maker's SDK com.hzlh.sdk: written from the app's calls (the SDK itself was not available).
package com.hzlh.sdk.net;

import java.io.Serializable;

/**
 * Base of every reply bean: rt is the result code (1 = success) and des the message, which some
 * replies also use to carry data.
 */
public class BaseBean implements Serializable {
    protected int rt;
    protected String des;

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
