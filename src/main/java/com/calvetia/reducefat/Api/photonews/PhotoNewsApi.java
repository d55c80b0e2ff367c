/*
 * Fetches one page of a news list with a GET request; the category and page number are part of the
 * path, not the parameter map.
 */
package com.calvetia.reducefat.Api.photonews;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

public class PhotoNewsApi implements PhotoNewsDao {
    @Override
    public void getPhotoNewsList(Context ctx, String categoryId, int pageIndex, CallBack cb) {
        HashMap<String, String> map = HttpMap.getMap();
        // For example, categoryId "5" and pageIndex 2 give BaseAddr + "/radio/news_list/5/2"; a
        // null categoryId would become the text "null" in the path.
        String url = HttpClentLinkNet.BaseAddr + "/radio/news_list/" + categoryId + "/" + pageIndex;
        YRequest.getInstance().get(ctx, url, PhotoNewsListBean.class, map, cb);
    }
}
