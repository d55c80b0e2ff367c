/*
 * Holds one post as it appears inside the list and detail responses: author id and name, content,
 * id, time, title, a list of image entries, and several counters and int fields. It does not
 * extend BaseBean, because it sits inside a response rather than being one. It offers only plain
 * getters and setters, with no checks.
 */
package com.calvetia.reducefat.Api.brokenews;

import com.brinonor.library.rx.bean.discover.ImgListBean;

import java.util.List;

public class BrokeNewsBean {
    private String brokeAutherId;
    private String brokeAutherName;
    private String brokeContent;
    private String brokeId;
    /**
     * The logo here is a list of ImgListBean entries, unlike the single string sent when
     * publishing, and it stays null until set.
     */
    private List<ImgListBean> brokeLogo;
    private String brokeTime;
    private String brokeTitle;
    /**
     * commentNum and praiseNum are ints and hold 0 until a value is set.
     */
    private int commentNum;
    /**
     * ifExamine, isPraise and isPresenter are kept as raw ints rather than booleans, so any number
     * given to the setter is kept as is.
     */
    private int ifExamine;

    private int isPraise;
    private int isPresenter;
    private int praiseNum;

    public String getBrokeAutherId() {
        return brokeAutherId;
    }

    public void setBrokeAutherId(String brokeAutherId) {
        this.brokeAutherId = brokeAutherId;
    }

    public String getBrokeAutherName() {
        return brokeAutherName;
    }

    public void setBrokeAutherName(String brokeAutherName) {
        this.brokeAutherName = brokeAutherName;
    }

    public String getBrokeContent() {
        return brokeContent;
    }

    public void setBrokeContent(String brokeContent) {
        this.brokeContent = brokeContent;
    }

    public String getBrokeId() {
        return brokeId;
    }

    public void setBrokeId(String brokeId) {
        this.brokeId = brokeId;
    }

    public String getBrokeTime() {
        return brokeTime;
    }

    public void setBrokeTime(String brokeTime) {
        this.brokeTime = brokeTime;
    }

    public String getBrokeTitle() {
        return brokeTitle;
    }

    public void setBrokeTitle(String brokeTitle) {
        this.brokeTitle = brokeTitle;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getIfExamine() {
        return ifExamine;
    }

    public void setIfExamine(int ifExamine) {
        this.ifExamine = ifExamine;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsPresenter() {
        return isPresenter;
    }

    public void setIsPresenter(int isPresenter) {
        this.isPresenter = isPresenter;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public List<ImgListBean> getBrokeLogo() {
        return brokeLogo;
    }

    public void setBrokeLogo(List<ImgListBean> brokeLogo) {
        this.brokeLogo = brokeLogo;
    }
}
