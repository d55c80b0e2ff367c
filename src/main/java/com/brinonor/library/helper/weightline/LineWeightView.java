/*
 * Custom View that draws a horizontally scrolling line chart of three parallel series (weight, BMI
 * and dataTZ) over date labels. setDataList stores the lists and calls requestLayout and
 * invalidate. onMeasure then sizes the width at one interval (an eighth of the screen width) per
 * point and sets refreshDraw. onDraw plots each series as circles joined by lines above a 150dp
 * baseline, with a value bubble on the last or second-to-last point, then scrolls the attached
 * ScrollViewHorizontal once per measure. setScrollView must be called before a measure with data,
 * and the BMI, dataTZ and time lists must be non-null whenever weight data exists.
 */
package com.brinonor.library.helper.weightline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.brinonor.library.R;
import com.brinonor.library.helper.ScrollViewHorizontal;
import com.brinonor.library.utils.LogUtils;
import com.brinonor.library.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class LineWeightView extends View {

    Paint paint;
    Paint paintLine;
    int windowWidth;
    int windowHeight;
    /**
     * Horizontal pixel spacing per data point, windowWidth / 8. For example, 1080 px gives 135.
     */
    int interval;
    TextPaint textPaint;
    TextPaint textPaintData;
    /**
     * Circle radius in raw pixels, not dp.
     */
    float radius = 10f;
    Context context;
    /**
     * Point count rounded up to a multiple of 8. For example, 10 points give 2 * 8 = 16.
     */
    private int bigSize = 0;

    /**
     * Index to x (i * interval) for each nonzero weight point, overwritten by index on every draw.
     */
    HashMap<Integer, Integer> hashMap = new HashMap<>();

    List<Float> dataList;
    List<Float> dataListBMI;
    List<Float> dataTZ;
    List<String> dataTimeList;


    /**
     * Set by onMeasure and read by onDraw, so the scroll step runs once after each layout, not on
     * every redraw.
     */
    private boolean refreshDraw = false;


    private Handler handler = new Handler();

    /**
     * Choose whether the bubble goes on the last point (true) or the second-to-last one (false).
     */
    private boolean haveTodyWeight;
    private boolean haveTodyBMI;
    private boolean haveTodyTZ;


    /**
     * Stays true after a draw only if every weight value was zero; when false, it forces the
     * dataTZ bubble.
     */
    private boolean isWeightZero = true;
    /**
     * Whether the dataTZ series is drawn at all; given by setDataList.
     */
    private boolean isHaveTZ = true;
    ScrollViewHorizontal scrollView;

    public LineWeightView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LineWeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public LineWeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(5f);
        paint.setColor(getResources().getColor(R.color.white));

        paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLine.setStrokeWidth(1f);
        paintLine.setColor(getResources().getColor(R.color.b3b3b3));

        textPaint = new TextPaint();
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setTextSize(dip2px(context, 8));
        textPaint.setAntiAlias(true);

        textPaintData = new TextPaint();
        textPaintData.setColor(getResources().getColor(R.color.text_color_black));
        textPaintData.setTextSize(dip2px(context, 12));
        textPaintData.setAntiAlias(true);

        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        // Uses the full display width rather than the view's own width, so interval does not
        // depend on the parent's size.
        windowWidth = wm.getDefaultDisplay().getWidth();
        windowHeight = wm.getDefaultDisplay().getHeight();
        //8个view为一屏
        interval = windowWidth / 8;

    }

    /**
     * Without data it keeps the size from super. Otherwise the width is count * interval and the
     * height is fixed at 180dp; 10 points at interval 135 give 1350 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (dataList == null || dataList.size() == 0)
            return;

        // Ceiling division by 8. For example, 10 points give 10 / 8 + 1 = 2.
        if (dataList.size() % 8 == 0) {
            bigSize = dataList.size() / 8;
        } else {
            bigSize = dataList.size() / 8 + 1;
        }

        bigSize = bigSize * 8;
        LogUtils.i("走这里哦onmeasure="+dataList.size() * interval);
        refreshDraw = true;
        setMeasuredDimension(dataList.size() * interval, dip2px(context, 180));

    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 150dp at density
     * 2.75 is 412.5 + 0.5, which gives 413.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (dataList == null || dataList.size() == 0)
            return;

        // The background rectangle is filled transparent.
        paint.setColor(getResources().getColor(R.color.transparent));

        canvas.drawRect(0, 0, dataList.size() * interval+interval, dip2px(context, 180), paint);

        paint.setColor(getResources().getColor(R.color.text_color_green));


        // The baseline sits at 150dp and stops one and a half intervals short of the width.
        canvas.drawLine(0, dip2px(context, 150)
                , dataList.size() * interval - interval * 3 / 2, dip2px(context, 150)
                , paintLine);
        int wData;
        // Point and label t share the center x = t * interval - interval / 2, so each date is
        // centered under its point.
        for (int t = 0; t < dataTimeList.size(); t++) {
            if (TextUtils.isEmpty(dataTimeList.get(t)))
                continue;
            // Flags are recomputed per label, so they end with the result of the last non-empty
            // label. They are true only when that label is the final entry, is today, and the last
            // weight and BMI are above zero.
            if (Utils.isToday(dataTimeList.get(t)) && t == dataTimeList.size() - 1 && dataList.get(dataList.size() - 1) > 0 && dataListBMI.get(dataListBMI.size() - 1) > 0) {
                haveTodyWeight = true;
                haveTodyBMI = true;
                haveTodyTZ = true;
            } else {
                haveTodyWeight = false;
                haveTodyBMI = false;
                haveTodyTZ = false;
            }

            String strData;
            Rect rectData = new Rect();
            // Today shows a fixed label; other dates go through Utils.toDate and then
            // Utils.ConverToYM.
            if (Utils.isToday(dataTimeList.get(t)))
                strData = "今天";
            else
                strData = "" + Utils.ConverToYM(Utils.toDate(dataTimeList.get(t)));

            paint.getTextBounds(strData, 0, strData.length(), rectData);
            // The width measured with textPaintData, the paint used to draw, is what centers the
            // text.
            wData = (int) textPaintData.measureText(strData);
            canvas.drawText(Utils.isToday(dataTimeList.get(t)) ? "今天" : "" + Utils.ConverToYM(Utils.toDate(dataTimeList.get(t)))
                    ,
                    t * interval - wData / 2 - interval / 2
                    , dip2px(context, 175), textPaintData);

        }

        // Reset before the scan so one nonzero weight clears it.
        isWeightZero = true;
        for (int i = 0; i < dataList.size(); i++) {
            // A zero weight gets only its vertical grid line, with no circle and no line starting
            // from it.
            if (dataList.get(i) == 0) {
                canvas.drawLine(i * interval - interval / 2, dip2px(context, 150)
                        , i * interval - interval / 2, 0, paintLine);
                continue;
            }
            isWeightZero = false;
            hashMap.put(i, i * interval);
            // The height above the baseline is value / 2 in dp. For example, 120 is drawn 60dp
            // above the 150dp line.
            canvas.drawCircle(i * interval - interval / 2
                    , dip2px(context, 150) - dip2px(context, dataList.get(i) / 2), radius
                    , paint);
            //竖线
            canvas.drawLine(i * interval - interval / 2, dip2px(context, 150)
                    , i * interval - interval / 2, 0, paintLine);

            // The final segment is drawn only if the last weight is nonzero. Earlier segments are
            // drawn even when the next value is zero, and then they end on the baseline.
            if (i == dataList.size() - 2) {

                if (dataList.get(dataList.size() - 1) != 0 && i + 1 < dataList.size())
                    canvas.drawLine(i * interval - interval / 2
                                    , dip2px(context, 150) - dip2px(context, dataList.get(i) / 2)
                                    , (i + 1) * interval - interval / 2
                                    , dip2px(context, 150) - dip2px(context, dataList.get(i + 1) / 2)
                            , paint);

            } else {
                if (i + 1 < dataList.size())
                    canvas.drawLine(i * interval - interval / 2
                                    , dip2px(context, 150) - dip2px(context, dataList.get(i) / 2)
                                    , (i + 1) * interval - interval / 2
                                    , dip2px(context, 150) - dip2px(context, dataList.get(i + 1) / 2)
                            , paint);

            }
        }
        // The bubble index is size - 1 when today's weight exists, otherwise size - 2. For
        // example, 10 points not from today put it on index 8. This needs at least two points.
        if (dataList.size() != 0 && dataList.get(dataList.size() - (!haveTodyWeight ? 2 : 1)) != 0) {

            RectF r1 = new RectF();
            // The bubble is 30dp wide, from 11dp to 41dp right of the point, and 16dp tall,
            // centered on the point's y.
            r1.left = (dataList.size() - (!haveTodyWeight ? 2 : 1)) * interval + dip2px(context, 11)
                    - interval / 2;
            r1.top =
                    dip2px(context, 150) - dip2px(context, dataList.get(dataList.size() - (!haveTodyWeight ? 2 : 1)) / 2) - dip2px(context, 8);
            r1.right =
                    (dataList.size() - (!haveTodyWeight ? 2 : 1)) * interval + dip2px(context, 41)
                            - interval / 2;
            r1.bottom =
                    dip2px(context, 150)
                            - dip2px(context, dataList.get(dataList.size() - (!haveTodyWeight ? 2 : 1)) / 2)
                            + dip2px(context, 8);
            canvas.drawRoundRect(r1, 46, 46, paint);

            Rect rect = new Rect();
            // The label shows the plotted value halved, formatted by Utils.df1, with "kg"
            // appended.
            String str = Utils.df1.format(dataList.get(dataList.size() - (!haveTodyWeight ? 2 : 1)) / 2) + "kg";
            textPaint.getTextBounds(str, 0, str.length(), rect);
            int h = rect.height();
            int w = (int) textPaint.measureText(str);
            // x centers text of width w in the 30dp bubble at left + 15dp - w / 2. The baseline is
            // the point y + 8dp - (6dp - h / 2), which centers the text vertically.
            canvas.drawText(Utils.df1.format(dataList.get(dataList.size() - (!haveTodyWeight ? 2 : 1)) / 2) + "kg"
                    , (dataList.size() - (!haveTodyWeight ? 2 : 1)) * interval + dip2px(context, 11) + dip2px(context, 30) / 2 - w / 2 - interval / 2
                    , dip2px(context, 150) - dip2px(context, dataList.get(dataList.size() - (!haveTodyWeight ? 2 : 1)) / 2) + dip2px(context, 8) - (dip2px(context, 12) / 2 - h / 2)
                    , textPaint);

        }
        //BMI
        paint.setColor(getResources().getColor(R.color.c34a6fd));

        // BMI uses the same geometry in blue. Zero values are skipped without a grid line, since
        // the weight loop already drew those lines.
        for (int i = 0; i < dataListBMI.size(); i++) {
            //绘制圆点
            if (dataListBMI.get(i) == 0)
                continue;
            canvas.drawCircle(i * interval - interval / 2
                    , dip2px(context, 150) - dip2px(context, dataListBMI.get(i) / 2), radius
                    , paint);

            // As for weight, the segment into the last point is drawn only if the last BMI is
            // nonzero.
            if (i == dataListBMI.size() - 2) {

                if (dataListBMI.get(dataListBMI.size() - 1) != 0 && i + 1 < dataListBMI.size())
                    canvas.drawLine(i * interval - interval / 2
                                    , dip2px(context, 150) - dip2px(context, dataListBMI.get(i) / 2)
                                    , (i + 1) * interval - interval / 2
                                    , dip2px(context, 150) - dip2px(context, dataListBMI.get(i + 1) / 2)
                            , paint);
            } else {
                if (i + 1 < dataListBMI.size())
                    canvas.drawLine(i * interval - interval / 2
                                    , dip2px(context, 150) - dip2px(context, dataListBMI.get(i) / 2)
                                    , (i + 1) * interval - interval / 2
                                    , dip2px(context, 150) - dip2px(context, dataListBMI.get(i + 1) / 2)
                            , paint);

            }
        }
        // The BMI bubble uses haveTodyBMI to pick its index the same way. Its label is value / 2
        // with no unit.
        if (dataListBMI.size() != 0 && dataListBMI.get(dataListBMI.size() - (!haveTodyBMI ? 2 : 1)) != 0) {

            RectF r2 = new RectF();
            r2.left = (dataListBMI.size() - (!haveTodyBMI ? 2 : 1)) * interval + dip2px(context, 11)
                    - interval / 2;
            r2.top =
                    dip2px(context, 150) - dip2px(context, dataListBMI.get(dataListBMI.size() - (!haveTodyBMI ? 2 : 1)) / 2) - dip2px(context, 8);
            r2.right =
                    (dataListBMI.size() - (!haveTodyBMI ? 2 : 1)) * interval + dip2px(context, 41)
                            - interval / 2;
            r2.bottom =
                    dip2px(context, 150) - dip2px(context, dataListBMI.get(dataListBMI.size() - (!haveTodyBMI ? 2 : 1)) / 2) + dip2px(context, 8);
            canvas.drawRoundRect(r2, 46, 46, paint);

            Rect rect = new Rect();
            String str = Utils.df1.format(dataListBMI.get(dataListBMI.size() - (!haveTodyBMI ? 2 : 1)) / 2) + "";
            textPaint.getTextBounds(str, 0, str.length(), rect);
            int w = (int) textPaint.measureText(str);

            int h = rect.height();
            canvas.drawText(Utils.df1.format(dataListBMI.get(dataListBMI.size() - (!haveTodyBMI ? 2 : 1)) / 2) + ""
                    , (dataListBMI.size() - (!haveTodyBMI ? 2 : 1)) * interval + dip2px(context, 11) + (dip2px(context, 30) / 2 - w / 2) - interval / 2
                    , dip2px(context, 150) - dip2px(context, dataListBMI.get(dataListBMI.size() - (!haveTodyBMI ? 2 : 1)) / 2) + dip2px(context, 8) - (dip2px(context, 12) / 2 - h / 2)
                    , textPaint);

        }
        //脂肪
        paint.setColor(getResources().getColor(R.color.fdd434));
        // Points are skipped by the weight value at the same index, so dataList must be at least
        // as long as dataTZ.
        if (isHaveTZ) {
            for (int i = 0; i < dataTZ.size(); i++) {
                //绘制圆点
                if (dataList.get(i) == 0)
                    continue;
                canvas.drawCircle(i * interval - interval / 2
                        , dip2px(context, 150) - dip2px(context, dataTZ.get(i) / 2), radius
                        , paint);

                // This overrides the date-based flag. It is reached only when the weight at size -
                // 2 is nonzero, and it turns false only when both the last dataTZ value and the
                // last weight are zero.
                if (i == dataTZ.size() - 2) {
                    haveTodyTZ = true;
                    if (dataTZ.get(dataTZ.size() - 1) == 0 && dataList.get(dataList.size() - 1) == 0) {
                        haveTodyTZ = false;
                    } else if (i + 1 < dataTZ.size())
                        canvas.drawLine(i * interval - interval / 2
                                , dip2px(context, 150) - dip2px(context, dataTZ.get(i) / 2)
                                , (i + 1) * interval - interval / 2
                                , dip2px(context, 150) - dip2px(context, dataTZ.get(i + 1) / 2)
                        , paint);
                } else {
                    if (i + 1 < dataTZ.size())
                        canvas.drawLine(i * interval - interval / 2
                                , dip2px(context, 150) - dip2px(context, dataTZ.get(i) / 2)
                                , (i + 1) * interval - interval / 2
                                , dip2px(context, 150) - dip2px(context, dataTZ.get(i + 1) / 2)
                        , paint);

                }
            }
            // The bubble is drawn when the chosen dataTZ value is nonzero or when any weight was
            // nonzero. Its label is value / 8 followed by "%".
            if ((dataTZ.size() != 0 && dataTZ.get(dataTZ.size() - (!haveTodyTZ ? 2 : 1)) != 0) || !isWeightZero) {

                RectF r3 = new RectF();
                r3.left = (dataTZ.size() - (!haveTodyTZ ? 2 : 1)) * interval + dip2px(context, 11)
                        - interval / 2;
                r3.top =
                        dip2px(context, 150) - dip2px(context, dataTZ.get(dataTZ.size() - (!haveTodyTZ ? 2 : 1)) / 2) - dip2px(context, 8);
                r3.right =
                        (dataTZ.size() - (!haveTodyTZ ? 2 : 1)) * interval + dip2px(context, 41)
                                - interval / 2;
                r3.bottom =
                        dip2px(context, 150) - dip2px(context, dataTZ.get(dataTZ.size() - (!haveTodyTZ ? 2 : 1)) / 2) + dip2px(context, 8);
                canvas.drawRoundRect(r3, 46, 46, paint);

                Rect rect = new Rect();
                String str = Utils.df1.format(dataTZ.get(dataTZ.size() - (!haveTodyTZ ? 2 : 1)) / 8) + "%";
                textPaint.getTextBounds(str, 0, str.length(), rect);

                int w = (int) textPaint.measureText(str);
                int h = rect.height();
                canvas.drawText(Utils.df1.format(dataTZ.get(dataTZ.size() - (!haveTodyTZ ? 2 : 1)) / 8) + "%"
                        , (dataTZ.size() - (!haveTodyTZ ? 2 : 1)) * interval + dip2px(context, 11) + (dip2px(context, 30) / 2 - w / 2) - interval / 2
                        , dip2px(context, 150) - dip2px(context, dataTZ.get(dataTZ.size() - (!haveTodyTZ ? 2 : 1)) / 2) + dip2px(context, 8) - (dip2px(context, 12) / 2 - h / 2)
                        , textPaint);

            }
        }


        // One scroll per measure. Up to 22 points scroll to the full width. When size - 1 is a
        // multiple of 21, it scrolls to half the width minus half an interval; otherwise it
        // scrolls to ((size - 1) % 21) * interval. For example, 30 points give 29 % 21 = 8, so the
        // scroll is 8 * interval.
        if (refreshDraw) {

            if (dataList.size() <= 22) {
                scrollView.scrollTo(dataList.size() * interval, 0);
            } else if (dataList.size() > 0 && (dataList.size() - 1) % 21 == 0) {
                scrollView.scrollTo(dataList.size() * interval / 2 - interval / 2, 0);
            } else if (dataList.size() > 0 && (dataList.size() - 1) % 21 != 0) {
                scrollView.scrollTo(((dataList.size() - 1) % 21) * interval, 0);
            }
            refreshDraw = false;
        }

    }

    /**
     * Without data it returns false, so the gesture is not consumed. Otherwise View's default
     * handling decides.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (dataList == null || dataList.size() == 0)
            return false;


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                event.getX();
                for (int i = 0; i < dataList.size(); i++) {


                }

                break;
        }

        return super.onTouchEvent(event);
    }


    /**
     * The lists are kept by reference and read in parallel by index. requestLayout makes onMeasure
     * recompute the width and set refreshDraw, and invalidate triggers the redraw.
     */
    public void setDataList(List<Float> dataList, List<Float> dataListBMI, List<Float> dataTZ, List<String> dataTimeList, boolean isHaveTZ) {

        this.dataList = dataList;
        this.dataListBMI = dataListBMI;
        this.dataTZ = dataTZ;
        this.dataTimeList = dataTimeList;
        this.isHaveTZ = isHaveTZ;

        requestLayout();
        invalidate();

    }

    /**
     * Must be set before the first measured draw with data, because onDraw scrolls this view when
     * refreshDraw is set.
     */
    public void setScrollView(ScrollViewHorizontal currentScrollView) {
        scrollView = currentScrollView;
    }

}
