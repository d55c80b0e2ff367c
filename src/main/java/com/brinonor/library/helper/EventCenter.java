/*
 * Pairs an integer event code with an optional typed payload; the one-argument constructor leaves
 * the data null.
 */
package com.brinonor.library.helper;

/**
 * desc : 事件中心
 */

public class EventCenter<T> {
    public int eventCode = -1;
    public T data;

    public EventCenter(int eventCode, T data){
        this.eventCode = eventCode;
        this.data = data;
    }

    public EventCenter(int eventCode){
        this(eventCode, null);
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }

}
