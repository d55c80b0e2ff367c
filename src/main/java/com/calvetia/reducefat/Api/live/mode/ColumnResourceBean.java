/*
 * Response model for a live room's interactive resources, gathering votes, topics, campaigns and
 * shop items as lists and the red gift bag and welfare as single objects, all typed by classes
 * from the topic bean package, plus an int flag for picture-and-text content.
 */
package com.calvetia.reducefat.Api.live.mode;

import com.calvetia.reducefat.Api.topic.bean.CampaignBean;
import com.calvetia.reducefat.Api.topic.bean.RedPaperBean;
import com.calvetia.reducefat.Api.topic.bean.ShopBean;
import com.calvetia.reducefat.Api.topic.bean.TopicBean;
import com.calvetia.reducefat.Api.topic.bean.VoteInfoBean;
import com.calvetia.reducefat.Api.topic.bean.WelfareInfoBean;
import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 直播间互动资源
 */
public class ColumnResourceBean extends BaseBean {
    /** 1:有图文内容 */
    private int content;
    /**
     * Each kind has its own field and nothing here fills the unused ones, so any of these lists or
     * objects can be null.
     */
    private List<VoteInfoBean> voteInfo;
    private List<TopicBean> topicInfo;
    private List<CampaignBean> campaignInfo;
    private List<ShopBean> shoppingInfo;
    /**
     * Red gift bag and welfare are single objects rather than lists, so a room carries at most one
     * of each in this model.
     */
    private RedPaperBean redGiftBagInfo;
    private WelfareInfoBean welfareInfo;

    /**
     * A primitive int, so an unset flag reads as 0 rather than 1.
     */
    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }

    public List<VoteInfoBean> getVoteInfo() {
        return voteInfo;
    }

    public void setVoteInfo(List<VoteInfoBean> voteInfo) {
        this.voteInfo = voteInfo;
    }

    public List<TopicBean> getTopicInfo() {
        return topicInfo;
    }

    public void setTopicInfo(List<TopicBean> topicInfo) {
        this.topicInfo = topicInfo;
    }

    public List<CampaignBean> getCampaignInfo() {
        return campaignInfo;
    }

    public void setCampaignInfo(List<CampaignBean> campaignInfo) {
        this.campaignInfo = campaignInfo;
    }

    public List<ShopBean> getShoppingInfo() {
        return shoppingInfo;
    }

    public void setShoppingInfo(List<ShopBean> shoppingInfo) {
        this.shoppingInfo = shoppingInfo;
    }

    public RedPaperBean getRedGiftBagInfo() {
        return redGiftBagInfo;
    }

    public void setRedGiftBagInfo(RedPaperBean redGiftBagInfo) {
        this.redGiftBagInfo = redGiftBagInfo;
    }

    public WelfareInfoBean getWelfareInfo() {
        return welfareInfo;
    }

    public void setWelfareInfo(WelfareInfoBean welfareInfo) {
        this.welfareInfo = welfareInfo;
    }
}
