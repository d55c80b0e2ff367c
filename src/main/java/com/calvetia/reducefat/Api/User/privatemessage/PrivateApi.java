/*
 * Builds four private-message requests: send a message, fetch the messages the user received,
 * delete one received message and list one conversation. Each method fills a string map through an
 * HttpMap.Action and posts it with YRequest's shared instance to a path under
 * HttpClentLinkNet.BaseAddr, naming the bean class the reply is parsed into. The send and
 * conversation requests read discussantId from UserInfo.getAnchorpersonUserId(), so they send
 * whatever value UserInfo holds at that moment. Results reach the caller only through the
 * CallBack.
 */
package com.calvetia.reducefat.Api.User.privatemessage;

import android.content.Context;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

public class PrivateApi implements PrivateDao {

    @Override
    public void sendPrivateMessage(Context context,final String content, final String imgList, final String isAnchorperson, final String replyUserId, final String voice, final String voiceDuration, CallBack callBack) {
        final String URL = HttpClentLinkNet.BaseAddr + "/privateMessage/send";
        HashMap<String, String> parameters = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("content", content);
                // Taken from UserInfo rather than from the arguments, so the caller cannot pass a
                // different discussant.
                params.put("discussantId", UserInfo.getAnchorpersonUserId());
                params.put("imgList", imgList);
                params.put("isAnchorperson", isAnchorperson);
                params.put("replyUserId", replyUserId);
                params.put("voice", voice);
                params.put("voiceDuration", voiceDuration);
            }
        });
        YRequest.getInstance().post(context, URL, BaseBean.class, parameters, callBack);
    }

    @Override
    public void getMyPrivateMessage(Context context, final int isAnchorperson, final String userId, CallBack callBack) {
        final String URL = HttpClentLinkNet.BaseAddr + "/privateMessage/myReceivePrivateMessage";
        HashMap<String, String> parameters = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                // Here isAnchorperson is an int turned into text, while the send and list methods
                // already take it as a String; 1 is sent as "1".
                params.put("isAnchorperson", String.valueOf(isAnchorperson));
                params.put("userId", userId);

            }
        });
        YRequest.getInstance().post(context, URL, MyPrivateMessageBean.class, parameters, callBack);
    }

    @Override
    public void delMyPrivateMessage(Context context,final String messageId, CallBack callBack) {
        final String URL = HttpClentLinkNet.BaseAddr + "/privateMessage/deleteReceivePrivateMessage";
        HashMap<String, String> parameters = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("messageId", messageId);
            }
        });
        // Only the message id is sent, and the reply is parsed into plain BaseBean, so only its
        // common fields come back.
        YRequest.getInstance().post(context, URL, BaseBean.class, parameters, callBack);
    }

    @Override
    public void getOnePrivateMessage(Context context,final String replyUserId, final String isAnchorperson, final String fId, CallBack callBack) {
        final String URL = HttpClentLinkNet.BaseAddr + "/privateMessage/list";
        HashMap<String, String> parameters = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                // Uses the same UserInfo source for discussantId as sendPrivateMessage.
                params.put("discussantId", UserInfo.getAnchorpersonUserId());
                params.put("replyUserId", replyUserId);
                params.put("isAnchorperson", isAnchorperson);
                params.put("fId", fId);
            }
        });
        YRequest.getInstance().post(context, URL, OnePrivateMessageBean.class, parameters, callBack);
    }
}
