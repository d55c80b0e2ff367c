package com.calvetia.reducefat.Api.topic.bean;

import com.hzlh.sdk.net.BaseBean;

/**
 * 发布话题结果
 */
public class SendTopicBean extends BaseBean {
}
