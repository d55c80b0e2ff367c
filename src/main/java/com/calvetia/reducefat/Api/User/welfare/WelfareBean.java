package com.calvetia.reducefat.Api.User.welfare;

import com.hzlh.sdk.net.BaseBean;

/**
 * 我的福利列表
 */
public class WelfareBean extends BaseBean {
}
