/*
 * Holds the vote type codes: "0" for SINGLE and "1" for MULTI.
 */
package com.calvetia.reducefat.module.play.topic;

public class VoteType {
    public static final String SINGLE = "0";
    public static final String MULTI = "1";
}
