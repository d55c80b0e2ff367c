/*
 * Holds an expert's question list together with two counters. Each list entry extends
 * QARecommendBean and adds an expiry date and a question type.
 */
package com.calvetia.reducefat.Api.qa.model;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 专家的问题列表，count 为待回答数，answeredCount 为已回答数
 */
public class QAExpertQuestionListBean extends BaseBean {
    /**
     * Both counters are ints set independently of the list, so neither is checked against the size
     * of con.
     */
    private int count;
    private int answeredCount;
    private List<ConBean> con;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAnsweredCount() {
        return answeredCount;
    }

    public void setAnsweredCount(int answeredCount) {
        this.answeredCount = answeredCount;
    }

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    /**
     * Inherits everything QARecommendBean declares; expireDate stays a String here and is not
     * parsed.
     */
    public static class ConBean extends QARecommendBean {
        private String expireDate;
        private int questionType;

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public int getQuestionType() {
            return questionType;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }
    }
}
