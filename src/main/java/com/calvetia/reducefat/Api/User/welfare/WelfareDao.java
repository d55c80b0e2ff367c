/*
 * Declares the welfare calls that WelfareApi implements: listing the user's welfare items, and
 * exchanging one item by its int id with the recipient's address, name and phone.
 */
package com.calvetia.reducefat.Api.User.welfare;

import android.content.Context;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;

public interface WelfareDao
{

    void getMyWelfarelList(Context context,CallBack<WelfareBean> callBack);
    void exchangeWelfare(Context context, String exchangeAddress, String exchangeUserName,
                         String exchangeUserPhone, int welfareId, CallBack<BaseBean> callBack);
}
