// Stand-in for the NetEase NIM SDK (chat room): written from the app's calls, not from the library's source.
package com.netease.nimlib.sdk.msg.constant;

/** Sending state of a message. */
public enum MsgStatusEnum {
    sending,
    success,
    fail
}
