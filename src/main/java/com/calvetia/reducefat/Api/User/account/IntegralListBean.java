/*
 * Holds a points-history reply: BaseBean's fields plus a list of Integral entries. Each entry has
 * an id, the change amount, a rule name and a creation time, all kept as strings.
 */
package com.calvetia.reducefat.Api.User.account;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 积分明细列表
 */
public class IntegralListBean extends BaseBean {
    /**
     * The field has no initializer, so it stays null until setIntegralList is called.
     */
    private List<Integral> integralList;

    public List<Integral> getIntegralList() {
        return integralList;
    }

    public void setIntegralList(List<Integral> integralList) {
        this.integralList = integralList;
    }

    /**
     * The class is static nested, so entries can be created without an IntegralListBean instance.
     */
    public static class Integral {
        private String id;
        private String integral;//变动的积分数
        private String ruleName;//积分规则名称
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * The change is stored as text, so a caller must parse it before doing any arithmetic.
         */
        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getRuleName() {
            return ruleName;
        }

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
