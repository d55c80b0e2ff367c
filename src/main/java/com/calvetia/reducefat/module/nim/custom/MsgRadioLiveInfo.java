/*
 * A single-field body with the broadcast video address as a plain string, exposed through a getter
 * and setter.
 */
package com.calvetia.reducefat.module.nim.custom;

/**
 * 自定义消息中广播视频信号（dataType 7）的消息体：视频地址，为空表示没有视频。
 */
public class MsgRadioLiveInfo {
    private String broadcastVideo;

    public String getBroadcastVideo() {
        return broadcastVideo;
    }

    public void setBroadcastVideo(String broadcastVideo) {
        this.broadcastVideo = broadcastVideo;
    }
}
