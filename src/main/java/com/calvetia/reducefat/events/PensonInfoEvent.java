package com.calvetia.reducefat.events;

/**
 * 个人中心->用户个人信息
 */
public class PensonInfoEvent {
}
