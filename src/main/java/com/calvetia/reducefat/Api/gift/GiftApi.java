/*
 * Implements GiftDao by turning each gift or reward operation into a POST to a path under
 * HttpClentLinkNet.BaseAddr. Every method builds its form parameters inside an HttpMap.Action
 * handed to HttpMap.getMap, then gives the resulting map, the url, the response class and the
 * caller's CallBack to the shared YRequest instance. The parsed reply reaches the caller only
 * through that CallBack, because every method returns void. Arguments used inside the anonymous
 * Actions are final so the inner classes can read them. sendGift takes a rewardAlipayTradeId, the
 * same field GiftOrderBean carries back from createGiftOrder.
 */
package com.calvetia.reducefat.Api.gift;

import android.content.Context;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.hzlh.sdk.util.CryptUtil;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

public class GiftApi implements GiftDao {
    /**
     * 请求礼物列表
     *
     * @param context
     * @param userId
     * @param broadcastId
     * @param callBack
     */
    @Override
    public void getGiftList(Context context, final String userId,
                            final String broadcastId, CallBack<GiftListBean> callBack) {
        // The map returned by getMap is what gets posted, and the entries below are added to it
        // through addParams.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                map.put("broadcastId", broadcastId);
                // sysCode is sent as the fixed literal LTYT by every method here except
                // createGiftOrder and verifyPayResult.
                map.put("sysCode", "LTYT");
                // version 1.0.0 is sent only by getGiftList and getAnchorAccountSum.
                map.put("version", "1.0.0");
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/reward/presentList";
        // The reply is parsed as GiftListBean and handed to callBack.
        YRequest.getInstance().post(context, url, GiftListBean.class, map, callBack);
    }

    @Override
    public void sendGift(Context context, final ReqGiftSend reqGiftSend, final String rewardAlipayTradeId, CallBack<GiftResultBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // All three parts of reqGiftSend are dereferenced below, so each must be set
                // before calling, or addParams throws a NullPointerException.
                GiftBean giftBean = reqGiftSend.getGiftInfo();
                ReqGiftBean reqGiftBean = reqGiftSend.getReqGiftBean();
                ReqGiftAnchorBean anchorBean = reqGiftSend.getAnchorBean();
                // Ids, names, the cost and the trade id go through CryptUtil.aesEncryptParameter,
                // while correlateId, objectType, icons, types, the count, userName and
                // userLevelIcon are sent as given; keep that split when adding fields.
                map.put("anchorId", CryptUtil.aesEncryptParameter(anchorBean.getAnchorId()));
                map.put("anchorName", CryptUtil.aesEncryptParameter(anchorBean.getAnchorName()));
                map.put("correlateId", reqGiftBean.getCorrelateId());
                map.put("objectType", reqGiftBean.getObjectType());
                map.put("presentCost", CryptUtil.aesEncryptParameter(giftBean.getPresentCost()));
                map.put("presentIcon", giftBean.getPresentIcon());
                map.put("presentId", CryptUtil.aesEncryptParameter(giftBean.getPresentId()));
                map.put("presentName", giftBean.getPresentName());
                // getNum returns a String, so String.valueOf yields the text null when num was
                // never set, rather than leaving the key out.
                map.put("presentNum", String.valueOf(giftBean.getNum()));
                map.put("presentType", giftBean.getPresentType());
                map.put("rewardObjectId", CryptUtil.aesEncryptParameter(reqGiftBean.getRewardObjectId()));
                map.put("rewardObjectName", CryptUtil.aesEncryptParameter(reqGiftBean.getRewardObjectName()));
                map.put("userAnchorId", CryptUtil.aesEncryptParameter(reqGiftBean.getUserAnchorId()));
                map.put("userId", CryptUtil.aesEncryptParameter(reqGiftBean.getUserId()));
                // showType is an int, so this always sends digits, 0 when it was never set.
                map.put("presentShowType", giftBean.getShowType() + "");
                map.put("userLevelIcon", reqGiftBean.getUserLevelIcon());
                map.put("userName", reqGiftBean.getUserName());
                map.put("sysCode", "LTYT");
                // The trade id comes from the method argument, not from reqGiftSend.
                map.put("rewardAlipayTradeId", CryptUtil.aesEncryptParameter(rewardAlipayTradeId));
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/reward/reward";
        YRequest.getInstance().post(context, url, GiftResultBean.class, map, callBack);
    }

    /**
     * 获取打赏开关
     *
     * @param context
     * @param callBack
     */
    @Override
    public void getRewardSwitch(Context context, final String broadcastId,
                                final String anchorId, CallBack<RewardSwitchBean> callBack) {
        // broadcastId and anchorId are sent in plain text here, unlike the anchor fields in
        // sendGift.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("broadcastId", broadcastId);
                map.put("anchorId", anchorId);
                map.put("sysCode", "LTYT");
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/reward/getRewardSwitch";
        YRequest.getInstance().post(context, url, RewardSwitchBean.class, map, callBack);
    }

    /**
     * 请求奖励总值
     *
     * @param context
     * @param anchorId
     * @param correlateId
     * @param objectType
     * @param callBack
     */
    @Override
    public void getAnchorAccountSum(Context context, final String anchorId,
                                    final String correlateId, final String objectType, CallBack<RewardTotalBean> callBack) {
        // The three identifiers pass through unencrypted, and the reply is parsed as
        // RewardTotalBean.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
                map.put("correlateId", correlateId);
                map.put("objectType", objectType);
                map.put("sysCode", "LTYT");
                map.put("version", "1.0.0");
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/reward/getAnchorAccountSum";
        YRequest.getInstance().post(context, url, RewardTotalBean.class, map, callBack);
    }

    /**
     * 请求支付宝打赏订单号
     *
     * @param presentCost
     * @param presentId
     * @param presentName
     * @param presentNum
     * @param callBack
     */
    @Override
    public void createGiftOrder(Context context, final String presentCost,
                                final String presentId, final String presentName, final String presentNum, CallBack<GiftOrderBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/reward/createAlipayOrderNo";
        // No sysCode or version is added here, and presentCost, presentId and presentNum go out as
        // the caller's strings without encryption, unlike in sendGift.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("presentCost", presentCost);
                map.put("presentId", presentId);
                map.put("presentName", presentName);
                map.put("presentNum", presentNum);
            }
        });
        // The GiftOrderBean reply carries alipayOrderNo and rewardAlipayTradeId, the latter
        // matching the parameter of the same name on sendGift.
        YRequest.getInstance().post(context, url, GiftOrderBean.class, map, callBack);
    }

    /**
     * 验证结果
     *
     * @param result
     * @param callBack
     */
    @Override
    public void verifyPayResult(Context context, final String result, CallBack<BaseBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // result is forwarded as one unchanged string.
                map.put("result", result);
            }
        });
        // Unlike the other calls, this path lies under /pay rather than /reward, and the reply is
        // read only as the plain BaseBean.
        String url = HttpClentLinkNet.BaseAddr + "/pay/pay/orderPayResultNotify";
        YRequest.getInstance().post(context, url, BaseBean.class, map, callBack);
    }
}
