/*
 * Builds its ImageView in code, loads the url passed through newInstance, and routes touches
 * through one listener: a ScaleGestureDetector updates a clamped scale, while a multiTouch flag
 * keeps a pinch from ending as the click that closes the screen.
 */
package com.calvetia.reducefat.components.bigimage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvetia.reducefat.R;
import com.hzlh.sdk.pic.YPic;

/**
 * 大图浏览的一页：整屏显示一张网络图片，双指缩放（1 到 3 倍），单击关闭浏览页面。
 */
public class BigImageDetailFragment extends Fragment {

    private static final float MAX_SCALE = 3f;

    /**
     * Current zoom, kept across gestures for this view's life; each onScale multiplies it.
     */
    private float scale = 1f;

    /**
     * Reset on each ACTION_DOWN and set once a second finger appears, so it stays true until the
     * gesture's final up.
     */
    private boolean multiTouch;

    public static BigImageDetailFragment newInstance(String url) {
        BigImageDetailFragment fragment = new BigImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ImageView imageView = new ImageView(getActivity());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getActivity(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Example: scale 2.5 and factor 1.5 give 3.75, clamped to 3; scale 1 and
                        // factor 0.8 give 0.8, clamped to 1.
                        scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                        imageView.setScaleX(scale);
                        imageView.setScaleY(scale);
                        return true;
                    }
                });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Fed every event first, so the detector sees the whole sequence even when this
                // listener later returns false.
                scaleDetector.onTouchEvent(event);
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    multiTouch = false;
                }
                if (event.getPointerCount() > 1) {
                    multiTouch = true;
                }
                // 缩放中不当作单击
                if (multiTouch && action == MotionEvent.ACTION_UP) {
                    // Returning false lets the view's own touch handling run, and because it sees
                    // CANCEL instead of UP it drops the pressed state without performing the
                    // click.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    return false;
                }
                // Consumes events while pinching; a one-finger tap returns false, so the normal
                // click path still fires.
                return multiTouch || scaleDetector.isInProgress();
            }
        });
        // Reads the url from the arguments, which are only present when the fragment is built
        // through newInstance.
        YPic.with(getActivity()).into(imageView).placeHolder(R.drawable.default_play).load(getArguments().getString("url"));
        return imageView;
    }
}
