package com.calvetia.reducefat.Api.User.account;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;

/**
 * Account requests for integral and trade records. Results come back only through the CallBack
 * argument.
 */
public interface AccountDao {

    void getIntegralList(Context context, String userId, String fId, CallBack callBack);

    /**
     * integral is a string and is passed into the parameter map unchanged.
     */
    void integralChange(Context context, String userId, String integral, String integralType,
                        String ruleId, String ruleObjId,CallBack<SignBean> callBack);

    /**
     *
     * @param context
     * @param userId 用户id
     * @param fld 第一条id
     * @param moneyType 代币类型 RMB,FJF
     * @param callBackImpl
     */
    void getUserTradeDetail (Context context,String userId,String fld,String moneyType,CallBack callBackImpl);

}
