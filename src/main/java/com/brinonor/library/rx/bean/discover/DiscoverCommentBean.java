/*
 * Holds a single comment with its author, reply target, praise and voice data, plus second-level
 * replies in details and attached images in imgList. Each setter only assigns its field and each
 * getter returns it unchanged, so the list fields hand back the very List instance that was passed
 * in. Being Serializable, a whole comment can be written with Java serialization, provided every
 * list and element it holds at that moment is serializable too.
 */
package com.brinonor.library.rx.bean.discover;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 发现达人评论实体
 */
public class DiscoverCommentBean implements Serializable {

    /**
     * No serialVersionUID is declared, so the runtime derives one from the class structure;
     * adding, removing or retyping any field changes it, and instances serialized before such a
     * change can no longer be read back.
     */
    private int id;
    /**
     * commentId is a String kept alongside the int id; neither is derived from the other, so each
     * must be set on its own.
     */
    private String commentId;
    private int correlateId;
    private int type;
    private int supplierId;
    private String songName;
    private String content;
    private int praiseCount;
    private int status;
    private String discussantId;
    private String discussantIcon;
    private String discussantName;
    private String replyUserId;
    private String replyUserName;
    /**
     * Stored as an int here but as a String in DiscoverCommentDetailBean, and isPresenter differs
     * the other way (a String here, an int there), so values cannot be copied between the two
     * classes without conversion.
     */
    private int replyCommentId;
    private String createTime;
    /**
     * A flag kept as a String rather than a boolean; this class assigns no default, so an unset
     * value is null.
     */
    private String isPraise;
    private String isPresenter;
    private String contentType;
    /**
     * Set independently of details: nothing here keeps it equal to details.size(), so a bean can
     * hold a count of 10 alongside a list of three entries.
     */
    private int detailsCount;
    private List<DiscoverDetailsBean> details;
    private String title;
    private String voiceUrl;
    private String voiceContent;
    private String voiceDuration;
    private int resourceType;
    private int isTop;  //是否加精    1：加精  0：取消加精
    private String isBeReplyAnchor; //是否被管理员回复  Y：是 N：否
    //是否关注该用户  0未关注 1：已关注
    private int isFollow;
    //评论点击次数
    private int clickCount;

    private List<ImgListBean> imgList;

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getIsFollow() {
        return isFollow;
    }

    /**
     * No range check: values other than 0 and 1 are stored as given, and a freshly built bean
     * reads 0, meaning not followed.
     */
    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    /**
     * Stores the caller's list reference without copying, so later edits to that list show through
     * getImgList(); a null argument leaves the field null.
     */
    public void setImgList(List<ImgListBean> imgList) {
        this.imgList = imgList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCorrelateId(int correlateId) {
        this.correlateId = correlateId;
    }

    public int getCorrelateId() {
        return correlateId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongName() {
        return songName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setDiscussantId(String discussantId) {
        this.discussantId = discussantId;
    }

    public String getDiscussantId() {
        return discussantId;
    }

    public void setDiscussantIcon(String discussantIcon) {
        this.discussantIcon = discussantIcon;
    }

    public String getDiscussantIcon() {
        return discussantIcon;
    }

    public void setDiscussantName(String discussantName) {
        this.discussantName = discussantName;
    }

    public String getDiscussantName() {
        return discussantName;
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

    public void setReplyCommentId(int replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public int getReplyCommentId() {
        return replyCommentId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getIsPraise() {
        return isPraise;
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

    public void setDetailsCount(int detailsCount) {
        this.detailsCount = detailsCount;
    }

    public int getDetailsCount() {
        return detailsCount;
    }

    /**
     * Keeps the given list instance, so the caller and this bean share it; calling this does not
     * update detailsCount.
     */
    public void setDetails(List<DiscoverDetailsBean> details) {
        this.details = details;
    }

    public List<DiscoverDetailsBean> getDetails() {
        return details;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceContent(String voiceContent) {
        this.voiceContent = voiceContent;
    }

    public String getVoiceContent() {
        return voiceContent;
    }

    public void setVoiceDuration(String voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public String getVoiceDuration() {
        return voiceDuration;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public int getResourceType() {
        return resourceType;
    }

    /**
     * Any int is accepted; an unset field reads as 0, which the field comment defines as not
     * featured.
     */
    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsBeReplyAnchor(String isBeReplyAnchor) {
        this.isBeReplyAnchor = isBeReplyAnchor;
    }

    public String getIsBeReplyAnchor() {
        return isBeReplyAnchor;
    }
}
