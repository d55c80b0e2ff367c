/*
 * Carries a vote outcome over EventBus. LiveVoteAdapter posts one after a successful vote, with
 * voteCompleted set to true and the VoteInfoBean that now holds the server's options.
 */
package com.calvetia.reducefat.module.live.chatroom.popupwindow;

import com.calvetia.reducefat.Api.topic.bean.VoteInfoBean;

public class VoteEvent {

    private boolean voteCompleted;
    private VoteInfoBean voteInfoBean;

    public VoteInfoBean getVoteInfoBean() {
        return voteInfoBean;
    }

    public void setVoteInfoBean(VoteInfoBean voteInfoBean) {
        this.voteInfoBean = voteInfoBean;
    }

    public boolean isVoteCompleted() {
        return voteCompleted;
    }

    public void setVoteCompleted(boolean voteCompleted) {
        this.voteCompleted = voteCompleted;
    }

}
