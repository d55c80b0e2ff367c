package com.calvetia.reducefat.Api.song;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;

public interface SongDao {

    /**
     * 获取根据歌曲id获取歌曲信息接口
     *
     * @param songId       歌曲id
     * @param providerCode 歌曲提供商名称
     * @param callBack     请求回调接口
     */
    void getSongInfo(Context context, String songId, String providerCode, CallBack<SongInfoBean> callBack);


    /**
     * 上传歌曲时长数据
     *
     * @param duration duration
     * @param songId   songId
     */
    void uploadSongDuration(String duration, String songId);

}
