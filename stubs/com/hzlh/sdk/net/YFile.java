// Stand-in for the maker's SDK com.hzlh.sdk: written from the app's calls (the SDK itself was not available).
package com.hzlh.sdk.net;

import java.io.File;

/** One file part of a multipart upload (YRequest.postFile): form key, file name and the file. */
public class YFile {
    private final String fileKey;
    private final String fileName;
    private final File file;

    public YFile(String fileKey, String fileName, File file) {
        this.fileKey = fileKey;
        this.fileName = fileName;
        this.file = file;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getFileName() {
        return fileName;
    }

    public File getFile() {
        return file;
    }
}
