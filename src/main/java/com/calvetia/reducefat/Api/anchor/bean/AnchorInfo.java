/*
 * Wraps the anchor detail reply from getAnchorInfo in AnchorListApi, keeping the data in one
 * AnchorEntity under entity rather than in a con list. The entity gathers the anchor's id, name
 * and picture, a zone model type and a background address. It also holds the broadcast the anchor
 * belongs to, the fan count and fan nickname, focus and unfocus icons, the follow state, a level
 * icon and the reward switch.
 */
package com.calvetia.reducefat.Api.anchor.bean;

import com.hzlh.sdk.net.BaseBean;

/**
 * 主播详情
 */
public class AnchorInfo extends BaseBean {
    /**
     * Null when the reply carries no entity, so callers must check getEntity before calling any
     * getter on it.
     */
    private AnchorEntity entity;

    public AnchorEntity getEntity() {
        return entity;
    }

    public void setEntity(AnchorEntity entity) {
        this.entity = entity;
    }

    public static class AnchorEntity {
        private String anchorpersonId;
        private String anchorpersonName;
        private String anchorpersonPic;
        private String anchorzoneModelType;
        /**
         * bgUrl is a plain address string; the con string returned by a changeAnchorBg upload is a
         * separate value, and nothing here copies it into this field.
         */
        private String bgUrl;
        private String broadcastId;
        private String broadcastName;
        private String fansNickName;
        /**
         * fansNum is an int and reads 0 when the reply leaves it out.
         */
        private int fansNum;
        private String focusIcon;
        private String unfocusIcon;
        /**
         * isFollow is an int here but a string in AnchorListBean.AnchorBean, so the two are
         * compared differently; an unset value reads 0.
         */
        private int isFollow;
        private String levelIcon;
        /** 1 时打赏开关开启 */
        private String switchStatus;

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

        public String getAnchorzoneModelType() {
            return anchorzoneModelType;
        }

        public void setAnchorzoneModelType(String anchorzoneModelType) {
            this.anchorzoneModelType = anchorzoneModelType;
        }

        public String getBgUrl() {
            return bgUrl;
        }

        public void setBgUrl(String bgUrl) {
            this.bgUrl = bgUrl;
        }

        public String getBroadcastId() {
            return broadcastId;
        }

        public void setBroadcastId(String broadcastId) {
            this.broadcastId = broadcastId;
        }

        public String getBroadcastName() {
            return broadcastName;
        }

        public void setBroadcastName(String broadcastName) {
            this.broadcastName = broadcastName;
        }

        public String getFansNickName() {
            return fansNickName;
        }

        public void setFansNickName(String fansNickName) {
            this.fansNickName = fansNickName;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public String getFocusIcon() {
            return focusIcon;
        }

        public void setFocusIcon(String focusIcon) {
            this.focusIcon = focusIcon;
        }

        public String getUnfocusIcon() {
            return unfocusIcon;
        }

        public void setUnfocusIcon(String unfocusIcon) {
            this.unfocusIcon = unfocusIcon;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }

        /**
         * switchStatus is a string, so the on case is the text "1"; an unset value is null, not
         * "0".
         */
        public String getSwitchStatus() {
            return switchStatus;
        }

        public void setSwitchStatus(String switchStatus) {
            this.switchStatus = switchStatus;
        }
    }
}
