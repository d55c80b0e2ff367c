// Stand-in for the NetEase NIM SDK (chat room): written from the app's calls, not from the library's source.
package com.netease.nimlib.sdk;

/** Options given to NIMClient.init; the stand-in only keeps them. */
public class SDKOptions {
    /** Folder for the SDK's files. */
    public String sdkStorageRootPath;
    /** Whether attachments are fetched when a message arrives. */
    public boolean preloadAttach;
    /** Edge length of image thumbnails, in pixels. */
    public int thumbnailSize;
}
