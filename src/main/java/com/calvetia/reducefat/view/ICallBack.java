/*
 * Single-method callback; DialogShow.dialogShow calls it with true and null on ok.
 */
package com.calvetia.reducefat.view;

public interface ICallBack {
    boolean OnCallBackDispath(boolean status, Object data);

}
