/*
 * Response model for vote details: a single voteInfo list of VoteInfoBean items, shared with the
 * vote list of the room resource response.
 */
package com.calvetia.reducefat.Api.live.mode;

import com.calvetia.reducefat.Api.topic.bean.VoteInfoBean;
import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 投票详情
 */
public class ColumnVoteBean extends BaseBean {
    private List<VoteInfoBean> voteInfo;

    public List<VoteInfoBean> getVoteInfo() {
        return voteInfo;
    }

    public void setVoteInfo(List<VoteInfoBean> voteInfo) {
        this.voteInfo = voteInfo;
    }
}
