/*
 * Carries the sender and target details that sendGift reads through ReqGiftSend. It implements
 * Serializable, so instances can go through Java serialization.
 */
package com.calvetia.reducefat.Api.gift;

import java.io.Serializable;

/**
 * description：请求礼物信息
 */
public class ReqGiftBean implements Serializable {
    /**
     * correlateId and objectType are sent in plain text by sendGift and have the same names as two
     * of the parameters getAnchorAccountSum takes.
     */
    private String correlateId;
    private String objectType;
    /**
     * sendGift passes rewardObjectId, rewardObjectName, userAnchorId and userId each through
     * CryptUtil.aesEncryptParameter before sending.
     */
    private String rewardObjectId;
    private String rewardObjectName;
    private String userAnchorId;
    private String userId;
    /**
     * userName and userLevelIcon are sent as given.
     */
    private String userName;
    private String userLevelIcon;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserLevelIcon() {
        return userLevelIcon;
    }

    public void setUserLevelIcon(String userLevelIcon) {
        this.userLevelIcon = userLevelIcon;
    }

    public String getCorrelateId() {
        return correlateId;
    }

    public void setCorrelateId(String correlateId) {
        this.correlateId = correlateId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getRewardObjectId() {
        return rewardObjectId;
    }

    public void setRewardObjectId(String rewardObjectId) {
        this.rewardObjectId = rewardObjectId;
    }

    public String getRewardObjectName() {
        return rewardObjectName;
    }

    public void setRewardObjectName(String rewardObjectName) {
        this.rewardObjectName = rewardObjectName;
    }

    public String getUserAnchorId() {
        return userAnchorId;
    }

    public void setUserAnchorId(String userAnchorId) {
        this.userAnchorId = userAnchorId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
