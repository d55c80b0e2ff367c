/*
 * Contract for the message requests MyMessageApi makes. Each takes a type, a user id and an anchor
 * id, and only the list call adds a page index.
 */
package com.calvetia.reducefat.Api.User.message;

import android.content.Context;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;

public interface MyMessageDao {

    void getMyMessageList(Context context, int type, String userId, String anchorId, int pageIndex, CallBack callBack);

    void getNewMsgNum(Context context, int type, String userId, String anchorId, CallBack<NewMsgBean> callBack);

    void updateNewNum(Context context, int type, String userId, String anchorId, CallBack<BaseBean> callBack);
}
