package com.calvetia.reducefat.module.nim.custom;

/**
 * 自定义消息的外层协议：聊天室消息的 remoteExtension 读成此类。
 * msgType 取 CustomMsgType.MsgType 的值（notice/data/action）；action 消息看 actionType，
 * data 消息看 dataType；content 是本条消息的数据，多为一段 JSON 文本，"-1" 表示撤下该资源。
 */
public class CustomBaseMode {
    private String msgType;
    /**
     * Integer, so a message without actionType gives "null" through String.valueOf and never
     * matches an action.
     */
    private Integer actionType;
    private int dataType;
    private String content;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public Integer getActionType() {
        return actionType;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
