package com.calvetia.reducefat.Api.zhibo;

import com.hzlh.sdk.net.BaseBean;

/**
 * 直播节目列表
 */
public class ZhiBoInfoBean extends BaseBean {
}
