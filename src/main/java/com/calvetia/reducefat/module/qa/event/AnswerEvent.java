package com.calvetia.reducefat.module.qa.event;

import com.calvetia.reducefat.Api.qa.model.QARecommendBean;

/**
 * Asks the expert page to open the answer composer for a question: type 1 for its first answer,
 * 3 when it has answers already.
 */
public class AnswerEvent {
    private int type;
    private QARecommendBean bean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public QARecommendBean getBean() {
        return bean;
    }

    public void setBean(QARecommendBean bean) {
        this.bean = bean;
    }
}
