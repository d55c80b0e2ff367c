/*
 * Describes one reply under a comment, with author and reply-target ids, names and icons, as a
 * plain mutable holder. Unlike DiscoverCommentBean and DiscoverDetailsBean, it does not implement
 * Serializable, so it cannot be written with Java serialization as it stands, and it carries no
 * nested lists.
 */
package com.brinonor.library.rx.bean.discover;

public class DiscoverCommentDetailBean {

    private String content;
    private String createTime;
    private String discussantIcon;
    private String discussantId;
    private String discussantName;
    /**
     * An int id reads as 0 when absent, which cannot be told apart from a real id of 0.
     */
    private int id;
    /**
     * Kept as a String and left null when it is never set.
     */
    private String isBeReplyAnchor;
    /**
     * An int here, so an unset value is 0; the other two comment classes store isPresenter as a
     * String.
     */
    private int isPresenter;
    /**
     * A String here, whereas DiscoverCommentBean and DiscoverDetailsBean hold replyCommentId as an
     * int, so converting between them needs parsing, which fails on non-numeric text.
     */
    private String replyCommentId;
    private String replyUserIcon;
    private String replyUserId;
    private String replyUserName;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setDiscussantIcon(String discussantIcon) {
        this.discussantIcon = discussantIcon;
    }

    public String getDiscussantIcon() {
        return discussantIcon;
    }

    public void setDiscussantId(String discussantId) {
        this.discussantId = discussantId;
    }

    public String getDiscussantId() {
        return discussantId;
    }

    public void setDiscussantName(String discussantName) {
        this.discussantName = discussantName;
    }

    public String getDiscussantName() {
        return discussantName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setIsBeReplyAnchor(String isBeReplyAnchor) {
        this.isBeReplyAnchor = isBeReplyAnchor;
    }

    public String getIsBeReplyAnchor() {
        return isBeReplyAnchor;
    }

    public void setIsPresenter(int isPresenter) {
        this.isPresenter = isPresenter;
    }

    public int getIsPresenter() {
        return isPresenter;
    }

    public void setReplyCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public String getReplyCommentId() {
        return replyCommentId;
    }

    public void setReplyUserIcon(String replyUserIcon) {
        this.replyUserIcon = replyUserIcon;
    }

    public String getReplyUserIcon() {
        return replyUserIcon;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getReplyUserName() {
        return replyUserName;
    }
}
