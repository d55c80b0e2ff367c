/*
 * Int identifiers for home-screen channels and content categories, plus a log tag; small values 0
 * to 4 and 11 to 15 sit beside a 1001 to 1005 block.
 */
package com.calvetia.reducefat.constant;

/**
 * 首页频道相关常量
 */
public class ChannelConstants {

    /**
     * Text label for the channel group; it is the only String member here and is not a channel
     * code.
     */
    public static final String TAG = "CHANNEL";

    /**
     * 缺省
     */
    public static final int DEFAULT = 0;

    /**
     * 首页
     */
    public static final int HOME = 1;

    /**
     * fm
     */
    public static final int FM = 2;

    /**
     * 直播
     */
    public static final int LIVE = 1003;

    /**
     * 发现
     */
    public static final int FIND = 3;

    /**
     * 我的
     */
    public static final int MINE = 4;

    /**
     * 精选
     */
    public static final int RECOMMEND = 11;

    /**
     * 视频
     */
    public static final int VIDEO = 12;

    /**
     * 活动
     */
    public static final int ACTIVITY = 13;

    /**
     * 更多
     */
    public static final int MORE = 14;

    /**
     * 搜索
     */
    public static final int SEARCH = 15;

    /**
     * 专辑
     */
    public static final int ALBUM = 1001;

    /**
     * 音乐，fm啊
     */
    public static final int SONG = 1002;

    /**
     * 回放
     */
    public static final int REPLAY = 1004;

    /**
     * 资讯
     */
    public static final int INFO = 1005;
}
