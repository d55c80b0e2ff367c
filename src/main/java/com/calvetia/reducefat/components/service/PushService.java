package com.calvetia.reducefat.components.service;

/**
 * 个推推送服务：交给 PushManager.initialize 的用户服务，沿用 SDK 的实现
 */
public class PushService extends com.igexin.sdk.PushService {
}
