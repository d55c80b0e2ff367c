/*
 * Holds question-and-answer settings as a list of entries, each pairing an int type with a String
 * value.
 */
package com.calvetia.reducefat.Api.qa.model;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 问答公共设置（type、value）
 */
public class QAConfigBean extends BaseBean {
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    public static class ConBean {
        /**
         * The list does not stop two entries from sharing a type, and an unset type reads as 0.
         */
        private int type;
        private String value;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
