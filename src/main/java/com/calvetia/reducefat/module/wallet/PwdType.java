/*
 * Holds the string keys a password screen is launched with: TAG is the extra name and each TYPE_
 * value names one password flow.
 */
package com.calvetia.reducefat.module.wallet;

public class PwdType {
    public final static String TAG = "PwdType";

    public final static String TYPE_NEW_ACCOUNT = "TYPE_NEW_ACCOUNT";
    public final static String TYPE_NEW_PWD = "TYPE_NEW_PWD";
    public final static String TYPE_FORGET_RESET = "TYPE_FORGET_RESET";
    public final static String TYPE_MODIFY_OLD = "TYPE_MODIFY_OLD";
    public final static String TYPE_MODIFY_NEW = "TYPE_MODIFY_NEW";
}
