package com.calvetia.reducefat.Api.video;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;

public interface VideoDao {

    public void getVideoBannerList(Context context,String SpinnerId, CallBack callBack);

    /**
     * index and page are passed as Strings; callBack is raw, so the reply type is not checked.
     */
    public void getVideoList(Context context, String Type, String index, String page, CallBack callBack);

    public void getVideoHomeList(Context context, String SpinnerId, CallBack callBack);
}
