package com.calvetia.reducefat.Api.video;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;

public interface VideoDao {

    public void getVideoBannerList(Context context,String userId, CallBack callBack);

    /**
     * id and plateId are passed as Strings; callBack is raw, so the reply type is not checked.
     */
    public void getVideoList(Context context, String type, String id, String plateId, CallBack callBack);

    public void getVideoHomeList(Context context, String sort, CallBack callBack);
}
