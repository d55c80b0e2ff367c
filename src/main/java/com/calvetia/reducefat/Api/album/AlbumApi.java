/*
 * Implements AlbumDao for album detail, album purchase and the list of bought albums, each sent as
 * a POST through YRequest to a path under HttpClentLinkNet.BaseAddr. Both detail lookups hit the
 * same demand/detail endpoint and expect an AlbumInfoBean: one pages by index and sort type, the
 * other finds the album from a song id. A purchase returns an AlipayOrderBean and the listing
 * returns an AlbumPayedListBean. Each method builds its parameters with an HttpMap Action that
 * copies the arguments into a String map.
 */
package com.calvetia.reducefat.Api.album;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.brinonor.library.helper.user.AlbumInfoBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.qa.model.AlipayOrderBean;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

public class AlbumApi implements AlbumDao {

    @Override
    public void getAlbumInfo(Context context, final int pageIndex, final String pid, final String providerCode, final int sortType, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // mobileId is sent only when Constants reports a login and holds a user model, so
                // a guest request goes out without it. The null check on userMode keeps getId from
                // being called on null.
                if (Constants.isLogin && Constants.userMode != null) {
                    map.put("mobileId", Constants.userMode.getId());
                }
                // The ints are sent as text, so page 2 with sort type 1 becomes "2" and "1".
                map.put("pageIndex", String.valueOf(pageIndex));
                map.put("pid", pid);
                map.put("providerCode", providerCode);
                map.put("sortType", String.valueOf(sortType));

            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/wifimusicbox/demand/detail", AlbumInfoBean.class, params, callBack);
    }

    @Override
    public void getAlbumInfoBySongId(Context context, String songId, final String pid, final String providerCode, CallBack callBack) {

        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                if (Constants.isLogin && Constants.userMode != null) {
                    map.put("mobileId", Constants.userMode.getId());
                }
                map.put("songId", songId);
                map.put("pid", pid);
                map.put("providerCode", providerCode);
                // The song lookup takes no paging or sort arguments: it always asks for page "0"
                // and sends no sortType.
                map.put("pageIndex", "0");
            }
        });

        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/wifimusicbox/demand/detail", AlbumInfoBean.class, params, callBack);
    }

    @Override
    public void payAlbum(Context context, final String amount, final String appUserId, final String columnId, final String expireTime,CallBack<AlipayOrderBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // All four purchase fields are passed through as the given strings, with no
                // formatting here.
                map.put("amount", amount);
                map.put("appUserId", appUserId);
                map.put("columnId", columnId);
                map.put("expireTime", expireTime);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/wifimusicbox/paidAlbum";
        YRequest.getInstance().post(context, url, AlipayOrderBean.class, params, callBack);
    }

    @Override
    public void getPayedAlbumList(Context context, final String appUserId, final String pageIndex, CallBack<AlbumPayedListBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("appUserId",appUserId);
                map.put("pageIndex",pageIndex);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/wifimusicbox/getPaidAlbumList";
        YRequest.getInstance().post(context, url, AlbumPayedListBean.class, params, callBack);
    }
}
