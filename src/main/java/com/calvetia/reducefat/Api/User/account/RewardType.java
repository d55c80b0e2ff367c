/*
 * Token type codes as string constants, such as the moneyType values RMB and FJF.
 */
package com.calvetia.reducefat.Api.User.account;

/**
 * 代币类型
 */

public class RewardType {
    public static final String JF = "JF";
    public static final String RMB = "RMB";
    public static final String FJF = "FJF";
}
