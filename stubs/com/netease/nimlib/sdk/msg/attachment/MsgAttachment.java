// Stand-in for the NetEase NIM SDK (chat room): written from the app's calls, not from the library's source.
package com.netease.nimlib.sdk.msg.attachment;

/** Attachment of a message (image, audio, notification, or the app's own custom one). */
public interface MsgAttachment {
}
