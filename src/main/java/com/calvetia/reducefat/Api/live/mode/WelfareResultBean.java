/*
 * Reports a welfare grab as an int status code plus the related welfare details.
 */
package com.calvetia.reducefat.Api.live.mode;

import com.calvetia.reducefat.Api.topic.bean.WelfareInfoBean;
import com.hzlh.sdk.net.BaseBean;

/**
 * 抢福利结果。status：0 没抢到，1 抢到，2 已抢过
 */
public class WelfareResultBean extends BaseBean {
    /**
     * Left unset, status stays 0, the code the class comment gives for not grabbed.
     */
    private int status;
    /**
     * Null until set, even when status is filled.
     */
    private WelfareInfoBean welfareInfo;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public WelfareInfoBean getWelfareInfo() {
        return welfareInfo;
    }

    public void setWelfareInfo(WelfareInfoBean welfareInfo) {
        this.welfareInfo = welfareInfo;
    }
}
