/*
 * Mutable holder for one entry of the follow and fan lists that UserInfoService returns, carrying
 * anchor profile data, follow state, live-room state and icon URLs. Each field has a plain getter
 * and setter with no checks, so each value is exactly what was set or received.
 */
package com.brinonor.library.rx.bean;

/**
 * 粉丝列表bean
 */
public class FansBean
{
    /**
     * "id":"主键",
     * "anchorpersonId":"主播id",
     * "anchorpersonName":"主播名称",
     * "anchorpersonPic":"主播头像",
     * "bgUrl":"背景图片",
     * "fansNickName":"粉丝昵称",
     * "userId":"用户id",
     * "userIntroduce":"用户介绍",
     * "fansNum":"粉丝数",
     * "isFollow"："是否关注 0关注 1取消关注：
     * "levelIcon":"主播等级标志",
     * "ifHasLive":"是否直播中 1：直播中 0：不在直播中",
     * "broadcastModel":"是否在直播间,"对应的value：0 未开播 1直播中 2 回放中",
     * "anchorzoneModelType":"是否在线，对应的value：0 未开播 1直播中 2 回放中",
     * "interactiveModelType":"互动模块是否显示,对应的value：0 显示 1 不显示",
     * "broadcastName":"直播间名称",
     * "broadcastId":"直播间id",
     * "switchStatus":"开关",
     * "focusIcon":"关注图标url",
     * "unfocusIcon":"取消关注图标url",
     */
    private String id;
    private String anchorpersonId;//主播id
    private String anchorpersonName;//主播名称
    private String anchorpersonPic;//主播头像
    /**
     * bgUrl, anchorpersonPic, levelIcon, focusIcon and unfocusIcon hold URL strings only; nothing
     * here loads or validates them.
     */
    private String bgUrl;//背景图片
    private String fansNickName;//粉丝昵称
    private String userIntroduce;//用户介绍
    /**
     * fansNum is an int, so it reads 0 when never set and cannot hold a count beyond
     * Integer.MAX_VALUE.
     */
    private int fansNum;//粉丝数
    /**
     * Because isFollow is an int, an unset value reads 0, which under the codes above means
     * followed, so a missing value cannot be told apart from a real 0.
     */
    private int isFollow;//是否关注 0关注 1取消关注
    private String levelIcon;//主播等级标志
    /**
     * Likewise, an unset ifHasLive reads 0, which is the not-live code.
     */
    private int ifHasLive;//是否直播中 1：直播中 0：不在直播中
    /**
     * broadcastModel, anchorzoneModelType and interactiveModelType hold numeric codes as Strings,
     * so compare them with "1" rather than 1, and expect null when unset.
     */
    private String broadcastModel;//是否在直播间,"对应的value：0 未开播 1直播中 2 回放中";
    private String anchorzoneModelType;//是否在线，对应的value：0 未开播 1直播中 2 回放中;
    private String interactiveModelType;//互动模块是否显示,对应的value：0 显示 1 不显示;
    private String broadcastName;//直播间名称;
    private String broadcastId;//直播间id;
    private String switchStatus;//开关;
    private String focusIcon;//关注图标url;
    private String unfocusIcon;//取消关注图标url;
    /**
     * Unlike the other fields, isAnchorPerson and anchorId have no entry in the key list above.
     * anchorId is a separate field beside anchorpersonId, and nothing in this class links the two.
     */
    private String isAnchorPerson;//是否是主播;
    private String anchorId;//主播id;
    private String userId;//用户id;

    public void setId(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }

    public void setAnchorpersonId(String anchorpersonId)
    {
        this.anchorpersonId = anchorpersonId;
    }

    public String getAnchorpersonId()
    {
        return anchorpersonId;
    }

    public void setAnchorpersonName(String anchorpersonName)
    {
        this.anchorpersonName = anchorpersonName;
    }

    public String getAnchorpersonName()
    {
        return anchorpersonName;
    }

    public void setAnchorpersonPic(String anchorpersonPic)
    {
        this.anchorpersonPic = anchorpersonPic;
    }

    public String getAnchorpersonPic()
    {
        return anchorpersonPic;
    }

    public void setBgUrl(String bgUrl)
    {
        this.bgUrl = bgUrl;
    }

    public String getBgUrl()
    {
        return bgUrl;
    }

    public void setFansNickName(String fansNickName)
    {
        this.fansNickName = fansNickName;
    }

    public String getFansNickName()
    {
        return fansNickName;
    }

    public void setFansNum(int fansNum)
    {
        this.fansNum = fansNum;
    }

    public int getFansNum()
    {
        return fansNum;
    }

    /**
     * setIsFollow stores the code unchanged; nothing limits it to 0 or 1.
     */
    public void setIsFollow(int isFollow)
    {
        this.isFollow = isFollow;
    }

    public int getIsFollow()
    {
        return isFollow;
    }

    public void setLevelIcon(String levelIcon)
    {
        this.levelIcon = levelIcon;
    }

    public String getLevelIcon()
    {
        return levelIcon;
    }

    /**
     * No range check is made, so any int is stored as the live code.
     */
    public void setIfHasLive(int ifHasLive)
    {
        this.ifHasLive = ifHasLive;
    }

    public int getIfHasLive()
    {
        return ifHasLive;
    }

    public void setBroadcastModel(String broadcastModel)
    {
        this.broadcastModel = broadcastModel;
    }

    public String getBroadcastModel()
    {
        return broadcastModel;
    }

    public void setInteractiveModelType(String interactiveModelType)
    {
        this.interactiveModelType = interactiveModelType;
    }

    public String getInteractiveModelType()
    {
        return interactiveModelType;
    }

    public void setAnchorzoneModelType(String anchorzoneModelType)
    {
        this.anchorzoneModelType = anchorzoneModelType;
    }

    public String getAnchorzoneModelType()
    {
        return anchorzoneModelType;
    }

    public void setBroadcastName(String broadcastName)
    {
        this.broadcastName = broadcastName;
    }

    public String getBroadcastName()
    {
        return broadcastName;
    }

    public void setBroadcastId(String broadcastId)
    {
        this.broadcastId = broadcastId;
    }

    public String getBroadcastId()
    {
        return broadcastId;
    }

    /**
     * switchStatus is kept as free text, and this class gives its values no meaning.
     */
    public void setSwitchStatus(String switchStatus)
    {
        this.switchStatus = switchStatus;
    }

    public String getSwitchStatus()
    {
        return switchStatus;
    }

    public void setFocusIcon(String focusIcon)
    {
        this.focusIcon = focusIcon;
    }

    public String getFocusIcon()
    {
        return focusIcon;
    }

    public void setUnfocusIcon(String unfocusIcon)
    {
        this.unfocusIcon = unfocusIcon;
    }

    public String getUnfocusIcon()
    {
        return unfocusIcon;
    }

    public void setIsAnchorPerson(String isAnchorPerson)
    {
        this.isAnchorPerson = isAnchorPerson;
    }

    public String getIsAnchorPerson()
    {
        return isAnchorPerson;
    }

    public void setAnchorId(String anchorId)
    {
        this.anchorId = anchorId;
    }

    public String getAnchorId()
    {
        return anchorId;
    }

    public void setUserIntroduce(String userIntroduce)
    {
        this.userIntroduce = userIntroduce;
    }

    public String getUserIntroduce()
    {
        return userIntroduce;
    }

    /**
     * getUserId returns the user id field, while getAnchorpersonId and getAnchorId each return a
     * different anchor field.
     */
    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getUserId()
    {
        return userId;
    }
}
