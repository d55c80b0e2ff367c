/*
 * Fetches song details for the current user and reports a song's duration. Each does so by POSTing
 * a parameter map, built by an anonymous HttpMap.Action, to the base address.
 */
package com.calvetia.reducefat.Api.song;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

/**
 * Description: 歌曲相关接口类
 */
public class SongApi implements SongDao {
    /**
     * Captures BaseAddr when the SongApi is created, whereas uploadSongDuration reads BaseAddr
     * again on each call.
     */
    private final String URL = HttpClentLinkNet.BaseAddr;

    @Override
    public void getSongInfo(Context context, final String songId, final String providerCode, CallBack<SongInfoBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("songId", songId);
                // The chain dereferences UserInfo.getUser(), so a current user must be set before
                // this request is built.
                map.put("userId", UserInfo.getUser().getId());
                map.put("providerCode", providerCode);
            }
        });
        YRequest.getInstance().post(context, URL + "/wifimusicbox/songInfo", SongInfoBean.class, map, callBack);
    }

    @Override
    public void uploadSongDuration(final String duration, final String songId) {
        String url = HttpClentLinkNet.BaseAddr + "/wifimusicbox/updateSongDuration";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("duration", duration);
                map.put("songId", songId);
            }
        });
        // No CallBack is passed, so the caller learns nothing about how this upload turned out.
        YRequest.getInstance().post(url, map);
    }
}
