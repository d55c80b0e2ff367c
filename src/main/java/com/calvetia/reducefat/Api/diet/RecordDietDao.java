package com.calvetia.reducefat.Api.diet;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;

/**
 * Diet record operations, implemented by RecordDietApi. Results come back through the CallBack
 * argument. In getSearchFood, keyWord comes before userId.
 */
public interface RecordDietDao {
    /**
     *  获取饮食摄取记录
     * @param mContext
     * @param callBack
     */
    void getRecordDiet(Context mContext ,String userId,CallBack callBack);

    /**
     * 常见食物
     * @param mContext
     * @param callBack
     */
    void getCommonFood(Context mContext,CallBack callBack);

    /**
     * 最近食物
     * @param mContext
     * @param userId
     * @param callBack
     */
    void getRecentlyFood(Context mContext,String userId,CallBack callBack);

    /**
     * 搜索食物
     * @param mContext
     * @param userId
     * @param keyWord
     * @param callBack
     */
    void getSearchFood(Context mContext, String keyWord, String userId, CallBack callBack);

    /**
     *添加饮食汇总
     * @param mContext
     * @param userId
     * @param foodId
     * @param quantityOfHeat
     * @param type
     * @param callBack
     */
    void addDietRecord(Context mContext, String userId, String foodId, String quantityOfHeat, String type, String unit, CallBack callBack);
}
