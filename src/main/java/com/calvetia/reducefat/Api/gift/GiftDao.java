/*
 * Declares the gift and reward operations that GiftApi implements; each takes an Android Context
 * and reports its parsed reply through a typed CallBack instead of returning it.
 */
package com.calvetia.reducefat.Api.gift;

import android.content.Context;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;

public interface GiftDao {
    void getGiftList(Context context, String userId, String broadcastId, CallBack<GiftListBean> callBack);
    void sendGift(Context context,ReqGiftSend reqGiftSend,String rewardAlipayTradeId,CallBack<GiftResultBean> callBack);
    void getRewardSwitch(Context context,String broadcastId,String anchorId,CallBack<RewardSwitchBean> callBack);
    void getAnchorAccountSum(Context context,final String anchorId, final String correlateId,final String objectType, CallBack<RewardTotalBean> callBack);
    void createGiftOrder(Context context, String presentCost, String presentId, String presentName, String presentNum, CallBack<GiftOrderBean> callBack);
    /**
     * verifyPayResult is the only operation whose reply type is the plain BaseBean.
     */
    void verifyPayResult(Context context,String result, CallBack<BaseBean> callBack);
}
