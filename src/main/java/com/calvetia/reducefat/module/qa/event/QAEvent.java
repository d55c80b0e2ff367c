package com.calvetia.reducefat.module.qa.event;

/**
 * Posted by ReplyFragment after a question or an answer is sent: the reply type, the id that the
 * server returned and its order number (for a paid question).
 */
public class QAEvent {
    private String type;
    private String questionId;
    private String orderNo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
