/*
 * Keeps one shared set of badge counters and a login flag, reached only through getInstance(). The
 * private constructor blocks other instances, so every caller reads and writes the same object
 * through plain getters and setters. clearNum() resets part of the counts at once.
 */
package com.calvetia.reducefat.module.mine;

/**
 * Description:小红点红色
 */

public class RedPointEvent {

    private boolean isLogin;//是否登录

    private int privateMsgNum;//私信消息

    private int commentMsgNum;//评论消息

    private int noticeMsgNum;

    private int favouriteNum;//收藏

    private int msgNum;//计划、鼓励、通知

    private int eventNum;//发现、消息

    /**
     * The JVM loads this holder only when getInstance() first touches it, so the single instance
     * is built on demand, exactly once.
     */
    private static class RedPointEventHolder {
        private static final RedPointEvent instance = new RedPointEvent();
    }

    private RedPointEvent() {
    }

    public static RedPointEvent getInstance() {
        return RedPointEventHolder.instance;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public int getEventNum() {
        return eventNum;
    }

    public void setEventNum(int eventNum) {
        this.eventNum = eventNum;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public int getFavouriteNum() {
        return favouriteNum;
    }

    public void setFavouriteNum(int favouriteNum) {
        this.favouriteNum = favouriteNum;
    }

    public int getPrivateMsgNum() {
        return privateMsgNum;
    }

    public void setPrivateMsgNum(int privateMsgNum) {
        this.privateMsgNum = privateMsgNum;
    }

    public int getCommentMsgNum() {
        return commentMsgNum;
    }

    public void setCommentMsgNum(int commentMsgNum) {
        this.commentMsgNum = commentMsgNum;
    }

    public int getNoticeMsgNum() {
        return noticeMsgNum;
    }

    public void setNoticeMsgNum(int noticeMsgNum) {
        this.noticeMsgNum = noticeMsgNum;
    }

    @Override
    public String toString() {
        return "RedPointEvent{" +
                "isLogin=" + isLogin +
                ", privateMsgNum=" + privateMsgNum +
                ", commentMsgNum=" + commentMsgNum +
                ", noticeMsgNum=" + noticeMsgNum +
                ", favouriteNum=" + favouriteNum +
                ", msgNum=" + msgNum +
                ", eventNum=" + eventNum +
                '}';
    }

    /**
     * Zeroes only the favourite, comment and notice counts; privateMsgNum, msgNum, eventNum and
     * the login flag keep their values, so a full reset must set those separately.
     */
    public void clearNum() {
        favouriteNum = 0;
        commentMsgNum = 0;
        noticeMsgNum = 0;
    }
}
