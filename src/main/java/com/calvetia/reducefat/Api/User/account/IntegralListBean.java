package com.calvetia.reducefat.Api.User.account;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 积分明细列表
 */
public class IntegralListBean extends BaseBean {
    private List<Integral> integralList;

    public List<Integral> getIntegralList() {
        return integralList;
    }

    public void setIntegralList(List<Integral> integralList) {
        this.integralList = integralList;
    }

    public static class Integral {
    }
}
