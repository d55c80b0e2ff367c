/*
 * Holds the question-and-answer category list as pairs of id and display name in a nested class.
 */
package com.calvetia.reducefat.Api.qa.model;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 问答分类列表
 */
public class QAClassifyListBean extends BaseBean {
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    public static class ConBean {
        /**
         * The id is kept as a String, so categories are matched by text comparison, for example
         * with equals, not by number.
         */
        private String classifyId;
        private String classifyName;

        public String getClassifyId() {
            return classifyId;
        }

        public void setClassifyId(String classifyId) {
            this.classifyId = classifyId;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public void setClassifyName(String classifyName) {
            this.classifyName = classifyName;
        }
    }
}
