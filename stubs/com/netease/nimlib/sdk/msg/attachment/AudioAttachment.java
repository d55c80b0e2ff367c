// Stand-in for the NetEase NIM SDK (chat room): written from the app's calls, not from the library's source.
package com.netease.nimlib.sdk.msg.attachment;

/** A voice recording and its length. */
public class AudioAttachment extends FileAttachment {
    private final long duration;

    public AudioAttachment(String path, String url, long duration) {
        super(path, url, null);
        this.duration = duration;
    }

    /** Length in milliseconds. */
    public long getDuration() {
        return duration;
    }
}
