// Stand-in for the NetEase NIM SDK (chat room): written from the app's calls, not from the library's source.
package com.netease.nimlib.sdk.msg.constant;

/** Kind of a chat room notification (members coming in and going out). */
public enum NotificationType {
    ChatRoomMemberIn,
    ChatRoomMemberExit
}
