/*
 * Integer codes shared across the app for true/false flags, content types, live-event phases, Q&A
 * answer states and Q&A record kinds; callers compare stored or received ints against these.
 */
package com.calvetia.reducefat.constant;

/**
 * app逻辑类型相关常量
 */
public class AppType {

    /**
     * 真
     */
    public static final int TRUE = 1;

    /**
     * 假
     */
    public static final int FALSE = 0;

    /**
     * 专辑
     */
    public static final int TYPE_ALBUM = 3;

    /**
     * 活动
     */
    public static final int TYPE_EVENT = 5;

    /**
     * 图文直播
     */
    public static final int TYPE_IMG_TEXT = 6;

    /**
     * 电台直播
     */
    public static final int TYPE_RADIO_LIVE = 7;

    /**
     * 栏目直播
     */
    public static final int TYPE_COLUMN_LIVE = 8;

    /**
     * 节目单
     */
    public static final int TYPE_PROGRAM_LIST = 9;

    /**
     * 视频点播
     */
    public static final int TYPE_VIDEO_VOD = 11;

    /**
     * 红包
     */
    public static final int TYPE_RED_PAPER = 30;
    /**
     * More content type codes; the values are not contiguous, so a switch on a type must list each
     * code and cannot assume a range.
     */
    public static final int TYPE_ANCHOR = 12;
    public static final int TYPE_TOPIC = 19;
    public static final int TYPE_VOTE = 24;
    public static final int TYPE_SHOP = 26;

    /**
     * 1.未结束-预约中
     * <p>
     * 2.未结束-活动已开始
     * <p>
     * 3.已结束
     */
    public static final int PRE_LIVE = 1;
    /**
     * END_LIVE is declared before ON_LIVE, but by value the phases run PRE_LIVE 1, ON_LIVE 2,
     * END_LIVE 3.
     */
    public static final int END_LIVE = 3;
    public static final int ON_LIVE = 2;

    //回答问题状态   0--未回答  1--已回答  2--已过期
    public static final int QA_STATE_ANSWER_NO = 0;
    public static final int QA_STATE_ANSWER = 1;
    public static final int QA_STATE_ANSWER_OUTDATE = 2;

    // 0--问题  1--回答  2--问题plus  3--回答plus
    public static final int QA_TYPE_QUESTION = 0;
    /**
     * The plus kinds mirror the plain ones two higher: question 0 becomes 2 and answer 1 becomes
     * 3.
     */
    public static final int QA_TYPE_ANSWER = 1;
    public static final int QA_TYPE_QUESTION_PLUS = 2;
    public static final int QA_TYPE_ANSWER_PLUS = 3;
}
