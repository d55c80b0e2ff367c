/*
 * Carries one page of messages. currentPage and totalPage drive paging, and con holds
 * myMessageItem entries. Each item describes one reply: its id and text, a related object given by
 * id and type, the comment replied to, the replying user's id and name, and a creation time.
 */
package com.calvetia.reducefat.Api.User.message;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 消息列表（评论、通知），按页返回
 */
public class MyMessageBean extends BaseBean {
    /**
     * Java sets ints to 0, so 0 is also what an unset page number reads as.
     */
    private int currentPage;
    /**
     * Nothing in this class checks that currentPage stays at or below totalPage.
     */
    private int totalPage;
    /**
     * The list stays null until setCon runs, so a caller should check for null before iterating.
     */
    private List<myMessageItem> con;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<myMessageItem> getCon() {
        return con;
    }

    public void setCon(List<myMessageItem> con) {
        this.con = con;
    }

    /**
     * The lower-case class name is used as written elsewhere. Being static nested, it needs no
     * MyMessageBean instance.
     */
    public static class myMessageItem {
        private String replyId;
        private String replyContent;
        private String correlateId;
        /**
         * correlateType is a free String; no set of allowed values is enforced here.
         */
        private String correlateType;
        private String replyCommentId;
        private String replyUserId;
        private String replyUserName;
        /**
         * The creation time is kept as text; any date parsing is left to the caller.
         */
        private String createTime;

        public String getReplyId() {
            return replyId;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public String getCorrelateId() {
            return correlateId;
        }

        public void setCorrelateId(String correlateId) {
            this.correlateId = correlateId;
        }

        public String getCorrelateType() {
            return correlateType;
        }

        public void setCorrelateType(String correlateType) {
            this.correlateType = correlateType;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
