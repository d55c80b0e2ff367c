package com.calvetia.reducefat.Api.anchor.bean;

import com.hzlh.sdk.net.BaseBean;

/**
 * 更换主播背景图结果
 */
public class AnchorBgBean extends BaseBean {
}
