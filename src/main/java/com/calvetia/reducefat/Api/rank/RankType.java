/*
 * Collects string constants for ranking queries: four period names, two dimension codes and two
 * list-ranking keys.
 */
package com.calvetia.reducefat.Api.rank;

public class RankType {
    //榜单类型
    public static final String DAY = "day";
    public static final String WEEK = "week";
    public static final String MONTH = "month";
    public static final String TOTAL = "total";

    //榜单维度
    public static final String PRAISE = "3";//赞
    public static final String LISTEN = "5";//听过

    //列表排名
    public static final String JF = "JF";//积分排名

    public static final String RMB = "RMB";//人民币排名
}
