package com.calvetia.reducefat.events;

/**
 * 加载下一页数据
 */
public class LoadNextAlbumPageEvent {
}
