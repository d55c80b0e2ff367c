/*
 * Custom view that draws a rounded hint box with centred text and, on top of it, a tick path that
 * can be drawn out in steps. startAnim runs two animators in a chain through shared fields. The
 * first (0→1) pushes the box's left edge rightward until it vanishes, flipping isYesMode as it
 * starts and swapping colours as it ends. The second (1→0) then reopens the box. When the second
 * ends, yes mode starts the tick animator; otherwise the tick is reset and the text shown again.
 * setYesMode jumps to either end state without animating.
 */
package com.brinonor.library.helper.anim2yes;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.brinonor.library.R;
import com.brinonor.library.utils.Utils;

public class Anim2YesButton extends View {
    /**
     * Default length in milliseconds of each of the two hint animators; the perAnimDuration
     * attribute replaces it.
     */
    protected static final int DEFAULT_DURATION = 350;
    protected int mHingTextSize;
    protected int mMarginBgColor;
    protected int mAddEnableBgColor;
    protected int mAddEnableFgColor;
    protected String mHintText;
    protected int mHintBgColor;
    protected int mHintFgColor;
    protected int mHintBgRoundValue;
    protected boolean isHintMode;
    protected boolean isShowHintText;
    protected Paint mHintPaint;
    protected Paint mMarginPaint;
    protected ValueAnimator mAnimExpandHint;
    protected ValueAnimator mAnimReduceHint;
    protected float mAnimFraction;
    /**
     * Share of mWidth by which the box's left edge is moved right: 0 draws the full box, 1
     * collapses it to zero width. For example, width 200 and fraction 0.5 put the left edge at
     * mLeft + 100.
     */
    protected float mAnimExpandHintFraction;
    protected int mLeft;
    protected int mTop;
    protected int mWidth;
    protected int mHeight;
    protected int mPerAnimDuration = DEFAULT_DURATION;

    private Paint tickPaint;
    //quYes变量
    private int circleRadius;
    private ValueAnimator mTickAnimation;
    /**
     * Fraction 0..1 of the tick path's length that onDraw draws.
     */
    float tickPreCent = 0.0f;
    /**
     * Tick vertices in pixels, converted from the dp points (22,12), (30,20) and (46,6). They are
     * fixed offsets from the view's origin and do not scale with its size.
     */
    private int firStartX, firStartY, firEndX, firEndY, secEndX, secEndY;
    private PathMeasure tickPathMeasure;
    private onTickPreCentListener mOnTickPreCentListener;
    private int circleColor;
    private int tickStrokeWidth;
    /**
     * While true, onDraw draws a zero-length tick whatever tickPreCent holds; the expand animator
     * clears it when it starts.
     */
    private boolean isCancle = false;
    private boolean isYesMode = false;
    /**
     * Receives each tick progress value from the tick animator, from 0 to 1.
     */
    public interface onTickPreCentListener {
        void onTickPreCent(float preCent);
    }

    public Anim2YesButton(Context context) {
        this(context, null);
    }

    public Anim2YesButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Anim2YesButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Sets the final look at once. Yes mode gives green box and border, a full tick, and hides the
     * text through isHintMode. The other mode restores the enabled background, hides the tick and
     * shows the text.
     */
    public void setYesMode(boolean isYesMode) {
        this.isYesMode = isYesMode;
        if (isYesMode) {
            isHintMode = true;
            mHintBgColor = 0xFF51CE83;
            tickPreCent = 1.0f;
            mMarginBgColor = 0xFF51CE83;
            isCancle = false;
        } else {
            isHintMode = false;
            mHintBgColor = mAddEnableBgColor;
            tickPreCent = 0.0f;
            mMarginBgColor = 0xFFFF4E1C;
            isCancle = true;
        }
        invalidate();
    }

    public void cancelAllAnim() {
        if (mAnimExpandHint != null && mAnimExpandHint.isRunning()) {
            mAnimExpandHint.cancel();
        }

        if (mAnimReduceHint != null && mAnimReduceHint.isRunning()) {
            mAnimReduceHint.cancel();
        }
        if (mTickAnimation != null && mTickAnimation.isRunning()) {
            mTickAnimation.cancel();
        }
    }

