/*
 * Shows body-measurement data on a DiscoverView: it loads a user's records, saves a new
 * measurement and loads line data. Every method subscribes to an interactor Observable through the
 * RxManager instance with subscribeCon. The subscriber therefore receives the payload already
 * taken out of HttpResult and passes it to mView.onSuccess under that method's own code. Every
 * failure goes to mView.onError.
 */
package com.module.wyhpart.mvp.presenter.impl;

import android.content.Context;

import com.module.wyhpart.mvp.interactor.impl.MeasureBodyInteractorImpl;
import com.module.wyhpart.mvp.presenter.BasePresenter;
import com.module.wyhpart.mvp.view.DiscoverView;
import com.brinonor.library.rx.RxManager;
import com.brinonor.library.rx.RxSubscriber;
import com.brinonor.library.rx.bean.measurebody.MeasureBodyBean;
import com.brinonor.library.rx.bean.measurebody.MeasureLineBean;

import java.util.List;

public class MeasureBodyPresenterImpl extends BasePresenter<DiscoverView> {

    /**
     * Created once in the constructor and shared by all four request methods.
     */
    private MeasureBodyInteractorImpl measureBodyInteractor;
    private Context context;

    public MeasureBodyPresenterImpl(Context context) {
        this.context = context;
        this.measureBodyInteractor = new MeasureBodyInteractorImpl();
    }

    /**
     * subscribeCon delivers the list already unwrapped from HttpResult, under code 370.
     */
    public void initialMeasureData(int fId, String channelId, String userId, String channelCode) {
        RxManager.getInstance().subscribeCon(measureBodyInteractor.getMeasureBodyList(fId, channelId, userId, channelCode),
                new RxSubscriber<List<MeasureBodyBean>>(true, context) {
                    @Override
                    protected void _onNext(List<MeasureBodyBean> result) {
                        mView.onSuccess(370, result);
                    }

                    @Override
                    protected void _onError() {
                        // No error detail reaches the view, so a failure from any of the four
                        // requests looks the same.
                        mView.onError();
                    }
                });

    }

    /**
     * The fourteen Strings pass straight through in order. The save reply arrives as a bare String
     * under code 380, with no list around it.
     */
    public void setMeasureData(String userId, String providerCode, String weight, String bmi, String bodyFatRate, String basalMetabolicRate, String bodyAge, String boneMass, String proteinPercentage, String rateOfMuscle, String subcutaneousFatRate, String visceralFatIndex, String waterContent, String type) {
        RxManager.getInstance().subscribeCon(measureBodyInteractor.setMeasureBody(userId, providerCode, weight, bmi, bodyFatRate, basalMetabolicRate, bodyAge, boneMass, proteinPercentage, rateOfMuscle, subcutaneousFatRate, visceralFatIndex, waterContent, type),
                new RxSubscriber<String>(true, context) {
                    @Override
                    protected void _onNext(String result) {
                        mView.onSuccess(380, result);
                    }

                    @Override
                    protected void _onError() {
                        mView.onError();
                    }
                });

    }

    /**
     * Fetches the same line data as initialMeasureLineInside, and only the success code differs:
     * 390 here and 470 there. That difference lets one view send identical data to two different
     * places.
     */
    public void initialMeasureLine(int fId, String channelId) {
        RxManager.getInstance().subscribeCon(measureBodyInteractor.getMeasureLineList(fId, channelId),
                new RxSubscriber<List<MeasureLineBean>>(true, context) {
                    @Override
                    protected void _onNext(List<MeasureLineBean> result) {
                        mView.onSuccess(390, result);
                    }

                    @Override
                    protected void _onError() {
                        mView.onError();
                    }
                });

    }

    /**
     * Same request as initialMeasureLine, reported under 470. The two codes must stay distinct, or
     * the view cannot tell the destinations apart.
     */
    public void initialMeasureLineInside(int fId, String channelId) {
        RxManager.getInstance().subscribeCon(measureBodyInteractor.getMeasureLineList(fId, channelId),
                new RxSubscriber<List<MeasureLineBean>>(true, context) {
                    @Override
                    protected void _onNext(List<MeasureLineBean> result) {
                        mView.onSuccess(470, result);
                    }

                    @Override
                    protected void _onError() {
                        mView.onError();
                    }
                });

    }
}
