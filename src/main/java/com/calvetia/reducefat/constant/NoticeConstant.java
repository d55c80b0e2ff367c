/*
 * Int action codes for playback controls, plus a key string and an action string used to pass
 * them.
 */
package com.calvetia.reducefat.constant;

public class NoticeConstant {

    /**
     * 播放
     */
    public static final int ACTION_GO_PLAY = 0;

    /**
     * 关闭
     */
    public static final int ACTION_CLOSE_ID = 1;

    /**
     * 前一首
     */
    public static final int ACTION_PREV_ID = 2;

    /**
     * 后一首
     */
    public static final int ACTION_NEXT_ID = 3;

    /**
     * 暂停播放
     */
    public static final int ACTION_PAUSE_ID = 5;

    /**
     * 继续播放
     */
    public static final int ACTION_PLAY_ID = 4;


    public static final String TAG_ACTION_ID = "actionId";

    /**
     * Not final, unlike TAG_ACTION_ID, so it can be reassigned at runtime.
     */
    public static String INTENT_ACTION = "INTENT_ACTION_com.calvetia.reducefat";
}
