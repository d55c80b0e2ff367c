/*
 * Holds two sets of type codes. The int TYPE_* values, 0 through 10, name list layouts. The String
 * CHANNEL_* and TYPE_PRODUTC values are compared with String.valueOf of a section's or item's type
 * to pick where a tap goes.
 */
package com.calvetia.reducefat.module.homepage.template;

public class Types {
    //所有状态类型
    public static final int  TYPE_GRID_THREE = 0;
    public static final int  TYPE_LIST_COMMON = 1;
    public static final int  TYPE_IMAGE_SINGLE = 2;
    public static final int  TYPE_GRID_TWO = 3;
    public static final int  TYPE_GRID_THREE_ROUND= 4;
    public static final int  TYPE_LIST_VIDEO = 5;
    public static final int  TYPE_LIST_RADIO = 6;
    public static final int  TYPE_GRID_RADIO = 7;
    public static final int  TYPE_RV_TWO = 8;
    public static final int  TYPE_RV_THREE = 9;
    public static final int  TYPE_CONTENT = 10;


    public static final String CHANNEL_SONG = "12";//音频
    public static final String TYPE_PRODUTC = "20";//带货产品
    public static final String CHANNEL_RADIO = "5";//电台
    public static final String CHANNEL_EVNET = "3";//事件
    public static final String CHANNEL_VIDEO = "8";//视频
    public static final String CHANNEL_ANCHOR = "10";//主播
    public static final String CHANNEL_ANCHOR_DYNAMIC = "9";//主播动态
    /**
     * NUM_TYPE matches the eleven int values 0 through 10, so it must be raised whenever a new
     * TYPE_* value is added.
     */
    public static final int NUM_TYPE = 11; //目前使用的状态类型数量,增加类型是需要增加数量
}
