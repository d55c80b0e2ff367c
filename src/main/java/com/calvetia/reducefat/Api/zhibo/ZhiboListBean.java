package com.calvetia.reducefat.Api.zhibo;

import com.hzlh.sdk.net.BaseBean;

/**
 * 直播分类列表
 */
public class ZhiboListBean extends BaseBean {
}
