// Stand-in for Gridsum video analytics (com.gridsum.videotracker): written from the app's calls, not from the library's source.
// The tracked video's facts, filled in field by field by the app.
package com.gridsum.videotracker.entity;

public class VideoInfo {

    private final String uniqueId;
    public String VideoID;
    public String VideoName;
    public String VideoUrl;
    public String VideoTVChannel;
    public String VideoOriginalName;
    public String VideoWebChannel;
    public String Cdn;
    public String extendProperty1;
    public String extendProperty2;
    public String extendProperty3;

    public VideoInfo(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
