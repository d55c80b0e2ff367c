/*
 * Response model for the points-name request: the alias string sits one level down in the nested
 * object, so callers read getObject().getIntegralAlias() and must allow object to be null when it
 * was never set.
 */
package com.calvetia.reducefat.Api.init;

import com.hzlh.sdk.net.BaseBean;

/**
 * 积分名称
 */
public class ScoreNameBean extends BaseBean {
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    public static class ObjectBean {
        private String integralAlias;

        public String getIntegralAlias() {
            return integralAlias;
        }

        public void setIntegralAlias(String integralAlias) {
            this.integralAlias = integralAlias;
        }
    }
}
