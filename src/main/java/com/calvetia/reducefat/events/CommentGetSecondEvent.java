/*
 * Event carrying one CommentBean.ConBean.DetailsBean entry; the field stays null until
 * setSecondComment is called.
 */
package com.calvetia.reducefat.events;

import com.calvetia.reducefat.Api.comment.CommentBean;

/**
 * 获取第二条评论事件
 */
public class CommentGetSecondEvent {
    private CommentBean.ConBean.DetailsBean secondComment;

    public CommentBean.ConBean.DetailsBean getSecondComment() {
        return secondComment;
    }

    public void setSecondComment(CommentBean.ConBean.DetailsBean secondComment) {
        this.secondComment = secondComment;
    }
}
