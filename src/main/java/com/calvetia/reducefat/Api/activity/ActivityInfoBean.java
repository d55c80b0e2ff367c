/*
 * Holds the sign-up status response. On top of BaseBean it carries two fields, whether sign-up is
 * open and whether the user has already signed up, and both are kept as strings rather than
 * booleans.
 */
package com.calvetia.reducefat.Api.activity;

import com.hzlh.sdk.net.BaseBean;

public class ActivityInfoBean extends BaseBean
{
    /**是否可以报名*/
    private String ifCanSignUp;
    /**用户是否已经报名*/
    private String ifUserSignUp;

    public String getIfCanSignUp() {
        return ifCanSignUp;
    }

    public void setIfCanSignUp(String ifCanSignUp) {
        this.ifCanSignUp = ifCanSignUp;
    }

    public String getIfUserSignUp() {
        return ifUserSignUp;
    }

    public void setIfUserSignUp(String ifUserSignUp) {
        this.ifUserSignUp = ifUserSignUp;
    }
}
