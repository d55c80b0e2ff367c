package com.calvetia.reducefat.events;

/**
 * 网络断开事件，由 NetWorkReceiver 发出，不带数据。
 */
public class NetworkEvent {
}
