// Stand-in for the NetEase NIM SDK (chat room): written from the app's calls, not from the library's source.
package com.netease.nimlib.sdk.chatroom.model;

/** What fetchRoomInfo reports about a room. */
public class ChatRoomInfo {
    private final int onlineUserCount;

    public ChatRoomInfo(int onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }

    /** Members now in the room. */
    public int getOnlineUserCount() {
        return onlineUserCount;
    }
}
