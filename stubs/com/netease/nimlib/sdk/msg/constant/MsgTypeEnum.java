// Stand-in for the NetEase NIM SDK (chat room): written from the app's calls, not from the library's source.
package com.netease.nimlib.sdk.msg.constant;

/** Kind of a message. */
public enum MsgTypeEnum {
    text,
    image,
    audio,
    custom,
    notification,
    tip
}
