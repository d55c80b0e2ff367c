package com.calvetia.reducefat.Api.User.account;

/**
 * 打赏交易记录
 */
public class RewardRecordBean {
}
