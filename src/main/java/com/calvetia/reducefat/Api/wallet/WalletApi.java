/*
 * Sends the wallet requests: points rules, cash detail, withdrawal history, payout-account update,
 * withdrawal password and a withdrawal request. Each method joins HttpClentLinkNet.BaseAddr with
 * its own path and builds a parameter map through HttpMap.getMap, using an Action whose addParams
 * fills in the call's fields. It then passes both to the YRequest singleton together with the
 * reply class and the caller's callback. Only the rules lookup uses get; the rest use post. The
 * class holds no fields.
 */
package com.calvetia.reducefat.Api.wallet;

import android.content.Context;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

public class WalletApi implements WalletDao {

    @Override
    public void getScoreRule(Context context, CallBack<ScoreRuleBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr+"/appUser/getIntegralRule";
        // The Action adds nothing, so the request carries only what getMap itself supplies.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {

            }
        });
        YRequest.getInstance().get(context,url, ScoreRuleBean.class,map, callBack);
    }

    @Override
    public void getCashRecord(Context context, String adminId, String appUserId, int pageIndex, CallBack<CashRecordBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr+"/appUser/getCashDetailInfo";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // The anonymous Action reads the method's parameters directly, which Java allows
                // because they are effectively final.
                map.put("adminId",adminId);
                map.put("appUserId",appUserId);
                // The page number goes out as text, e.g. 3 becomes "3".
                map.put("pageIndex", String.valueOf(pageIndex));
            }
        });
        YRequest.getInstance().post(context,url, CashRecordBean.class,map, callBack);
    }

    @Override
    public void getWithDrawRecord(Context context, String appUserId, int pageIndex, CallBack<WithDrawRecordBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr+"/appUser/withdrawalRecords";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("appUserId",appUserId);
                // Unlike getCashRecord, no adminId is sent here.
                map.put("pageIndex", String.valueOf(pageIndex));
            }
        });
        YRequest.getInstance().post(context,url, WithDrawRecordBean.class,map, callBack);
    }

    @Override
    public void updateAlipayAccount(Context context, String payAccount,String appUserId,String realName, CallBack<BaseBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr+"/appUser/updateWithdrawalAccount";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // The three values are sent under keys matching their parameter names.
                map.put("payAccount",payAccount);
                map.put("appUserId",appUserId);
                map.put("realName",realName);
            }
        });
        // The reply is parsed only as BaseBean, so only the common fields are available.
        YRequest.getInstance().post(context,url, BaseBean.class,map, callBack);
    }
    @Override
    public void setWithDrawPwd(Context context, String appUserId,String verificationCode,String oldWithdrawalPass,String withdrawalPass,String withdrawalPhone, CallBack<BaseBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr+"/appUser/setWithdrawalPass";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // The old and the new password travel together with the verification code and
                // phone in one request.
                map.put("appUserId",appUserId);
                map.put("verificationCode",verificationCode);
                map.put("oldWithdrawalPass",oldWithdrawalPass);
                map.put("withdrawalPass",withdrawalPass);
                map.put("withdrawalPhone",withdrawalPhone);

            }
        });
        YRequest.getInstance().post(context,url, BaseBean.class,map, callBack);
    }

    @Override
    public void submitWithDraw(Context context, String alipayAccount, String appUserId,String withdrawalCash, CallBack<BaseBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr+"/appUser/addWithdrawalRecord";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("alipayAccount",alipayAccount);
                map.put("appUserId",appUserId);
                // The amount is forwarded as the caller's String, unchanged, so its format is up
                // to the caller.
                map.put("withdrawalCash",withdrawalCash);
            }
        });
        YRequest.getInstance().post(context,url, BaseBean.class,map, callBack);
    }
}
