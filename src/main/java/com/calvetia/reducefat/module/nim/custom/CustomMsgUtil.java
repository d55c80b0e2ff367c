/*
 * Sends text, image and audio messages to a chat room through the NIM chat-room service, attaching
 * the sender's nickname, icon, level logo and role to each as a remote extension map. A countdown
 * notice is built locally and posted on the default EventBus as a completed chat-room message
 * event instead of being sent. All sends share one callback that only logs the outcome. Callers
 * reach the class through a single instance created on first use.
 */
package com.calvetia.reducefat.module.nim.custom;

import com.hzlh.sdk.util.YLog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.nim.mode.NimAccount;
import com.calvetia.reducefat.module.live.chatroom.ChatRoomMsgEvent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义消息 工具集
 */
public class CustomMsgUtil {
    private static CustomMsgUtil instance = null;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static CustomMsgUtil getInstance(){
        if(instance == null){
            instance = new CustomMsgUtil();
        }

        return instance;
    }

    private CustomMsgUtil(){}

    //添加用户信息  nickName、icon
    private ChatRoomMessage addUserInfo(ChatRoomMessage message) {
        // Replaces any remote extension already on the message with a fresh user-info map.
        message.setRemoteExtension(getUserInfoMap());
        return message;
    }

    /**
     * 封装用户信息为map集合
     */
    public Map<String, Object> getUserInfoMap() {
        // A new map is built on each call, so the values reflect Constants.userMode and the
        // current user at send time; NimAccount only passes the values through its setters and
        // getters. isAnchor holds the role number as a string, so role 1 becomes "1".
        Map<String, Object> nimUserInfo = new HashMap<>();
        NimAccount nimAccount = new NimAccount();
        nimAccount.setNickName(Constants.userMode.getNickName());
        nimAccount.setIcon(Constants.userMode.getIcon());
        nimAccount.setLevelLogo(Constants.levelIcon);
        nimAccount.setIsAnchor(String.valueOf(UserInfo.getUser().getRole()));

        nimUserInfo.put("nickName", nimAccount.getNickName());
        nimUserInfo.put("icon", nimAccount.getIcon());
        nimUserInfo.put("levelLogo", nimAccount.getLevelLogo());
        nimUserInfo.put("isAnchor", nimAccount.getIsAnchor());

        return nimUserInfo;
    }

    /**
     * 发送文本消息
     *
     * @param textContent
     */
    public void sendTextMessage(String roomId, String textContent){
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, textContent);
        message = addUserInfo(message);
        // The send outcome goes only to the shared callback, which logs it; the caller gets no
        // result.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(callback);
    }

    /**
     * 发送图片消息
     *
     * @param file
     */
    public void sendImageMessage(String roomId, File file){
        // The file's name is passed as the image name, so file must not be null.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomImageMessage(roomId, file, file.getName());
        message = addUserInfo(message);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(callback);
    }

    /**
     * 发送语音消息
     *
     * @param length 语音的时长
     * @param file
     */
    public void sendAudioMessage(String roomId, int length, File file){
        // length is passed to the builder as the audio duration.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomAudioMessage(roomId, file, length);
        message = addUserInfo(message);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(callback);
    }

    /**
     * 在本地发布直播开始倒计时的通知消息
     * @param roomId
     */
    public void sendLiveOnLeftMsg(String roomId){
        // Built with null content; everything a receiver reads is in the extension map.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, null) ;

        Map<String, Object> remoteExtension = new HashMap<>();
        // The action and data types are the number 0, msgType is the notice code, and noticeType
        // is the integer 1, the same code as NoticeType.timer but stored as a number rather than a
        // string.
        remoteExtension.put("actionType", 0);
        remoteExtension.put("dataType", 0);
        remoteExtension.put("msgType", CustomMsgType.MsgType.notice.toString());
        remoteExtension.put("noticeType", 1);
        // The text is the fixed prefix followed by Constants.startTime as read at this moment.
        remoteExtension.put("content", "距离直播开始还有"+Constants.startTime);
        message.setRemoteExtension(remoteExtension);

        ChatRoomMsgEvent chatRoomMsgEvent = new ChatRoomMsgEvent();
        // Marked as sent and posted to subscribers only; nothing reaches the NIM service.
        chatRoomMsgEvent.setSendComplete(true);
        chatRoomMsgEvent.setMessage(message);
        //发布事件到所有订阅者
        EventBus.getDefault().post(chatRoomMsgEvent);
    }


    /**
     * Wraps a message in a completed event and posts it, the same steps as the end of
     * sendLiveOnLeftMsg.
     */
    private void postEvent(ChatRoomMessage message){
        ChatRoomMsgEvent chatRoomMsgEvent = new ChatRoomMsgEvent();
        chatRoomMsgEvent.setSendComplete(true);
        chatRoomMsgEvent.setMessage(message);
        //发布事件到所有订阅者
        EventBus.getDefault().post(chatRoomMsgEvent);
    }

    /**
     * 发送消息后的消息回执，可以根据这个回执判断消息的发送状态
     */
    RequestCallback callback = new RequestCallback<Void>() {
        @Override
        public void onSuccess(Void param) {
            YLog.i("==send message onSuccess==");
        }

        @Override
        public void onFailed(int code) {
            // Failures are only logged with their code; nothing is retried or shown to the user.
            YLog.i("==send message onFailed==" + code);
        }

        @Override
        public void onException(Throwable exception) {
            YLog.i("==send message onException==" + exception.toString());
        }
    };
}
