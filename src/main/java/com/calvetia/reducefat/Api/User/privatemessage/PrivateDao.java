/*
 * Contract for the four private-message requests PrivateApi makes. isAnchorperson is an int only
 * in getMyPrivateMessage and a String in the others, so callers convert it to match.
 */
package com.calvetia.reducefat.Api.User.privatemessage;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;

public interface PrivateDao {

    void sendPrivateMessage(Context context,String content, String imgList, String isAnchorperson, String replyUserId, String voice,
                            String voiceDuration, CallBack callBack);

    void getMyPrivateMessage(Context context,int isAnchorperson, String userId, CallBack callBack);

    void delMyPrivateMessage(Context context,String messageId, CallBack callBack);

    void getOnePrivateMessage(Context context,String replyUserId, String isAnchorperson, String fId, CallBack callBack);
}
