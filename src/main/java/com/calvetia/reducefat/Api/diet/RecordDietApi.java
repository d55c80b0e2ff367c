/*
 * Requests diet data for a user from the server and adds new diet entries. Each method builds a
 * parameter map with HttpMap.getMap and posts it to a path under recordDietUrl. It also hands
 * YRequest the bean class used to parse the reply and the caller's CallBack, which receives the
 * outcome. getRecordDiet parses into RecordDietListBean; the other four methods use
 * RecordMealBean.
 */
package com.calvetia.reducefat.Api.diet;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

/**
 * The URL field is the only state, so separate instances behave the same while BaseAddr stays
 * unchanged.
 */
public class RecordDietApi implements RecordDietDao {

    /**
     * Read when the Api object is made, so a later change to HttpClentLinkNet.BaseAddr is seen by
     * the next new RecordDietApi().
     */
    private final String recordDietUrl = HttpClentLinkNet.BaseAddr;

    /**
     * 获取饮食摄取记录
     * @param mContext
     * @param callBack
     */
    @Override
    public void getRecordDiet(Context mContext, final String userId,CallBack callBack) {
        // userId is the only request-specific field; the server picks the user's intake records by
        // it.
        HashMap<String,String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
            }
        });
        YRequest.getInstance().post(mContext,recordDietUrl + "/dietManager/userDietManager"
                , RecordDietListBean.class, map, callBack);
    }

    /**
     *获取常见食物
     * @param mContext
     * @param callBack
     */
    @Override
    public void getCommonFood(Context mContext, CallBack callBack) {
        // No request-specific fields are added, so the common food list does not depend on any
        // user.
        HashMap<String,String> map = HttpMap.getMap();
        YRequest.getInstance().post(mContext,recordDietUrl + "/dietManager/commonFood"
                , RecordMealBean.class, map, callBack);
    }

    /**
     * 获取最近食物
     * @param mContext
     * @param userId
     * @param callBack
     */
    @Override
    public void getRecentlyFood(Context mContext ,final String userId,CallBack callBack) {
        HashMap<String,String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
            }
        });
        // Recent foods come from the user's diet log path, but the reply is parsed with the same
        // bean as common and searched foods.
        YRequest.getInstance().post(mContext,recordDietUrl + "/dietManager/userDietLogs"
                , RecordMealBean.class, map, callBack);
    }

    /**
     *获取搜索食物结果
     * @param mContext
     * @param userId
     * @param keyWord
     * @param callBack
     */
    @Override
    public void getSearchFood(Context mContext, final String keyWord, final String userId,CallBack callBack) {
        // The signature takes keyWord before userId; callers passing them positionally must keep
        // that order.
        HashMap<String,String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                map.put("keyWord",keyWord);
            }
        });
        YRequest.getInstance().post(mContext,recordDietUrl + "/dietManager/dietSearch"
                , RecordMealBean.class, map, callBack);
    }

    @Override
    public void addDietRecord(Context mContext, final String userId, final String foodId, final String quantityOfHeat, final String type, final String unit, CallBack callBack) {
        // Every value, including quantityOfHeat, is sent as the string the caller passed, with no
        // conversion or checks here.
        HashMap<String,String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                map.put("foodId",foodId);
                map.put("quantityOfHeat",quantityOfHeat);
                map.put("type",type);
                map.put("unit",unit);
            }
        });
        YRequest.getInstance().post(mContext,recordDietUrl + "/dietManager/addDiet"
                , RecordMealBean.class, map, callBack);
    }
}
