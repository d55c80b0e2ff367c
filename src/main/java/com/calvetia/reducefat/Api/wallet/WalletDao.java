/*
 * Declares the wallet calls that WalletApi carries out. Each returns nothing and reports through a
 * CallBack typed to the reply bean, with BaseBean used for the three update calls.
 */
package com.calvetia.reducefat.Api.wallet;

import android.content.Context;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;

public interface WalletDao {

    public void getScoreRule(Context context, CallBack<ScoreRuleBean> callBack);

    /**
     * pageIndex picks the page of records; WalletApi sends it as text.
     */
    public void getCashRecord(Context context, String adminId, String appUserId, int pageIndex, CallBack<CashRecordBean> callBack);

    public void getWithDrawRecord(Context context, String appUserId, int pageIndex, CallBack<WithDrawRecordBean> callBack);

    public void updateAlipayAccount(Context context, String payAccount, String appUserId,String realName,CallBack<BaseBean> callBack);

    public void setWithDrawPwd(Context context, String appUserId,String verificationCode,String oldWithdrawalPass,String withdrawalPass,String withdrawalPhone,CallBack<BaseBean> callBack);

    public void submitWithDraw(Context context, String alipayAccount, String appUserId,String withdrawalCash, CallBack<BaseBean> callBack);
}
