/*
 * Declares a single error callback, onError, for views to implement.
 */
package com.brinonor.library.helper;

public interface IBaseView {

    void onError();
}
