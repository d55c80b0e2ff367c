package com.calvetia.reducefat.Api.comment;

import com.hzlh.sdk.net.BaseBean;

/**
 * 发表评论结果
 */
public class SendCommentBean extends BaseBean {
}
