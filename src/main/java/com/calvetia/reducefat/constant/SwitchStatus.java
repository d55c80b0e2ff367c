/*
 * On/off switch states, held as the strings "1" and "0".
 */
package com.calvetia.reducefat.constant;

public class SwitchStatus {
    public static final String ON="1";     //开关状态：开
    public static final String OFF="0";     //开关状态：关
}
