package com.brinonor.library.rx;

import com.brinonor.library.rx.bean.discover.DiscoverCommentBean;
import com.brinonor.library.rx.bean.home.BannerList;
import com.brinonor.library.rx.bean.home.TurnList;

import java.util.List;

/**
 * Envelope of every Retrofit answer: {rt, des, con, ...}. rt 1 means success, as on the rest of
 * the server; RxManager hands any other rt to _onError. con is the payload; the other fields are
 * only filled by the calls that use them.
 */
public class HttpResult<T> {
    private int rt;
    private String des;
    private T con;
    /**
     * Praise: 1 when the post is now praised.
     */
    private int tag;
    /**
     * Praise: the new praise count.
     */
    private int sum;
    /**
     * Head image upload: address of the new icon.
     */
    private String icon;
    /**
     * Home page: banner pictures and entry icons.
     */
    private List<BannerList> bannerList;
    private List<TurnList> turnList;
    /**
     * Reply list: the post the replies belong to.
     */
    private DiscoverCommentBean replyInfo;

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

    public T getCon() {
        return con;
    }

    public void setCon(T con) {
        this.con = con;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<BannerList> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerList> bannerList) {
        this.bannerList = bannerList;
    }

    public List<TurnList> getTurnList() {
        return turnList;
    }

    public void setTurnList(List<TurnList> turnList) {
        this.turnList = turnList;
    }

    public DiscoverCommentBean getReplyInfo() {
        return replyInfo;
    }

    public void setReplyInfo(DiscoverCommentBean replyInfo) {
        this.replyInfo = replyInfo;
    }
}
