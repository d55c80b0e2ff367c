// Stand-in for the NetEase NIM SDK (chat room): written from the app's calls, not from the library's source.
package com.netease.nimlib.sdk.msg.attachment;

/** Attachment that is a file: local path and the address it is fetched from. */
public abstract class FileAttachment implements MsgAttachment {
    private String path;
    private String url;
    private String displayName;

    protected FileAttachment(String path, String url, String displayName) {
        this.path = path;
        this.url = url;
        this.displayName = displayName;
    }

    /** Local file, or null when the file came from another member. */
    public String getPath() {
        return path;
    }

    /** Address of the file, set when the file has been sent. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }
}
