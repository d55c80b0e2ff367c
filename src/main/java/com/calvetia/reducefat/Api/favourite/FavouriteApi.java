/*
 * Wraps the favourite endpoints. Each method builds its parameters with HttpMap.getMap and an
 * anonymous Action that copies its arguments in, appends a path to HttpClentLinkNet.BaseAddr and
 * posts through the YRequest singleton. Calls that take a CallBack also hand post the bean class
 * for the reply: FavouriteAlbumListBean, FavouriteSongListBean or plain BaseBean.
 * updateAlbumSongId uses the two-argument post and returns nothing to the caller. Some methods
 * take userId as an argument, while others read it from UserInfo.getUser() inside the Action. The
 * class holds no state, so any instance serves.
 */
package com.calvetia.reducefat.Api.favourite;

import android.content.Context;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

/**
 * 收藏相关接口：专辑收藏、歌曲收藏
 */
public class FavouriteApi {

    /**
     * 获取收藏的专辑列表
     */
    public void getFavouriteAlbumList(Context context, final String userId, CallBack<FavouriteAlbumListBean> callBack) {
        // The arguments are final so the anonymous Action can capture them; every method below
        // repeats this pattern.
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/favourite/albumList";
        YRequest.getInstance().post(context, url, FavouriteAlbumListBean.class, params, callBack);
    }

    /**
     * 获取收藏的歌曲列表
     *
     * @param albumId 专辑id，空为全部
     */
    public void getFavouriteSongList(Context context, final String userId, final String albumId, CallBack<FavouriteSongListBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                // albumId is put even when empty or null, since a HashMap accepts null values; the
                // doc above treats an empty id as all albums.
                map.put("albumId", albumId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/favourite/songList";
        YRequest.getInstance().post(context, url, FavouriteSongListBean.class, params, callBack);
    }

    /**
     * 更新收藏的专辑列表
     *
     * @param ids 保留的收藏记录id，逗号分隔
     */
    public void setFavoriteAlbumList(Context context, final String userId, final String ids, CallBack<BaseBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                // ids is one comma-joined string such as "3,7,9" built by the caller; this method
                // neither joins nor checks it.
                map.put("ids", ids);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/favourite/updateAlbumList";
        YRequest.getInstance().post(context, url, BaseBean.class, params, callBack);
    }

    /**
     * 批量取消收藏歌曲
     *
     * @param ids 取消的收藏记录id，逗号分隔
     */
    public void cancelFavouriteSongs(Context context, final String ids, CallBack<BaseBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // Unlike the list calls, the user id comes from UserInfo when the map is filled,
                // not from the caller, so it targets whichever user UserInfo holds.
                map.put("userId", UserInfo.getUser().getId());
                // Same comma-joined format as setFavoriteAlbumList, but these ids name records to
                // cancel.
                map.put("ids", ids);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/favourite/cancelSongs";
        YRequest.getInstance().post(context, url, BaseBean.class, params, callBack);
    }

    /**
     * 更新专辑的最新歌曲标记（不关心结果）
     */
    public void updateAlbumSongId(final String albumId, final String userId) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("albumId", albumId);
                map.put("userId", userId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/favourite/updateAlbumSongId";
        // Two-argument post with no Context, bean class or CallBack, so success or failure never
        // reaches the caller of this method.
        YRequest.getInstance().post(url, params);
    }

    /**
     * 收藏歌曲
     */
    public void favouriteSong(Context context, final String providerCode, final String type, final String albumId, final String albumName,
                              final String songId, final String songName, final String playUrl, final String logo, CallBack<BaseBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // The eight descriptive arguments are sent as given, with no checks here; a null
                // argument becomes a null map value.
                map.put("userId", UserInfo.getUser().getId());
                map.put("providerCode", providerCode);
                map.put("type", type);
                map.put("albumId", albumId);
                map.put("albumName", albumName);
                map.put("songId", songId);
                map.put("songName", songName);
                map.put("playUrl", playUrl);
                map.put("logo", logo);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/favourite/addSong";
        YRequest.getInstance().post(context, url, BaseBean.class, params, callBack);
    }

    /**
     * 取消收藏歌曲
     */
    public void cancelFavouriteSong(Context context, final String providerCode, final String songId, CallBack<BaseBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", UserInfo.getUser().getId());
                // Here a song is named by providerCode plus songId, while cancelFavouriteSongs
                // works from favourite record ids instead.
                map.put("providerCode", providerCode);
                map.put("songId", songId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/favourite/cancelSong";
        YRequest.getInstance().post(context, url, BaseBean.class, params, callBack);
    }

    /**
     * 收藏专辑
     */
    public void favouriteAlbum(Context context, final String providerCode, final String columnId, final String columnName, final String logo, CallBack<BaseBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", UserInfo.getUser().getId());
                // The album key is providerCode plus columnId, matching AlbumBean's fields of
                // those names. cancelFavoriteAlbum sends the same pair to undo this.
                map.put("providerCode", providerCode);
                map.put("columnId", columnId);
                map.put("columnName", columnName);
                map.put("logo", logo);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/favourite/addAlbum";
        YRequest.getInstance().post(context, url, BaseBean.class, params, callBack);
    }

    /**
     * 取消收藏专辑
     */
    public void cancelFavoriteAlbum(Context context, final String providerCode, final String columnId, CallBack<BaseBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", UserInfo.getUser().getId());
                map.put("providerCode", providerCode);
                map.put("columnId", columnId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/favourite/cancelAlbum";
        YRequest.getInstance().post(context, url, BaseBean.class, params, callBack);
    }
}
