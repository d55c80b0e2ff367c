/*
 * Response type that TopicApi.getTopic parses into: the status fields inherited from BaseBean plus
 * three lists, one each for topics, votes and campaigns.
 */
package com.calvetia.reducefat.Api.topic.bean;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

public class TopicVoteBean extends BaseBean {

    private List<TopicBean> topicInfo;
    private List<VoteInfoBean> voteInfo;

    private List<CampaignBean> campaignInfo;

    /**
     * Getters return the stored list itself, so changes made through it show up in this bean, and
     * each list is null until set.
     */
    public List<TopicBean> getTopicInfo() {
        return topicInfo;
    }

    public void setTopicInfo(List<TopicBean> topicInfo) {
        this.topicInfo = topicInfo;
    }

    public List<VoteInfoBean> getVoteInfo() {
        return voteInfo;
    }

    public void setVoteInfo(List<VoteInfoBean> voteInfo) {
        this.voteInfo = voteInfo;
    }

    public List<CampaignBean> getCampaignInfo() {
        return campaignInfo;
    }

    public void setCampaignInfo(List<CampaignBean> campaignInfo) {
        this.campaignInfo = campaignInfo;
    }
}
