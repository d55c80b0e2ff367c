/*
 * Callbacks for add and delete results, each given the new count; failures add a FailType.
 */
package com.brinonor.library.helper.anim2yes;

public interface IOnAddDelListener {
    void onAddSuccess(int newCount);

    void onAddFailed(int newCount, FailType type);

    void onDelSuccess(int newCount);

    void onDelFaild(int newCount, FailType type);

    enum FailType {
        COUNT_MAX, COUNT_MIN
    }
}
