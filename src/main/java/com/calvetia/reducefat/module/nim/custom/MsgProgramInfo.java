/*
 * Holds a program id and an integer video status for a program data message, read and written
 * through plain accessors, with videoStatus 0 until set.
 */
package com.calvetia.reducefat.module.nim.custom;

/**
 * 自定义消息中节目信息的data消息体
 */
public class MsgProgramInfo {
    private String programId;
    private int videoStatus;

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }
}
