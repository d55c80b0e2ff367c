package com.module.wyhpart.mvp.interactor;

import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.measurebody.MeasureBodyBean;
import com.brinonor.library.rx.bean.measurebody.MeasureLineBean;

import java.util.List;

import rx.Observable;

/**
 * Body measurement calls: the measurement history, saving one measurement and the weight line.
 * Each returns the Observable of the HttpResult envelope without subscribing to it.
 */
public interface MeasureBodyInteractor {

    Observable<HttpResult<List<MeasureBodyBean>>> getMeasureBodyList(int fId, String channelId, String userId, String channelCode);

    Observable<HttpResult<String>> setMeasureBody(String userId, String providerCode, String weight, String bmi, String bodyFatRate, String basalMetabolicRate, String bodyAge, String boneMass, String proteinPercentage, String rateOfMuscle, String subcutaneousFatRate, String visceralFatIndex, String waterContent, String type);

    Observable<HttpResult<List<MeasureLineBean>>> getMeasureLineList(int fId, String channelId);
}
