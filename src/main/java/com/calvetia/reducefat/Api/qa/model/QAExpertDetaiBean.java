/*
 * Wraps a single ExpertDetail under the object field, beside the BaseBean fields. ExpertDetail
 * keeps every field of QAExpertBean and adds two money totals.
 */
package com.calvetia.reducefat.Api.qa.model;

import com.hzlh.sdk.net.BaseBean;

public class QAExpertDetaiBean extends BaseBean {

    private ExpertDetail object;

    public ExpertDetail getObject() {
        return object;
    }

    public void setObject(ExpertDetail object) {
        this.object = object;
    }

    /**
     * A subclass, so one expert record carries the QAExpertBean fields along with the balance and
     * sum amounts; both amounts are int, so fractional values cannot be held.
     */
    public static class ExpertDetail extends QAExpertBean {

        private int balanceMoney;
        private int sumMoney;

        public int getBalanceMoney() {
            return balanceMoney;
        }

        public void setBalanceMoney(int balanceMoney) {
            this.balanceMoney = balanceMoney;
        }

        public int getSumMoney() {
            return sumMoney;
        }

        public void setSumMoney(int sumMoney) {
            this.sumMoney = sumMoney;
        }
    }
}
