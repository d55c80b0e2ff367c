/*
 * Declares two ranking queries that take rankingType and type strings, each reporting through a
 * callback typed on its own bean.
 */
package com.calvetia.reducefat.Api.rank;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;

public interface RankDao {
    public void getAnchorRanking(Context context, String rankingType, String type, CallBack<AnchorRankBean> callBack);

    public void getColumnRanking(Context context, String rankingType, String type, CallBack<ColumnRankBean> callBack);
}
