package com.module.ljpart.mvp.presenter;

/**
 * Base of the ljpart presenters: the screen that receives the results is attached once, right
 * after the presenter is made, and the request callbacks report to it through mView.
 */
public class BaseLjPresenter<V> {

    protected V mView;

    public void attach(V view) {
        this.mView = view;
    }
}
