// Stand-in for the NetEase NIM SDK (chat room): written from the app's calls, not from the library's source.
package com.netease.nimlib.sdk.msg.attachment;

/** An image file. */
public class ImageAttachment extends FileAttachment {
    public ImageAttachment(String path, String url, String displayName) {
        super(path, url, displayName);
    }
}
