/*
 * String codes naming what a comment belongs to, from topics and image-text live to replays,
 * anchor posts and votes.
 */
package com.calvetia.reducefat.constant;

/**
 * Values are strings, so compare them with equals and not ==; the codes 2, 7, 13 and 14 are not
 * defined here.
 */
public class CommentType {
    /**
     * 话题
     */
    public static final String TOPIC = "0";
    /**
     * 图文直播
     */
    public static final String IMG_TEXT = "1";
    /**
     * 活动
     */
    public static final String ACTIVITY = "3";
    /**
     * 单张评论
     */
    public static final String SINGLE = "4";
    /**
     * 从打赏更多跳转而来
     */
    public static final String FROM_GIFT = "5";

    /**
     * 私聊评论  搏客
     */
    public static final String PRIVATE_COMMENT = "6";


    /**
     * 节目单
     */
    public static final String PROGRAM = "8";

    /**
     * 视频
     */
    public static final String VIDEO_LIVE = "9";

    /**
     * 回放
     */
    public static final String VIDEO_REPLAY = "10";

    /**
     * 主播动态
     */
    public static final String ANCHOR_DYNAMIC = "11";

    /**
     * 热点新闻
     */
    public static final String BROKE_NEWS = "12";
    
    /**
     * 投票
     */
    public static final String VOTE = "15";
}
