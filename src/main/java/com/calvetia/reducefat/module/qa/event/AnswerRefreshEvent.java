package com.calvetia.reducefat.module.qa.event;

/**
 * Carries an answer count and a type code; QAExpertActivity reads type 1 as the answered count and
 * type 0 as the awaiting-answer count.
 */
public class AnswerRefreshEvent {
    private int answerAccount;
    private int type;

    public int getAnswerAccount() {
        return answerAccount;
    }

    public void setAnswerAccount(int answerAccount) {
        this.answerAccount = answerAccount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
