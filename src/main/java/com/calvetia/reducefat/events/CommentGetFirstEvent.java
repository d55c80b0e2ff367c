/*
 * Event carrying one CommentBean.ConBean comment; the field is null until setComment is called.
 */
package com.calvetia.reducefat.events;

import com.calvetia.reducefat.Api.comment.CommentBean;

/**
 * 获取第一条评论事件
 */
public class CommentGetFirstEvent {
    private CommentBean.ConBean comment;

    public CommentBean.ConBean getComment() {
        return comment;
    }

    public void setComment(CommentBean.ConBean comment) {
        this.comment = comment;
    }
}
