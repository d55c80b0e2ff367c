// Stand-in for the NetEase NIM SDK (chat room): written from the app's calls, not from the library's source.
package com.netease.nimlib.sdk.msg.constant;

/** Kind of session a message belongs to; the app only uses chat rooms. */
public enum SessionTypeEnum {
    ChatRoom
}
