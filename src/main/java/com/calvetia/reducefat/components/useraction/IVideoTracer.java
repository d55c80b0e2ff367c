package com.calvetia.reducefat.components.useraction;

import com.gridsum.videotracker.entity.LiveMetaInfo;
import com.gridsum.videotracker.entity.VodMetaInfo;

/**
 * Description: 视频播放接口.
 * <p>
 */
public interface IVideoTracer {
    /**
     * 播发器开始准备
     * 该方法在点击播放的时候就调用，或播放视频准备之前调用该方法
     */
    void beginPreparing();

    /**
     * 播发器结束准备
     * @param isSuccessful:true,表示播放成功
     */
    void endPreparing(Boolean isSuccessful, VodMetaInfo vodMetaInfo);

    /**
     * 播发器结束准备
     * @param isSuccessful:true,表示播放成功
     */
    void endPreparing(Boolean isSuccessful, LiveMetaInfo vodMetaInfo);

    /**
     * 播放状态更新
     * 总的播放时间 totalPlayTime
     * 在上报数据时,填充调用 setTotalPlayDuration从播放状态更新中取
     * state 可能的状态:
     * Play			播放
     * Pause		暂停
     * Drag 		拖动进度条
     * Error		播放错误
     */
    void onStateChanged(String state);

    /**
     * 播放结束,当一次视频播放完成时,需要调用该接口
     * @param isSuccessful:true,表示播放成功
     */
    void endPlay(Boolean isSuccessful);
}