    /**
     * Defaults are set first so every attribute read falls back to them. tickPaint must exist
     * before the stroke width attribute is applied to it.
     */
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initDefaultValue(context);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Anim2YesButton,
                defStyleAttr, 0);
        final int indexCount = ta.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            final int index = ta.getIndex(i);
            if (index == R.styleable.Anim2YesButton_addEnableBgColor1) {
                mAddEnableBgColor = ta.getColor(index, mAddEnableBgColor);
            } else if (index == R.styleable.Anim2YesButton_addEnableFgColor1) {
                mAddEnableFgColor = ta.getColor(index, mAddEnableFgColor);
            } else if (index == R.styleable.Anim2YesButton_hintText1) {
                mHintText = ta.getString(index);
            } else if (index == R.styleable.Anim2YesButton_hintBgColor1) {
                mHintBgColor = ta.getColor(index, mHintBgColor);
            } else if (index == R.styleable.Anim2YesButton_hintFgColor1) {
                mHintFgColor = ta.getColor(index, mHintFgColor);
            } else if (index == R.styleable.Anim2YesButton_hingTextSize1) {
                mHingTextSize = ta.getDimensionPixelSize(index, mHingTextSize);
            } else if (index == R.styleable.Anim2YesButton_hintBgRoundValue1) {
                mHintBgRoundValue = ta.getDimensionPixelSize(index, mHintBgRoundValue);
            } else if (index == R.styleable.Anim2YesButton_perAnimDuration1) {
                mPerAnimDuration = ta.getInteger(index, DEFAULT_DURATION);
            } else if (index == R.styleable.Anim2YesButton_ctv_circleRadius1) {
                circleRadius = ta.getDimensionPixelSize(index, 0);
            } else if (index == R.styleable.Anim2YesButton_ctv_circle_color1) {
                circleColor = ta.getColor(index, getResources().getColor(R.color.green));
            } else if (index == R.styleable.Anim2YesButton_ctv_tick_stroke_width1) {
                // The 30dp fallback applies only when the attribute is present; otherwise
                // tickPaint keeps the stroke width of 8 set in initDefaultValue.
                tickStrokeWidth = ta.getDimensionPixelSize(index, Utils.dip2px(context, 30));
                tickPaint.setStrokeWidth(tickStrokeWidth);
            }
        }

        ta.recycle();
        mHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHintPaint.setStyle(Paint.Style.FILL);
        mHintPaint.setTextSize(mHingTextSize);

        mMarginPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMarginPaint.setStyle(Paint.Style.STROKE);
        mMarginPaint.setStrokeWidth(1.0f);

        // Runs 0→1, so the box shrinks toward its right edge.
        mAnimReduceHint = ValueAnimator.ofFloat(0, 1f);

        mAnimReduceHint.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimExpandHintFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        mAnimReduceHint.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isYesMode) {
                    mHintBgColor = 0xFF51CE83;
                    mMarginBgColor = 0xFF51CE83;
                } else {
                    mHintBgColor = mAddEnableBgColor;
                    mMarginBgColor = 0xFFFF4E1C;
                }
                // Chains the reopening animation right after the box has fully collapsed with its
                // new colours.
                mAnimExpandHint.start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // The mode is flipped at the start, so both end handlers see the target mode.
                // isHintMode hides the text for the whole transition.
                isYesMode = !isYesMode;
                isHintMode = true;
            }
        });
        // The duration is set after the attributes are read, so a perAnimDuration value takes
        // effect.
        mAnimReduceHint.setDuration(mPerAnimDuration);

        // Runs 1→0, reopening the box from the right edge back to full width.
        mAnimExpandHint = ValueAnimator.ofFloat(1f, 0);
        mAnimExpandHint.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimExpandHintFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimExpandHint.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Yes mode draws the tick in; the other mode clears it and brings the text back.
                if (isYesMode) {
                    mTickAnimation.start();
                } else {
                    tickPreCent = 0;
                    isHintMode = false;
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Cleared here so the tick can be drawn once the tick animator runs.
                isCancle = false;
            }
        });
        mAnimExpandHint.setDuration(mPerAnimDuration);

        initTickAnimation();

        initTickPathXY(context);
    }

    private void initDefaultValue(Context context) {
        mMarginBgColor = 0xFFFF4E1C;
        mAddEnableBgColor = 0x1EFFB6A2;
        mAddEnableFgColor = 0xFF000000;
        mHintText = "已拿货";
        mHintBgColor = mAddEnableBgColor;
        mHintFgColor = 0xFFFF4400;
        mHingTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics());
        mHintBgRoundValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                context.getResources().getDisplayMetrics());
        tickPaint = new Paint();
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStrokeWidth(8);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    private void initTickAnimation() {
        mTickAnimation = ValueAnimator.ofFloat(0, 1);
        // The tick always takes 600 ms at constant speed, independent of mPerAnimDuration.
        mTickAnimation.setDuration(600);
        mTickAnimation.setInterpolator(new LinearInterpolator());
        mTickAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tickPreCent = (float) animation.getAnimatedValue();
                if (mOnTickPreCentListener != null) {
                    mOnTickPreCentListener.onTickPreCent(tickPreCent);
                }
                invalidate();
            }
        });
        mTickAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mTickAnimation.removeAllListeners();
                super.onAnimationEnd(animation);
            }
        });
    }

    private void initTickPathXY(Context context) {
        firStartX = Utils.dip2px(context, 22);
        firStartY = Utils.dip2px(context, 12);
        firEndX = Utils.dip2px(context, 30);
        firEndY = Utils.dip2px(context, 20);
        secEndX = Utils.dip2px(context, 46);
        secEndY = Utils.dip2px(context, 6);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY keeps the offered size. AT_MOST takes the padding sum, capped by the offered
        // size. UNSPECIFIED takes the padding sum alone. So with padding 10+10 and AT_MOST 300,
        // the width is 20.
        switch (wMode) {
            case MeasureSpec.AT_MOST:
                int computeSize = getPaddingLeft() + getPaddingRight();
                wSize = computeSize < wSize ? computeSize : wSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                computeSize = getPaddingLeft() + getPaddingRight();
                wSize = computeSize;
                break;
        }
        switch (hMode) {
            case MeasureSpec.AT_MOST:
                int computeSize = getPaddingTop() + getPaddingBottom();
                hSize = computeSize < hSize ? computeSize : hSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                computeSize = getPaddingTop() + getPaddingBottom();
                hSize = computeSize;
                break;
        }
        setMeasuredDimension(wSize, hSize);
        // Any running animation is stopped on each measure pass.
        cancelAllAnim();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // onDraw needs the tickPathMeasure built here. In normal layout a size change comes before
        // the first draw.
        Path tickPath = new Path();
        tickPath.moveTo(firStartX, firStartY);
        tickPath.lineTo(firEndX, firEndY);
        tickPath.lineTo(secEndX, secEndY);
        tickPathMeasure = new PathMeasure(tickPath, false);

        mLeft = getPaddingLeft();
        mTop = getPaddingTop();
        // The full width and height are used, so the box's right and bottom edges ignore padding
        // while its left and top edges respect it.
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isShowHintText) {
            mMarginPaint.setColor(mMarginBgColor);
            mHintPaint.setColor(mHintBgColor);
            // The same rectangle is drawn twice: filled with the hint colour, then outlined with
            // the 1px border colour.
            RectF rectF = new RectF(mLeft + mWidth * mAnimExpandHintFraction, mTop,
                    mWidth,
                    mHeight);
            canvas.drawRoundRect(rectF, mHintBgRoundValue, mHintBgRoundValue, mHintPaint);
            RectF rectF1 = new RectF(mLeft + mWidth * mAnimExpandHintFraction, mTop,
                    mWidth,
                    mHeight);
            canvas.drawRoundRect(rectF1, mHintBgRoundValue, mHintBgRoundValue, mMarginPaint);
            // Text is drawn only outside hint mode, so it stays hidden throughout both hint
            // animations and in yes mode.
            if (!isHintMode) {
                mHintPaint.setColor(mHintFgColor);
                // The text is centred by subtracting half its measured width from mid-width. The
                // baseline is offset by half of descent + ascent; ascent is negative. For example,
                // height 40, ascent −11 and descent 3 give baseY = 20 − (−8/2) = 24.
                int baseX = (int) (mWidth / 2 - mHintPaint.measureText(mHintText) / 2);
                int baseY = (int) (mHeight / 2 - ((mHintPaint.descent() + mHintPaint.ascent()) / 2));
                canvas.drawText(mHintText, baseX, baseY, mHintPaint);
            }
        }

        Path path = new Path();
        // The first tickPreCent share of the path is copied, starting with a moveTo. For example,
        // 0.5 draws half the combined length of both strokes.
        tickPathMeasure.getSegment(0, isCancle ? 0 : tickPreCent * tickPathMeasure.getLength(), path, true);
        // A zero-length segment is appended so the extracted path renders. This is a known
        // workaround for PathMeasure.getSegment output on hardware-accelerated canvases.
        path.rLineTo(0, 0);
        canvas.drawPath(path, tickPaint);
    }

    /**
     * Each call toggles the mode through the reduce animator's start handler. A call while it runs
     * restarts the animator.
     */
    public void startAnim() {
        mAnimReduceHint.start();
    }

}
