/*
 * Declares the album requests: detail by page and sort, detail by song id, buying an album with
 * amount, user, column and expiry, and listing bought albums page by page. A purchase returns an
 * AlipayOrderBean, while the detail lookups use untyped callbacks.
 */
package com.calvetia.reducefat.Api.album;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.calvetia.reducefat.Api.qa.model.AlipayOrderBean;

public interface AlbumDao {
     /**
      * 获得专辑回听信息
      */
     void getAlbumInfo(Context context, int pageIndex, String pid, String providerCode, int sortType, CallBack callBack);

     /**
      * 通过songid获得专辑
      */
     void getAlbumInfoBySongId(Context context, String songId, String pid, String providerCode, CallBack callBack);

     /**
      * 购买专辑
      */
     void payAlbum(Context context,String amount, String appUserId, String columnId, String expireTime,CallBack<AlipayOrderBean> callBack);

     /** 获取已有付费专辑列表*/
     void getPayedAlbumList(Context context, String userId, String page, CallBack<AlbumPayedListBean> callBack);
}
