/*
 * Login response whose rt and des come from the SDK's BaseBean and whose con holds the user
 * records.
 */
package com.brinonor.library.rx.bean;

import com.hzlh.sdk.net.BaseBean;
import com.brinonor.library.helper.user.UserMode;

import java.util.List;

public class LoginBean extends BaseBean {
    /**
     * This stays null until setCon is called; no empty list is created.
     */
    private List<UserMode> con;

    @Override
    public int getRt() {
        return rt;
    }

    @Override
    public void setRt(int rt) {
        this.rt = rt;
    }

    @Override
    public String getDes() {
        return des;
    }

    @Override
    public void setDes(String des) {
        this.des = des;
    }

    public List<UserMode> getCon() {
        return con;
    }

    public void setCon(List<UserMode> con) {
        this.con = con;
    }
}
