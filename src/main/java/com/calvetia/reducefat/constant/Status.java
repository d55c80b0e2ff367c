/*
 * Generic true/false codes and like-state codes; PRAISE_FALSE is -1, not 0 like FALSE.
 */
package com.calvetia.reducefat.constant;

public class Status {
    /**
     * 真
     */
    public static final int TRUE = 1;

    /**
     * 假
     */
    public static final int FALSE = 0;

    /**
     * 点赞中
     */
    public static final int PRAISE_TRUE = 1;
    /**
     * 未点赞
     */
    public static final int PRAISE_FALSE = -1;
}
