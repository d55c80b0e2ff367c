/*
 * Retrofit service for body-measurement records, all sent as form-encoded POSTs: reading past
 * records, reading a usage report and saving one new measurement. Results come back as lists of
 * MeasureBodyBean or MeasureLineBean, or as a String for the save.
 */
package com.brinonor.library.rx.api;

import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.measurebody.MeasureBodyBean;
import com.brinonor.library.rx.bean.measurebody.MeasureLineBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit turns the int fId arguments into text with String.valueOf, so an fId of 0 is sent as
 * fId=0 and is not omitted, while a null String argument drops its field from the form. In
 * getMeasureBodyList the Java parameter named type fills the providerCode field and isAll fills
 * the type field, so callers must pass arguments by position, not by name.
 */
public interface MeasureBodyService {
    String BASE_URL = ApiInterface.offline_ip;

    //获取历史测量数据
    @FormUrlEncoded
    @POST("measurebody/bodyFatWeigh")
    Observable<HttpResult<List<MeasureBodyBean>>> getMeasureBodyList(@Field("fId") int fId, @Field("providerCode") String type, @Field("userId") String userId, @Field("type") String isAll);
    //获取使用报告
    @FormUrlEncoded
    @POST("userLog/userLogList")
    Observable<HttpResult<List<MeasureLineBean>>> getMeasureLineList(@Field("fId") int fId, @Field("userId") String userId);
    //保存测量数据
    @FormUrlEncoded
    @POST("measurebody/addBodyFatWeigh")
    Observable<HttpResult<String>> setMeasureBody(@Field("userId") String userId, 
                                                  @Field("providerCode") String providerCode, 
                                                  @Field("weight") String weight, 
                                                  @Field("bmi") String bmi, 
                                                  @Field("bodyFatRate") String bodyFatRate, 
                                                  @Field("basalMetabolicRate") String basalMetabolicRate, 
                                                  @Field("bodyAge") String bodyAge, 
                                                  @Field("boneMass") String boneMass, 
                                                  @Field("proteinPercentage") String proteinPercentage, 
                                                  @Field("rateOfMuscle") String rateOfMuscle, 
                                                  @Field("subcutaneousFatRate") String subcutaneousFatRate, 
                                                  @Field("visceralFatIndex") String visceralFatIndex, 
                                                  @Field("waterContent") String waterContent,
                                                  @Field("type") String type);
}
