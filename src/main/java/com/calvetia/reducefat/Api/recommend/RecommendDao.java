/*
 * Declares four recommend queries: the index, a paged album list, a click-more page and a hot
 * product list.
 */
package com.calvetia.reducefat.Api.recommend;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;

public interface RecommendDao {
    /**
     * getRecommend and getZhuanjiList take a raw CallBack, so their reply type is fixed only by
     * the implementation.
     */
    public void getRecommend(Context context, String mobileId, CallBack callBack);

    public void getZhuanjiList(Context context,boolean isLocalCloumn, String askTypeId, int pageIndex, CallBack callBack);

    public void getClickMore(Context context, String categoryId,int pageIndex,String sectionId,String type, String userId,CallBack<ClickMoreBean> callBack);

    public void getHotProductMore(Context context, String id, CallBack<HotProductBean> callBack);

}
