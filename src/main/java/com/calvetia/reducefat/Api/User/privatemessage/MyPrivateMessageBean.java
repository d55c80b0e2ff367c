/*
 * Carries a list of private-message conversations on top of BaseBean's fields. Each
 * PrivateMessageItem in con holds the other user's id, name and icon, the content with its
 * contentType, a messageNum count and an isAnchorperson flag.
 */
package com.calvetia.reducefat.Api.User.privatemessage;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 收到的私信会话列表
 */
public class MyPrivateMessageBean extends BaseBean {
    /**
     * The list stays null until setCon runs, and getCon returns the stored list itself rather than
     * a copy.
     */
    private List<PrivateMessageItem> con;

    public List<PrivateMessageItem> getCon() {
        return con;
    }

    public void setCon(List<PrivateMessageItem> con) {
        this.con = con;
    }

    public static class PrivateMessageItem {
        private String id;
        private String userId;
        private String userName;
        private String userIcon;
        private String content;
        /**
         * contentType is a String, and this class does not check its values.
         */
        private String contentType;
        /**
         * messageNum is an int, so an unset count reads 0.
         */
        private int messageNum;
        /**
         * The flag is kept as an int, not a boolean. Nothing here limits it to 0 or 1.
         */
        private int isAnchorperson;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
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

        public int getMessageNum() {
            return messageNum;
        }

        public void setMessageNum(int messageNum) {
            this.messageNum = messageNum;
        }

        public int getIsAnchorperson() {
            return isAnchorperson;
        }

        public void setIsAnchorperson(int isAnchorperson) {
            this.isAnchorperson = isAnchorperson;
        }
    }
}
