/*
 * Implements the body-measurement interactor: it fetches a user's measurement records, posts a new
 * measurement and fetches line data for a channel. Every method creates the measurement service
 * through the NetManager instance and returns its Observable as is, so the envelope reaches
 * MeasureBodyPresenterImpl untouched.
 */
package com.module.wyhpart.mvp.interactor.impl;

import com.module.wyhpart.mvp.interactor.MeasureBodyInteractor;
import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.api.MeasureBodyService;
import com.brinonor.library.rx.bean.measurebody.MeasureBodyBean;
import com.brinonor.library.rx.bean.measurebody.MeasureLineBean;
import com.brinonor.library.rx.net.NetManager;

import java.util.List;

import rx.Observable;

public class MeasureBodyInteractorImpl implements MeasureBodyInteractor {

    public MeasureBodyInteractorImpl() {
    }

    @Override
    public Observable<HttpResult<List<MeasureBodyBean>>> getMeasureBodyList(int fId, String channelId, String userId, String channelCode) {
        // fId is an int while the other keys are Strings, and all four are forwarded in the order
        // received.
        MeasureBodyService measureBodyService = NetManager.getInstance().create(MeasureBodyService.class);
        return measureBodyService.getMeasureBodyList(fId, channelId, userId, channelCode);
    }

    @Override
    public Observable<HttpResult<String>> setMeasureBody(String userId, String providerCode, String weight, String bmi, String bodyFatRate, String basalMetabolicRate, String bodyAge, String boneMass, String proteinPercentage, String rateOfMuscle, String subcutaneousFatRate, String visceralFatIndex, String waterContent, String type) {
        // The eleven readings from weight to waterContent travel as Strings, so any number
        // formatting is up to the caller. All fourteen values are forwarded by position and must
        // keep the service method's order.
        MeasureBodyService measureBodyService = NetManager.getInstance().create(MeasureBodyService.class);
        return measureBodyService.setMeasureBody(userId, providerCode, weight, bmi, bodyFatRate, basalMetabolicRate, bodyAge, boneMass, proteinPercentage, rateOfMuscle, subcutaneousFatRate, visceralFatIndex, waterContent, type);
    }

    @Override
    public Observable<HttpResult<List<MeasureLineBean>>> getMeasureLineList(int fId, String channelId) {
        // Line data needs only the record key and the channel, not the user.
        MeasureBodyService measureBodyService = NetManager.getInstance().create(MeasureBodyService.class);
        return measureBodyService.getMeasureLineList(fId, channelId);
    }

}
