// Stand-in for the NetEase NIM SDK (chat room): written from the app's calls, not from the library's source.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.List;
import java.util.Map;

/** Attachment of a room notification: who came in or went out. */
public class ChatRoomNotificationAttachment implements MsgAttachment {
    private final NotificationType type;
    private final List<String> targetNicks;
    private final Map<String, Object> extension;

    public ChatRoomNotificationAttachment(NotificationType type, List<String> targetNicks, Map<String, Object> extension) {
        this.type = type;
        this.targetNicks = targetNicks;
        this.extension = extension;
    }

    public NotificationType getType() {
        return type;
    }

    /** Nicks of the members the notice is about. */
    public List<String> getTargetNicks() {
        return targetNicks;
    }

    /** Data the member sent with its entry (EnterChatRoomData.setNotifyExtension), or null. */
    public Map<String, Object> getExtension() {
        return extension;
    }
}
