package com.calvetia.reducefat.module.homepage;

/**
 * 首页菜单的类型
 */
public class SystemMenuType {

    /***
     * 我的
     */
    public static final int MENU_MINE = 1;
    /***
     * 推荐
     */
    public static final int MENU_RECOMMEND = 2;
    /***
     * 电台
     */
    public static final int MENU_RADIO = 3;
    /***
     * 分类
     */
    public static final int MENU_CLASSIFY = 4;
    /***
     * 视频
     */
    public static final int MENU_VIDEO = 5;
    /***
     * 问答
     */
    public static final int MENU_QA = 6;
    /***
     * 直播
     */
    public static final int MENU_LIVE = 7;
}
