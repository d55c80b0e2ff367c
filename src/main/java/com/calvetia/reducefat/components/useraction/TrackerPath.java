package com.calvetia.reducefat.components.useraction;

/**
 * Description: 用户行为跟踪地址
 */
public class TrackerPath {
    public static final int MINE = 0;//我的页面
    public static final int CHOICENESS = 1;//发现页面
    public static final int RADIO = 2;//电台页面
    public static final int CLASSIFY = 3;//分类页面

    /**
     * Process-wide mutable values; each stays until the next screen overwrites it.
     */
    public static int WHERE = TrackerPath.MINE;//跟踪页面
    public static String POSITION_NAME = "";//位置名称
    public static String CLASSIFY_LEVEL_NAME = "";//分类栏目层级一名称
    public static String COMMENT_EVENT_NAME = "-";//录音中评论事件名称
    public static String columnId;//栏目ID
    public static String programId;//节目ID
    public static String resourceId;//资源ID
    /**
     * Set from the server response by liveListenTimeRecord when that call had no recordId.
     */
    public static String recordId;
    public static String videoWebChannel = "";//视屏栏目名
    public static boolean isFromLiveRoom = false;//是否来自视频直播间内
}
