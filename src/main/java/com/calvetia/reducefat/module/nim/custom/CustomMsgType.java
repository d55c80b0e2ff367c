/*
 * Defines the codes used in custom chat-room message extensions for message kinds, action kinds
 * and notice kinds. Each enum constant carries its code and returns it from toString, so toString,
 * not name(), gives the value put into messages.
 */
package com.calvetia.reducefat.module.nim.custom;

public class CustomMsgType {

    public enum MsgType {
        notice("notice"),                //通知协议中的消息类型
        data("data"),                    //数据协议中的消息类型
        action("action");                //动作协议中的消息类型

        private String type;

        private MsgType(String type){
            this.type = type;
        }

        @Override
        public String toString() {
            return type;
        }
    }

    //动作协议中的actionType
    public enum ActionType {
        /**
         * ActionType codes are numeric strings; toString returns "203" for praise, not the
         * constant name.
         */
        praise("203"),  //点赞
        follow("208"),  //关注
        reward("209"),  //打赏
        ;

        private String type;

        private ActionType(String type){
            this.type = type;
        }

        @Override
        public String toString() {
            return type ;
        }
    }

    //通知消息协议
    public enum NoticeType {
        timer("1"),
        ;

        private String type;

        private NoticeType(String type){
            this.type = type;
        }

        @Override
        public String toString() {
            return type ;
        }
    }
}
