/*
 * Models the points-rule reply from WalletApi.getScoreRule as a list of ConBean entries, each
 * pairing a rule description and type with an integer point count.
 */
package com.calvetia.reducefat.Api.wallet;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

/**
 * Describe:积分规则
 */
public class ScoreRuleBean extends BaseBean {

    /**
     * Null unless set; each element is one rule row.
     */
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    public static class ConBean {

        private String integralRule;
        private String integralType;
        /**
         * Point count for the rule, read and written through getIntrgralNum and setIntrgralNum.
         */
        private int intrgralNum;

        public String getIntegralRule() {
            return integralRule;
        }

        public void setIntegralRule(String integralRule) {
            this.integralRule = integralRule;
        }

        public String getIntegralType() {
            return integralType;
        }

        public void setIntegralType(String integralType) {
            this.integralType = integralType;
        }

        public int getIntrgralNum() {
            return intrgralNum;
        }

        public void setIntrgralNum(int intrgralNum) {
            this.intrgralNum = intrgralNum;
        }
    }
}
