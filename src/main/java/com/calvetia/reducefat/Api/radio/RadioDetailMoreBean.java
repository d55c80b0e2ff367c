/*
 * Response for the more section of a detail page, holding a list of SectionDetailsBean entries
 * under cons on top of BaseBean.
 */
package com.calvetia.reducefat.Api.radio;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

public class RadioDetailMoreBean extends BaseBean {

    private List<SectionDetailsBean> cons;

    public List<SectionDetailsBean> getCons() {
        return cons;
    }

    public void setCons(List<SectionDetailsBean> cons) {
        this.cons = cons;
    }

}
