package com.calvetia.reducefat.Api.countBehavior;

import android.content.Context;

/*
 * 功能描述：用户行为统计，API定义
 */

public interface CountBehaviorDao {

    /**
     * 统计app 启动次数
     *
     */
    void countApp(Context context, String type);

    /**
     * 统计专辑点击量
     */
    void countAlbum(String type, String albumId, String albumName);

    /**
     * 单集 的统计
     */
    void countSingle(String type, String albumId, String albumCode, String singleId, String singleCode) ;

    /**
     * 新闻点击，
     */
    void countNews(String type, String newsId, String newsName);

    /**
     * 牛人榜单，运动 流行榜单
     */
    void countModules(String type, String modulesId, String modulesName);

    /**
     * 精彩节目
     *
     */
    void countProgram(String type, String freqId, String freqName, String programId, String programName);

    /**
     * 统计停留时间
     */
    void countDuration(final String type, final String businessId, final String startTime, final String endTime);

    /**
     * 用户登录信息
     */
    void countUserLogin();

    /**
     * 统计登出信息
     */
    void countUserLogout();

    /**
     * 历史收听记录
     *
     * @param pid
     * @param cid
     * @param providerCode
     * @param type         用途类型    1应用下载     2电台
     * @param channelType  渠道类型   1手机 2网站 3微博 4微信
     */
    void countUserAction(String pid, String cid, String providerCode, String type, String channelType);

    /**
     * 统计启动次数
     */
    void countUserStart();

    /**
     * 统计视频点击量  跟countModules 功能一样，这里做下细分，更适合代码阅读
     * @param type 1 点击首页某个item 2 点击首页更多 3  点击 热门专辑的item 4按就专辑搜索  (这里统计的操作包括搜索)5收听结束
     * @param modulesName 名称
     * @param modulesId 视频id
     */
    void countVideo(final String modulesId, final String modulesName, final String type, final String videoModulesFalg);

    /**
     * 统计视频播放错误行为
     * @param errorCode
     * @param wrongAddress  网络地址 或 文件地址
     */
    void playerException(int errorCode, String wrongAddress);

    /**
     * 统计分享点
     * @param anchorpersonId  主播id
     * @param backListenTime  返听时间
     * @param shareBusinessCode  分享业务统计代码
     * @param shareBusinessId  分享业务id
     * @param shareBusinessType  分享业务类型 1电台 2专辑 3节目 4新闻 5精彩节目
     * @param shareTrench   分享渠道（1.QQ  2.QQ空间  3.HZFM 4.微信   5微信朋友圈  6.新浪    7.分享次数）
     */
    void countShare(String anchorpersonId, String backListenTime, String shareBusinessCode, String shareBusinessId, int shareBusinessType, int shareTrench);
}
