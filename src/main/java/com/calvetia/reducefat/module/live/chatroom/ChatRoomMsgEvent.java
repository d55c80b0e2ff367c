/*
 * Holds one chat-room message and a flag saying whether sending it has completed. It is plain
 * state with getters and setters and no logic.
 */
package com.calvetia.reducefat.module.live.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public class ChatRoomMsgEvent {

    private ChatRoomMessage message;
    private boolean isSendComplete;//true  发送完成

    public ChatRoomMessage getMessage() {
        return message;
    }

    public void setMessage(ChatRoomMessage message) {
        this.message = message;
    }

    public boolean isSendComplete() {
        return isSendComplete;
    }

    public void setSendComplete(boolean sendComplete) {
        isSendComplete = sendComplete;
    }
}
