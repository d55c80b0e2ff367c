/*
 * Reply bean for the new-message requests in MyMessageApi. Besides BaseBean's fields it holds an
 * int entity and a list con of NewMsgItem entries. Each entry pairs a message type with its count
 * of new messages.
 */
package com.calvetia.reducefat.Api.User.message;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

public class NewMsgBean extends BaseBean {

    private int entity;
    private List<NewMsgItem> con;

    public int getEntity() {
        return entity;
    }

    public void setEntity(int entity) {
        this.entity = entity;
    }

    public List<NewMsgItem> getCon() {
        return con;
    }

    public void setCon(List<NewMsgItem> con) {
        this.con = con;
    }

    /**
     * Static nested class, so it can be created without an enclosing NewMsgBean instance.
     */
    public static class NewMsgItem {

        private int messageNum;
        private int type;

        public int getMessageNum() {
            return messageNum;
        }

        public void setMessageNum(int messageNum) {
            this.messageNum = messageNum;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
