/*
 * Callbacks carrying a drag offset, a fling's start point with its velocity, or a scale factor
 * about a focus point.
 */
package com.brinonor.library.helper.photoview.gestures;

public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
