/*
 * Declares the radio calls that RadioApi implements. They cover paging through broadcasts,
 * dingRadio (which posts an optType for a broadcast), listing programs between a start and an end
 * date, and loading a detail page and its more section. Every result arrives through a callback.
 */
package com.calvetia.reducefat.Api.radio;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;

public interface RadioDao {
    void getRadioList(Context context, final String appKey, final int pageIndex, CallBack callBack);
    /**
     * The fifth argument, userId, is sent under the userId key.
     */
    void dingRadio(Context context, final String appKey, final String broadcastId, final String optType, final String userId, CallBack callBack);
    void getProgramList(Context context, final String appKey, final String broadCastId, final String startdate, final String enddate, final String userId, CallBack callBack);
    /**
     * Only this method and the next one type their callback; the others take a raw CallBack, so
     * their result type is set only by the class RadioApi passes to YRequest.
     */
    void getRadioDetail(Context context, final String broadCastId, final String userId, final String radioStationId, CallBack<RadioDetailBean> callBack);
    void getRadioDetailMore(Context context, final String userId, final String anchorId, final String plateId, final String type, CallBack<RadioDetailMoreBean> callBack);
}
