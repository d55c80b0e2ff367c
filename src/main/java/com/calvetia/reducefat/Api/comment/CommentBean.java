/*
 * Holds the parsed response of the top-level comment lists fetched by getCommentList and
 * getSpecialCommentList in CommentApi: a paging cursor, the comments in con, and for each comment
 * a nested preview of its replies. Every getter and setter only reads or writes its field, with no
 * checks, copies or defaults, so a list stays null unless its setter fills it. The flags differ in
 * type: isPraise and isTop are ints, while isPresenter and isBeReplyAnchor are Strings, so each
 * must be compared in its own type. ConBean is also reused by SecondCommentBean.replyInfo for the
 * parent comment of a reply thread.
 */
package com.calvetia.reducefat.Api.comment;

import com.brinonor.library.rx.bean.discover.ImgListBean;
import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 评论列表，curcount 为下一页游标，des 为评论总数
 */
public class CommentBean extends BaseBean {
    /**
     * curcount is an int, while CommentApi takes fId as a String, so the next request needs
     * String.valueOf(curcount).
     */
    private int curcount;
    /**
     * Holds the top-level comments of the page. It stays null unless setCon fills it.
     */
    private List<ConBean> con;

    public int getCurcount() {
        return curcount;
    }

    public void setCurcount(int curcount) {
        this.curcount = curcount;
    }

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    /**
     * One top-level comment with its author, reply target, like and pin state, optional voice clip
     * and images, and a nested reply preview. PraiseBean's tag and sum carry the same two facts as
     * isPraise and praiseCount.
     */
    public static class ConBean {
        private String id;
        /**
         * type is an int here, while CommentApi sends type as a String.
         */
        private int type;
        private String content;
        private String contentType;
        private String createTime;
        private String discussantId;
        private String discussantName;
        private String discussantIcon;
        private String replyUserId;
        private String replyUserName;
        /**
         * isPresenter and isBeReplyAnchor are Strings, not booleans or ints, and no getter
         * converts them.
         */
        private String isPresenter;
        private String isBeReplyAnchor;
        /**
         * isPraise is an int flag; PraiseBean.tag uses 1 for liked.
         */
        private int isPraise;
        private int praiseCount;
        /** 1:置顶 0:未置顶 */
        private int isTop;
        private String voiceUrl;
        /**
         * voiceDuration is a String, so any arithmetic on it needs parsing by the caller.
         */
        private String voiceDuration;
        private List<ImgListBean> imgList;
        /**
         * detailsCount is stored apart from details, so it can differ from details.size(); nothing
         * here keeps the two in step.
         */
        private int detailsCount;
        private List<DetailsBean> details;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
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

        public String getDiscussantIcon() {
            return discussantIcon;
        }

        public void setDiscussantIcon(String discussantIcon) {
            this.discussantIcon = discussantIcon;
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

        public String getIsPresenter() {
            return isPresenter;
        }

        public void setIsPresenter(String isPresenter) {
            this.isPresenter = isPresenter;
        }

        public String getIsBeReplyAnchor() {
            return isBeReplyAnchor;
        }

        public void setIsBeReplyAnchor(String isBeReplyAnchor) {
            this.isBeReplyAnchor = isBeReplyAnchor;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        public String getVoiceDuration() {
            return voiceDuration;
        }

        public void setVoiceDuration(String voiceDuration) {
            this.voiceDuration = voiceDuration;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public void setImgList(List<ImgListBean> imgList) {
            this.imgList = imgList;
        }

        public int getDetailsCount() {
            return detailsCount;
        }

        public void setDetailsCount(int detailsCount) {
            this.detailsCount = detailsCount;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        /**
         * A reply shown under a top-level comment. It is a slimmer record than ConBean, with no
         * time, icon, like or media fields, but it has a replyCommentId that ConBean lacks.
         */
        public static class DetailsBean {
            private String id;
            private String content;
            private String contentType;
            private String discussantId;
            private String discussantName;
            private String replyCommentId;
            private String replyUserId;
            private String replyUserName;
            private String isPresenter;
            private String isBeReplyAnchor;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getContentType() {
                return contentType;
            }

            public void setContentType(String contentType) {
                this.contentType = contentType;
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

            public String getReplyCommentId() {
                return replyCommentId;
            }

            public void setReplyCommentId(String replyCommentId) {
                this.replyCommentId = replyCommentId;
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

            public String getIsPresenter() {
                return isPresenter;
            }

            public void setIsPresenter(String isPresenter) {
                this.isPresenter = isPresenter;
            }

            public String getIsBeReplyAnchor() {
                return isBeReplyAnchor;
            }

            public void setIsBeReplyAnchor(String isBeReplyAnchor) {
                this.isBeReplyAnchor = isBeReplyAnchor;
            }
        }
    }
}
