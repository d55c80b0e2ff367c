/*
 * Declares the two search calls; their results come back only through the given CallBack.
 */
package com.calvetia.reducefat.Api.search;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;

public interface SearchDao {

    void getHotSearch(Context context, CallBack callBack);


    void getSearchResult(Context context, String keyword, int resourceType, CallBack callBack);


}
