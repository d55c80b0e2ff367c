/*
 * Contract for a detector that takes raw MotionEvents and reports the gestures it finds to one
 * registered OnGestureListener.
 */
package com.brinonor.library.helper.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);

}
