package com.brinonor.library.rx.bean;

/**
 * 新发表的评论，passed with event 260 so that lists can add it locally. overThree is true when the
 * post already shows three comments, and then only its count goes up.
 */
public class DiscoverContentBean {

    /**
     * Id of the post that was commented on.
     */
    private int id;
    private String content;
    private String discussantId;
    private String discussantName;
    private String replyUserId;
    private String replyUserName;
    private boolean overThree;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDiscussantId() {
        return discussantId;
    }

    public void setDiscussantId(String discussantId) {
        this.discussantId = discussantId;
    }

    public String getDiscussantName() {
        return discussantName;
    }

    public void setDiscussantName(String discussantName) {
        this.discussantName = discussantName;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public boolean isOverThree() {
        return overThree;
    }

    public void setOverThree(boolean overThree) {
        this.overThree = overThree;
    }
}
