/*
 * Carries a paged list of anchors in con and serves as the reply type for both getBroadcastAnchor
 * and myFollowAnchor in AnchorListApi. Each AnchorBean has an id of its own beside anchorpersonId,
 * the anchor's name and picture, a follow flag, a fan count and a fan nickname.
 */
package com.calvetia.reducefat.Api.anchor.bean;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 主播列表（我关注的主播）
 */
public class AnchorListBean extends BaseBean {
    private List<AnchorBean> con;

    public List<AnchorBean> getCon() {
        return con;
    }

    public void setCon(List<AnchorBean> con) {
        this.con = con;
    }

    public static class AnchorBean {
        /**
         * id is kept apart from anchorpersonId; nothing here says they hold the same value, so
         * they should not be swapped for each other.
         */
        private String id;
        private String anchorpersonId;
        private String anchorpersonName;
        private String anchorpersonPic;
        /** 1 已关注 */
        private String isFollow;
        private int fansNum;
        private String fansNickName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAnchorpersonId() {
            return anchorpersonId;
        }

        public void setAnchorpersonId(String anchorpersonId) {
            this.anchorpersonId = anchorpersonId;
        }

        public String getAnchorpersonName() {
            return anchorpersonName;
        }

        public void setAnchorpersonName(String anchorpersonName) {
            this.anchorpersonName = anchorpersonName;
        }

        public String getAnchorpersonPic() {
            return anchorpersonPic;
        }

        public void setAnchorpersonPic(String anchorpersonPic) {
            this.anchorpersonPic = anchorpersonPic;
        }

        /**
         * isFollow is a string, so the followed case tests the text "1"; null means the reply left
         * it out.
         */
        public String getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }

        /**
         * fansNum is an int and reads 0 when unset.
         */
        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public String getFansNickName() {
            return fansNickName;
        }

        public void setFansNickName(String fansNickName) {
            this.fansNickName = fansNickName;
        }
    }
}
