/*
 * Wraps three message requests: the paged message list, the new-message count and the new-count
 * update. Each method puts the int type as text, the user id and the anchor id into a string map
 * through an HttpMap.Action; the list request also adds pageIndex. It then posts the map to a path
 * under HttpClentLinkNet.BaseAddr, together with the bean class the reply is parsed into and the
 * caller's callback.
 */
package com.calvetia.reducefat.Api.User.message;

import android.content.Context;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

public class MyMessageApi implements MyMessageDao {
    @Override
    public void getMyMessageList(Context context, final int type, final String userId, final String anchorId, final int pageIndex, CallBack callBack) {
        final String URL = HttpClentLinkNet.BaseAddr + "/message/list";
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // type and pageIndex go through String.valueOf because the map takes strings only,
                // so type 0 and page 1 become "0" and "1".
                map.put("type", String.valueOf(type));
                map.put("userId", userId);
                map.put("anchorId", anchorId);
                map.put("pageIndex", String.valueOf(pageIndex));
            }
        });
        YRequest.getInstance().post(context, URL, MyMessageBean.class, params, callBack);
    }

    @Override
    public void getNewMsgNum(Context context, final int type, final String userId, final String anchorId, CallBack<NewMsgBean> callBack) {
        final String URL = HttpClentLinkNet.BaseAddr + "/message/newNum";
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("type", String.valueOf(type));
                map.put("userId", userId);
                map.put("anchorId", anchorId);
            }
        });
        YRequest.getInstance().post(context, URL, NewMsgBean.class, params, callBack);
    }

    @Override
    public void updateNewNum(Context context, final int type, final String userId, final String anchorId, CallBack<BaseBean> callBack) {
        // Sends the same three parameters to the same /message/newNum path as getNewMsgNum, so
        // both methods build identical requests; the reply is parsed as NewMsgBean.
        final String URL = HttpClentLinkNet.BaseAddr + "/message/newNum";
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("type", String.valueOf(type));
                map.put("userId", userId);
                map.put("anchorId", anchorId);
            }
        });
        YRequest.getInstance().post(context, URL, NewMsgBean.class, params, callBack);
    }
}
