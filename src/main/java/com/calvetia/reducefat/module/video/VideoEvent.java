/*
 * Holds one playback event code in a mutable field. The constants group codes by hundreds: 1xx
 * screen mode, 2xx controller bar visibility, 3xx playback state and 4xx the parse click.
 */
package com.calvetia.reducefat.module.video;

public class VideoEvent {

    /**
     * 全屏模式
     */
    public static final int VIDEO_SCREEN_FULL = 102;
    /**
     * 普通模式
     */
    public static final int VIDEO_SCREEN_NORMAL = 101;

    /**
     * 控制栏隐藏
     */
    public static final int VIDEO_CONTROLLER_HIDE = 201;
    /**
     * 控制栏显示
     */
    public static final int VIDEO_CONTROLLER_SHOW = 202;

    /**
     * 视频暂停
     */
    public static final int VIDEO_PAUSE = 301;

    /**
     * 视频暂停（回放）
     */
    public static final int VIDEO_REPLY_PAUSE = 302;

    /**
     * 视频开始（播放）
     */
    public static final int VIDEO_PLAY = 303;

    /**
     * 视频播放完成（回放）
     */
    public static final int VIDEO_REPLY_COMPLETE = 304;

    /**
     * 解析试听
     */
    public static final int PARSE_CLICK = 401;

    /**
     * No value is checked, so any int can be stored; when unset it reads 0, which matches no
     * constant.
     */
    private int event;


    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }
}
