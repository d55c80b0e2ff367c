package com.calvetia.reducefat.events;

/**
 * 播放信息更新事件
 */
public class PlayUpdateEvent {
}
