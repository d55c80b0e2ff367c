/*
 * Declares the two account calls NimApi implements; both deliver a NimUserBean through the
 * callback rather than a return value.
 */
package com.calvetia.reducefat.Api.nim;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.calvetia.reducefat.Api.nim.mode.NimUserBean;

public interface NimDao {
    void createUser(Context ctx, String userId, CallBack<NimUserBean> cb);

    void refreshUser(Context ctx, String accid, CallBack<NimUserBean> cb);
}
