package com.calvetia.reducefat.module.comment;

import com.calvetia.reducefat.Api.comment.CommentBean;

/**
 * 评论结果回调
 */

public interface ICommentView
{
    /**
     * 获取评论回调
     *
     * @param result
     */
    void onGetComment(CommentBean result);

    /**
     * 没有评论回调
     */
    void onGetCommentNull();

    /**
     * 获取评论失败回调
     *
     * @param result
     */
    void onGetCommentResultError(CommentBean result);

}
