/*
 * Declares a view callback that receives a typed result along with an event code.
 */
package com.module.ljpart.mvp.view;

import com.brinonor.library.helper.IBaseView;

public interface HomeView<T>  extends IBaseView {
    void onSuccess(int event,T t);
}
