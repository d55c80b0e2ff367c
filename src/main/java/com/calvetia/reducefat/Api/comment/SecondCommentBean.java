/*
 * Holds the response of CommentApi.getSecondCommentList: con lists the replies to one comment, and
 * replyInfo holds that comment itself. Two different types named ConBean meet here. con uses the
 * nested SecondCommentBean.ConBean, while replyInfo uses CommentBean.ConBean, so a reply and its
 * parent cannot share one typed list. Getters and setters only read and write fields.
 */
package com.calvetia.reducefat.Api.comment;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 某条评论的回复列表；replyInfo 为被回复的那条评论本身
 */
public class SecondCommentBean extends BaseBean {
    /**
     * The unqualified ConBean resolves to the nested class below, not to CommentBean.ConBean.
     */
    private List<ConBean> con;
    private CommentBean.ConBean replyInfo;

    public CommentBean.ConBean getReplyInfo() {
        return replyInfo;
    }

    public void setReplyInfo(CommentBean.ConBean replyInfo) {
        this.replyInfo = replyInfo;
    }

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    /**
     * One reply. It lacks the like, pin, media and nested-reply fields of CommentBean.ConBean, and
     * it carries replyUserName but no replyUserId.
     */
    public static class ConBean {
        private String id;
        private String content;
        private String contentType;
        private String createTime;
        private String discussantId;
        private String discussantName;
        private String discussantIcon;
        private String isPresenter;
        private String replyUserName;
        /** 本地使用：是否显示复制按钮 */
        private boolean bShowCopy;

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

        public String getIsPresenter() {
            return isPresenter;
        }

        public void setIsPresenter(String isPresenter) {
            this.isPresenter = isPresenter;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        public void setReplyUserName(String replyUserName) {
            this.replyUserName = replyUserName;
        }

        /**
         * The accessors are named isbShowCopy and setbShowCopy, keeping the b of the field name.
         */
        public boolean isbShowCopy() {
            return bShowCopy;
        }

        public void setbShowCopy(boolean bShowCopy) {
            this.bShowCopy = bShowCopy;
        }
    }
}
