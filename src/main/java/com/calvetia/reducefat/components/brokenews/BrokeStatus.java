/*
 * Review-status codes for broke news, each int paired with a display string: CHECKING 0,
 * CHECK_SUCCESS 1, CHECK_FAILED 2.
 */
package com.calvetia.reducefat.components.brokenews;

public class BrokeStatus {
    public static final String STR_CHECKING = "审核中";
    public static final String STR_CHECK_FAILED = "未通过";
    public static final String STR_CHECK_SUCCESS = "已通过";
    /** 审核中*/
    public static final int CHECKING = 0;
    /** 已通过*/
    public static final int CHECK_SUCCESS = 1;
    /** 未通过*/
    public static final int CHECK_FAILED = 2;
}
