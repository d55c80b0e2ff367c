/*
 * Holds int codes for click-event kinds, numbered consecutively with no gaps from 202 (vote) to
 * 215 (welfare). Each value identifies exactly one kind. The class has only constants and no
 * behaviour.
 */
package com.calvetia.reducefat.components.useraction;

/**
 * Description: 点击事件类型
 */
public class TrackerType {
    public static final int TYPE_VOTE = 202;
    public static final int TYPE_PRAISE = 203;
    public static final int TYPE_COMMENT = 204;
    public static final int TYPE_PLAY = 205;
    public static final int TYPE_SHARE = 206;
    public static final int TYPE_FACE = 207;
    public static final int TYPE_FOLLOW = 208;
    public static final int TYPE_REWARD = 209;
    public static final int TYPE_TOPIC = 210;
    public static final int TYPE_CONTENT = 211;
    public static final int TYPE_EVENT = 212;
    public static final int TYPE_SHOP = 213;
    public static final int TYPE_RED_PAPER = 214;
    public static final int TYPE_WELFARE = 215;
}
