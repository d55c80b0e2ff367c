/*
 * Reply bean that integralChange parses its response into, adding the points value and its alias,
 * both as strings, to BaseBean's fields.
 */
package com.calvetia.reducefat.Api.User.account;

import com.hzlh.sdk.net.BaseBean;

public class SignBean extends BaseBean {

    private String integralAlias;
    private String integral;

    public String getIntegralAlias() {
        return integralAlias;
    }

    public void setIntegralAlias(String integralAlias) {
        this.integralAlias = integralAlias;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

}
