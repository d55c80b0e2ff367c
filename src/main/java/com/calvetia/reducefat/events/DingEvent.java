/*
 * Mutable event that holds a boolean isDing flag together with station, broadcast, play address,
 * icon, origin and program details; every field is null or false until its setter runs.
 */
package com.calvetia.reducefat.events;

public class DingEvent {
    private boolean isDing;

    private String radioStationId;

    private String radioName;

    /**
     * Kept as a String like radioStationId, so ids are compared with equals.
     */
    private String  broadcastId;

    private String  playurl;  //播放地址

    private String pic; //图标

    /**
     * Defaults to false, so an event built without setFromChoicness reads as not coming from the
     * featured list.
     */
    private boolean isFromChoicness; //是否来自精选

    private String programId; //节目单id

    private String programName;  //节目单名

    public boolean isDing() {
        return isDing;
    }

    /**
     * setDing and setIsDing below both write the same field, so either one can be used and the
     * last call wins.
     */
    public void setDing(boolean ding) {
        isDing = ding;
    }

    public void setIsDing(boolean isDing) {
        this.isDing = isDing;
    }

    public String getRadioStationId() {
        return radioStationId;
    }

    public void setRadioStationId(String radioStationId) {
        this.radioStationId = radioStationId;
    }

    public String getRadioName() {
        return radioName;
    }

    public void setRadioName(String radioName) {
        this.radioName = radioName;
    }

    public String getBroadcastId() {
        return broadcastId;
    }

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public boolean isFromChoicness() {
        return isFromChoicness;
    }

    public void setFromChoicness(boolean fromChoicness) {
        isFromChoicness = fromChoicness;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }
}
