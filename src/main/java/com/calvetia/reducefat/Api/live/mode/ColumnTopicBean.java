/*
 * Response model for topic details: a single topicInfo list of TopicBean items, the same item type
 * the room resource response uses.
 */
package com.calvetia.reducefat.Api.live.mode;

import com.calvetia.reducefat.Api.topic.bean.TopicBean;
import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 话题详情
 */
public class ColumnTopicBean extends BaseBean {
    private List<TopicBean> topicInfo;

    public List<TopicBean> getTopicInfo() {
        return topicInfo;
    }

    public void setTopicInfo(List<TopicBean> topicInfo) {
        this.topicInfo = topicInfo;
    }
}
