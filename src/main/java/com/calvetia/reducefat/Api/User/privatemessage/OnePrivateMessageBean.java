/*
 * Carries the message history with one user. con lists OnePrivateMessageItem entries, each with an
 * id, content and contentType, a creation time, the other party's id and icon, and a duration
 * string. Each item also carries a bShowTime boolean with its own getter and setter, so display
 * state can be stored alongside the server fields.
 */
package com.calvetia.reducefat.Api.User.privatemessage;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 与某个用户的私信记录
 */
public class OnePrivateMessageBean extends BaseBean {
    /**
     * The list stays null until setCon runs. getCon hands back the same list object.
     */
    private List<OnePrivateMessageItem> con;

    public List<OnePrivateMessageItem> getCon() {
        return con;
    }

    public void setCon(List<OnePrivateMessageItem> con) {
        this.con = con;
    }

    public static class OnePrivateMessageItem {
        private String id;
        private String content;
        private String contentType;
        private String createTime;
        private String discussantId;
        private String discussantIcon;
        /**
         * duration is kept as text, so it must be parsed before it can be compared or summed.
         */
        private String duration;
        /** 本地使用：是否显示时间 */
        private boolean bShowTime;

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

        public String getDiscussantIcon() {
            return discussantIcon;
        }

        public void setDiscussantIcon(String discussantIcon) {
            this.discussantIcon = discussantIcon;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        /**
         * The accessor names follow the field name bShowTime as written, which gives isbShowTime
         * and setbShowTime.
         */
        public boolean isbShowTime() {
            return bShowTime;
        }

        /**
         * A boolean field starts false, so each item reads false until setbShowTime(true) is
         * called.
         */
        public void setbShowTime(boolean bShowTime) {
            this.bShowTime = bShowTime;
        }
    }
}
