/*
 * Carries refreshed vote tallies as a BaseBean subclass whose only field is the option list, which
 * is null until setOption runs.
 */
package com.calvetia.reducefat.Api.topic.bean;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 投票结果：各选项的最新统计
 */
public class VoteResultBean extends BaseBean {
    private List<OptionBean> option;

    public List<OptionBean> getOption() {
        return option;
    }

    public void setOption(List<OptionBean> option) {
        this.option = option;
    }
}
