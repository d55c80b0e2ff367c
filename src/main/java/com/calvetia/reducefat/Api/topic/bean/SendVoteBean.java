package com.calvetia.reducefat.Api.topic.bean;

import com.hzlh.sdk.net.BaseBean;

/**
 * 发布投票结果
 */
public class SendVoteBean extends BaseBean {
}
