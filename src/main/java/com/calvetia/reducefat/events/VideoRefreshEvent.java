/*
 * Event that tells a video list what to do through a type code, with an optional single video and
 * an optional full list.
 */
package com.calvetia.reducefat.events;

import com.calvetia.reducefat.Api.video.bean.VideoListBean;

/**
 * 视频列表刷新事件
 */
public class VideoRefreshEvent {
    /**
     * Type codes for setType; an event that is never given a type reads as REFRESH, because the
     * int field starts at 0.
     */
    public static final int REFRESH = 0;
    public static final int LOADMORE = 1;
    public static final int COMPLETE = 2;
    public static final int REFRESH_ALL =3;
    public static final int REFRESH_LIVE_STATE = 4;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private VideoListBean.VideosBean bean;

    public VideoListBean.VideosBean getBean() {
        return bean;
    }

    public void setBean(VideoListBean.VideosBean bean) {
        this.bean = bean;
    }

    public VideoListBean getVideoListBean() {
        return videoListBean;
    }

    public void setVideoListBean(VideoListBean videoListBean) {
        this.videoListBean = videoListBean;
    }

    private VideoListBean videoListBean;
}
