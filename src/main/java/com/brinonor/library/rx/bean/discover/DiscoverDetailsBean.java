/*
 * Holds one second-level reply of the kind kept in DiscoverCommentBean's details list, with reply
 * target, author, text, status and a broadcast id. Each setter assigns its field and each getter
 * returns it, with no checks, so nulls and out-of-range numbers pass straight through. It
 * implements Serializable, which lets a DiscoverCommentBean that holds these entries in details be
 * serialized together with them.
 */
package com.brinonor.library.rx.bean.discover;

import java.io.Serializable;

/**
 * @Description 评论二级列表实体
 */
public class DiscoverDetailsBean implements Serializable {

    private int id;
    private String replyUserId;
    private String replyUserIcon;
    private String replyUserName;
    private String discussantId;
    private String discussantName;
    private String content;
    private String createTime;
    /**
     * An int here but a String in DiscoverCommentDetailBean; an unset value reads as 0.
     */
    private int replyCommentId;
    /**
     * Of the three comment classes, only this one has topicId; it reads as 0 when never set.
     */
    private int topicId;
    /**
     * No constants are defined for status, so any int is stored as given.
     */
    private int status;
    /**
     * Another String flag with no default or allowed values enforced here.
     */
    private String asterisk;
    /**
     * A String here, matching DiscoverCommentBean but not DiscoverCommentDetailBean, which uses an
     * int.
     */
    private String isPresenter;
    private String contentType;
    private String isBeReplyAnchor;
    private String broadcastId;     //主播ID

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserIcon(String replyUserIcon) {
        this.replyUserIcon = replyUserIcon;
    }

    public String getReplyUserIcon() {
        return replyUserIcon;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getReplyUserName() {
        return replyUserName;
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

    public void setReplyCommentId(int replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public int getReplyCommentId() {
        return replyCommentId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setAsterisk(String asterisk) {
        this.asterisk = asterisk;
    }

    public String getAsterisk() {
        return asterisk;
    }

    public void setIsPresenter(String isPresenter) {
        this.isPresenter = isPresenter;
    }

    public String getIsPresenter() {
        return isPresenter;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setIsBeReplyAnchor(String isBeReplyAnchor) {
        this.isBeReplyAnchor = isBeReplyAnchor;
    }

    public String getIsBeReplyAnchor() {
        return isBeReplyAnchor;
    }

    /**
     * Stored as a String with no check; an unset value is null rather than an empty string.
     */
    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }

    public String getBroadcastId() {
        return broadcastId;
    }
}
