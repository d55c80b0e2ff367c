/*
 * A single banner view whose state is its model: null means idle and invisible, non-null means on
 * show. show starts a gift, addCount extends it, and a main-looper Handler posts hideTask after
 * the stay time. The fade's end action calls finish, which resets the banner and notifies the
 * listener, while clear is the silent path that skips both the fade and the callback.
 */
package com.calvetia.reducefat.module.nim.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.calvetia.reducefat.R;

/**
 * 直播间的一条送礼横幅：滑入显示“谁 送出 什么 x数量”，停留 STAY_TIME 后淡出。
 * 显示期间同一连击（GiftModel.isSameCombo）再来时数量累加，停留时间重新计算。
 * 空闲时不可见；一条播完后通知 OnGiftFinishListener（GiftControl 用它接着播队列里的下一条）。
 */
public class GiftFrameLayout extends FrameLayout {

    /** 横幅停留的时间 */
    static final long STAY_TIME = 3000;
    /**
     * Length of the slide-in, the fade-out and the count pulse.
     */
    private static final long ANIM_TIME = 300;

    public interface OnGiftFinishListener {
        void onFinish(GiftFrameLayout layout);
    }

    /**
     * Bound to the main looper so hideTask, and the listener call it leads to, run on the UI
     * thread where the views are touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView tvUserName;
    private TextView tvGiftName;
    private TextView tvGiftCount;
    private ImageView imgGiftPic;
    private GiftModel model;
    private OnGiftFinishListener finishListener;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            // The end action runs only if the fade completes. show and addCount cancel the view
            // animator, so a combo arriving mid-fade keeps the banner and finish is not reached.
            animate().alpha(0f).setDuration(ANIM_TIME).withEndAction(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    };

    public GiftFrameLayout(Context context) {
        super(context);
        init(context);
    }

    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.live_gift_frame, this);
        tvUserName = (TextView) view.findViewById(R.id.tv_gift_user_name);
        tvGiftName = (TextView) view.findViewById(R.id.tv_gift_name);
        tvGiftCount = (TextView) view.findViewById(R.id.tv_gift_count);
        imgGiftPic = (ImageView) view.findViewById(R.id.img_gift_pic);
        // Starts idle: hidden, and with model still null, not showing.
        setVisibility(INVISIBLE);
    }

    void setOnGiftFinishListener(OnGiftFinishListener listener) {
        finishListener = listener;
    }

    /** True while a gift is on show. */
    public boolean isShowing() {
        // Stays true through the fade-out, so GiftControl can still merge a combo into a fading
        // banner.
        return model != null;
    }

    public GiftModel getGift() {
        return model;
    }

    /** Shows the gift: slides in from the left, then stays STAY_TIME. */
    void show(GiftModel gift) {
        model = gift;
        tvUserName.setText(gift.getSendUserName());
        tvGiftName.setText("送出 " + gift.getGiftName());
        tvGiftCount.setText("x" + gift.getGiftCount());
        // The placeholder covers the time the gift picture is loading.
        YPic.with(getContext()).into(imgGiftPic).placeHolder(R.drawable.default_play).load(gift.getGiftPic());
        // Cancels any leftover slide or fade from the previous gift before alpha is reset.
        animate().cancel();
        setAlpha(1f);
        setVisibility(VISIBLE);
        // Starts half a screen width to the left; on a 1080 px wide screen the banner begins at
        // translationX -540 and slides to 0.
        setTranslationX(-getResources().getDisplayMetrics().widthPixels / 2f);
        animate().translationX(0).setDuration(ANIM_TIME);
        restartStay();
    }

    /** A combo: adds count to the gift on show and keeps it up STAY_TIME from now. */
    void addCount(int count) {
        // With nothing on show there is nothing to add to.
        if (model == null) {
            return;
        }
        model.setGiftCount(model.getGiftCount() + count);
        model.setSendGiftTime(System.currentTimeMillis());
        tvGiftCount.setText("x" + model.getGiftCount());
        // Stops a running fade or slide and snaps the banner back to fully shown in place.
        animate().cancel();
        setAlpha(1f);
        setTranslationX(0);
        // Enlarges the count 1.5x and shrinks it back as a pulse on each combo.
        tvGiftCount.setScaleX(1.5f);
        tvGiftCount.setScaleY(1.5f);
        tvGiftCount.animate().scaleX(1f).scaleY(1f).setDuration(ANIM_TIME);
        restartStay();
    }

    /** Stops at once without telling the listener. */
    void clear() {
        // Removing the pending hide first keeps a stale hideTask from fading whatever is shown
        // next.
        handler.removeCallbacks(hideTask);
        animate().cancel();
        model = null;
        setVisibility(INVISIBLE);
    }

    private void restartStay() {
        // Drops any earlier post so the stay always counts from the latest show or combo.
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, STAY_TIME);
    }

    private void finish() {
        // The model is cleared before the callback so this banner is already idle and the
        // listener's showNext can reuse it right away.
        model = null;
        setVisibility(INVISIBLE);
        if (finishListener != null) {
            finishListener.onFinish(this);
        }
    }
}
