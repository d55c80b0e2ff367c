/*
 * Plain data holder for one song download that is saved to and read back from the database. It
 * carries the song's identity and display fields, the download address, a state code and a byte
 * count. The state code should be one of the six STATE_ constants. The loaded and total fields let
 * the UI show progress.
 */
package com.calvetia.reducefat.components.download;

/**
 * 下载任务（歌曲）。由 DownloadService 用 FinalDb 保存，id 为数据库主键。
 * 状态：0-不在队列 1-下载中 2-等待中 3-已暂停 4-已完成 5-下载失败
 */
public class DownloadTask {
    /**
     * Each constant is the int stored in the state field; the values 0 to 5 match the list in the
     * class comment, so renumbering them would change the meaning of rows already saved.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_WAITING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_COMPLETE = 4;
    public static final int STATE_ERROR = 5;

    /**
     * Read-only here: the class has no setter for it.
     */
    private int id;//数据库主键
    private String songId;//歌曲id
    private String name;//歌曲名
    private String columnId;//专辑id
    private String columnName;//专辑名
    private String picUrl;//图片
    private String playUrl;//下载地址
    private String describe;//主播
    private int state;//任务状态
    /**
     * A progress percentage must check total > 0 first, because 0 means the size is unknown; with
     * loaded 512 and total 2048, loaded * 100 / total gives 25.
     */
    private long loaded;//已下载字节数
    private long total;//文件总字节数，未知时为0

    public int getId() {
        return id;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getLoaded() {
        return loaded;
    }

    public void setLoaded(long loaded) {
        this.loaded = loaded;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
