/*
 * Declares one paged list call; CallBack is raw here, so the reply type is not checked at compile
 * time.
 */
package com.calvetia.reducefat.Api.photonews;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;

public interface PhotoNewsDao {
    void getPhotoNewsList(Context ctx, String categoryId, int pageIndex, CallBack cb);
}
