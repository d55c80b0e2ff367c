/*
 * Shows the user's weight history as a horizontally scrolling line chart, along with current
 * weight, BMI, target, the change since the entry before and the update date. A bottom dialog lets
 * the user enter a new weight. MeasureBodyPresenterImpl fetches records page by page and reports
 * back through onSuccess and onError. Four parallel lists (weight, BMI, body fat, time) hold one
 * entry per chart point and must keep the same length and order. They are newest-first while a
 * page is merged and reversed to oldest-first for the chart, and scrolling to the left edge asks
 * for the next, older page.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.module.wyhpart.mvp.presenter.impl.MeasureBodyPresenterImpl;
import com.module.wyhpart.mvp.view.DiscoverView;
import com.brinonor.library.base.BaseActivity;
import com.brinonor.library.base.BaseAppCompatActivity;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.ScrollViewHorizontal;
import com.brinonor.library.helper.scalerule.RulerView;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.helper.weightline.LineWeightView;
import com.brinonor.library.rx.bean.measurebody.MeasureLineBean;
import com.brinonor.library.utils.Constants;
import com.brinonor.library.utils.LogUtils;
import com.brinonor.library.utils.Utils;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.mine.bodymeasure.BluetoothConnectActivity;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecordWeightActivity extends BaseActivity implements DiscoverView {

    @Bind(R.id.line_weight)
    LineWeightView line_weight_inside;

    @Bind(R.id.scrollView)
    ScrollViewHorizontal scrollView;

    @Bind(R.id.tv_record)
    TextView tvRecord;

    @Bind(R.id.iv_left)
    ImageView ivLeft;

    @Bind(R.id.tv_weight)
    TextView tvWeight;

    @Bind(R.id.tv_target)
    TextView tvTarget;

    @Bind(R.id.tv_bmi)
    TextView tvBmi;

    @Bind(R.id.tv_contrast)
    TextView tvContrast;

    @Bind(R.id.tv_update_time)
    TextView tvUpdateTime;

    private MeasureBodyPresenterImpl measureBodyPresenter;

    /**
     * Formats to one decimal and leaves out a zero integer part: 20.76 gives "20.8" and 0.5 gives
     * ".5". US symbols keep the decimal point a dot, which Double.parseDouble needs when onSuccess
     * reads the text back.
     */
    DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));

    private int userHeight;
    private double userTargetWeight;

    /**
     * Parallel chart lists indexed together. Weight and BMI are stored doubled and body fat rate
     * times eight, and a time of "" marks a padding point.
     */
    private List<Float> dataWeightList;
    private List<Float> dataListBMIList;
    private List<Float> dataBodyFatList;
    private List<String> dataTimeList;

    /**
     * Weight label of the open record dialog; each showRecordWeightDialog call sets it, and
     * setWeight reads it, so it must not be null there.
     */
    TextView tvWeight_dialog;

    /**
     * canLoad allows only one older-page request at a time. pagePending records that the lists
     * were rearranged for such a request and must be restored if it fails.
     */
    private boolean canLoad = true;
    private boolean pagePending = false;
    /**
     * Number of records in the most recent page.
     */
    private int lastPageSize;
    private double userBmi, BMI, userWeight;

    /**
     * Paging cursor: the id of the last record in the latest non-empty page, sent with the next
     * request. 0 is sent for the first page.
     */
    int fId;
    private Handler handler = new Handler();

    private boolean isTzZeroAll = false;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionType() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_record_weight;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected void initViewsAndEvents() {
        measureBodyPresenter = new MeasureBodyPresenterImpl(this);
        measureBodyPresenter.attach(this);

        measureBodyPresenter.initialMeasureLineInside(0, UserInfo.getUser().getId());

        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecordWeightDialog(mContext);

            }
        });

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        userHeight = UserInfo.getUser().getHeight();
        userTargetWeight = UserInfo.getUser().getTargetWeight();

        tvTarget.setText("" + userTargetWeight);

        dataWeightList = new ArrayList<>();
        dataListBMIList = new ArrayList<>();
        dataBodyFatList = new ArrayList<>();
        dataTimeList = new ArrayList<>();

        scrollView.setScrollViewListener(new ScrollViewHorizontal.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollViewHorizontal scrollView, int x, int y, int oldX, int oldY) {
                LogUtils.i("x=" + x);
                // More history is requested only at the left edge, and only when the last page
                // held a multiple of 21 records, that is, came back full. Otherwise loading stays
                // off.
                if (dataWeightList.size() > 0 && lastPageSize > 0 && lastPageSize % 21 == 0) {
                    // canLoad is cleared before posting, so further scroll events at x == 0 during
                    // the 300 ms delay queue no more requests.
                    if (x == 0 && canLoad) {
                        canLoad = false;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // Turns the lists back to newest-first and removes the last entry,
                                // which is the blank point appended at the end in onSuccess, so
                                // the next page's records follow the real oldest one. The check
                                // above needs at least 21 records, so no under-8 padding points
                                // are in the lists here.
                                Collections.reverse(dataWeightList);
                                Collections.reverse(dataListBMIList);
                                Collections.reverse(dataBodyFatList);
                                Collections.reverse(dataTimeList);

                                dataWeightList.remove(dataWeightList.size() - 1);
                                dataListBMIList.remove(dataListBMIList.size() - 1);
                                dataBodyFatList.remove(dataBodyFatList.size() - 1);
                                dataTimeList.remove(dataTimeList.size() - 1);
                                pagePending = true;

                                measureBodyPresenter.initialMeasureLineInside(fId, UserInfo.getUser().getId());

                            }
                        }, 300);

                    }
                } else {
                    // Without a full last page, loading stays off until the next onSuccess or
                    // onError sets canLoad again.
                    canLoad = false;
                }
            }
        });

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    public void setWeight() {
        // BMI = kg × 100 / (height² / 100), with integer division on the height term. At 170 that
        // is 28900 / 100 = 289, so 60 gives 6000 / 289 = 20.76, which is sent as "20.8".
        BMI = Double.parseDouble(tvWeight_dialog.getText().toString()) * 100 / ((userHeight * userHeight) / 100);
        measureBodyPresenter.setMeasureData(Constants.userMode.getId(), "3010", tvWeight_dialog.getText().toString(), df.format(BMI), "0", "0", "0", "0", "0", "0", "0", "0", "0", "1");
    }

    public void showRecordWeightDialog(Context context) {
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).create();

        dialog.show();
        View view = View.inflate(context, R.layout.dialog_record_weight, null);
        RulerView rulerView = (RulerView) view.findViewById(R.id.rulerView);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tvProtocol = (TextView) view.findViewById(R.id.tv_protocol);
        LinearLayout llUnit = (LinearLayout) view.findViewById(R.id.ll_unit);
        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RecordWeightActivity.this, BluetoothConnectActivity.class));

            }
        });

        tvWeight_dialog = (TextView) view.findViewById(R.id.tv_weight);

        llUnit.setVisibility(View.GONE);
        // The label starts at "60", so confirming without moving the ruler records 60.
        tvWeight_dialog.setText("60");

        view.findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWeight();
                dialog.dismiss();
            }
        });

        rulerView.setValue(60, 30, 250, 0.1f);
        rulerView.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Each ruler change rewrites the label with the float's text, such as "60.5", and
                // setWeight later parses that text.
                tvWeight_dialog.setText("" + value);
                weight = value;
            }
        });


        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);

        dialog.setContentView(view);

    }

    private float weight;

    @Override
    public void onError() {
        // Re-enables loading. If the lists were rearranged for an older page, a blank point goes
        // back at the end and the lists are reversed, which restores the oldest-first order and
        // the length they had before the request.
        canLoad = true;
        if (pagePending) {
            pagePending = false;
            dataWeightList.add(0f);
            dataListBMIList.add(0f);
            dataBodyFatList.add(0f);
            dataTimeList.add("");
            Collections.reverse(dataWeightList);
            Collections.reverse(dataListBMIList);
            Collections.reverse(dataBodyFatList);
            Collections.reverse(dataTimeList);
            line_weight_inside.invalidate();
        }
    }

    @Override
    public void onSuccess(int code, Object t) {
        // Code 470 carries a page of records. A null page counts as empty and resets the cursor to
        // 0, while an empty non-null page keeps the old cursor.
        if (code == 470) {
            canLoad = true;
            pagePending = false;
            List<MeasureLineBean> result = (List<MeasureLineBean>) t;

            if (result == null) {
                result = new ArrayList<>();

                fId = 0;
            } else if (result != null && result.size() > 0) {
                fId = result.get(result.size() - 1).getId();
            }
            lastPageSize = result.size();

            for (int i = 0; i < result.size(); i++) {
                // Records are appended after what the lists already hold, and index 0 is treated
                // as the newest entry below. Values are scaled here and halved again when weight
                // is read back.
                dataWeightList.add(result.get(i).getWeight() * 2);
                dataListBMIList.add(result.get(i).getBmi() * 2);
                dataBodyFatList.add(result.get(i).getBodyFatRate() * 2 * 4);
                dataTimeList.add(result.get(i).getCreateTime());

            }

            // A zero point dated now goes in at index 0 when there is no data or the newest entry
            // isn't from today, so the chart always reaches today.
            if (dataTimeList.size() == 0) {
                dataWeightList.add(0, 0f);
                dataListBMIList.add(0, 0f);
                dataBodyFatList.add(0, 0f);
                dataTimeList.add(0, Utils.ConverToNewString(new Date()));

            } else if (!Utils.isToday(dataTimeList.get(0))) {
                dataWeightList.add(0, 0f);
                dataListBMIList.add(0, 0f);
                dataBodyFatList.add(0, 0f);
                dataTimeList.add(0, Utils.ConverToNewString(new Date()));
            }

            // Tops the lists up to exactly 8 points: with 3 points, 3 % 8 = 3 and 8 − 3 = 5 blanks
            // are added.
            if (dataWeightList.size() < 8) {
                int dataLastInt = 8 - dataWeightList.size() % 8;

                for (int i = 0; i < dataLastInt; i++) {
                    dataWeightList.add(0f);
                    dataListBMIList.add(0f);
                    dataBodyFatList.add(0f);
                    dataTimeList.add("");
                }
            }

            // This extra blank point at the end becomes the leftmost point after the reversal
            // below, and it is removed again before the next page is merged.
            dataWeightList.add(0f);
            dataListBMIList.add(0f);
            dataBodyFatList.add(0f);
            dataTimeList.add("");


            // Index 0 always has a time, so this branch runs when it holds a record from today
            // with a weight above 0; the today placeholder has weight 0 and falls to the next
            // branch. Stored values are halved, so 121.0 stored gives 60.5.
            if (!TextUtils.isEmpty(dataTimeList.get(0)) && dataWeightList.get(0) > 0) {
                userWeight = dataWeightList.get(0) / 2;
                userBmi = userWeight * 100 / ((userHeight * userHeight) / 100);
                BMI = Double.parseDouble(df.format(userBmi));

                tvBmi.setText(df.format(userBmi));
                tvWeight.setText("" + df.format(userWeight));

                // The change is shown only when the entry before also has a weight; a rise or no
                // change gets a leading "+".
                if (dataWeightList.size() > 1 && dataWeightList.get(0) > 0 && dataWeightList.get(1) > 0) {
                    float lastWeight = dataWeightList.get(1) / 2;
                    float nowWeight = dataWeightList.get(0) / 2;

                    float contrast = nowWeight - lastWeight;


                    if (contrast >= 0) {
                        tvContrast.setText("+" + df.format(contrast));
                    } else {
                        tvContrast.setText("" + df.format(contrast));
                    }

                }

                tvUpdateTime.setText(Utils.ConverToYMD(Utils.toDate(dataTimeList.get(0))) + "更新");

            } else if (result.size() > 0) {
                userWeight = result.get(0).getWeight();
                userBmi = userWeight * 100 / ((userHeight * userHeight) / 100);
                BMI = Double.parseDouble(df.format(userBmi));

                tvBmi.setText(df.format(userBmi));
                tvWeight.setText("" + df.format(userWeight));

                if (result.size() > 1) {
                    float lastWeight = result.get(1).getWeight();
                    float nowWeight = result.get(0).getWeight();

                    float contrast = nowWeight - lastWeight;


                    if (contrast >= 0) {
                        tvContrast.setText("+" + df.format(contrast));
                    } else {
                        tvContrast.setText("" + df.format(contrast));
                    }
                }

                tvUpdateTime.setText(Utils.ConverToYMD(Utils.toDate(result.get(0).getCreateTime())) + "更新");

            }


            // Reverses the lists to oldest-first for the chart. The chart gets an empty list in
            // place of the body fat list.
            Collections.reverse(dataWeightList);
            Collections.reverse(dataListBMIList);
            Collections.reverse(dataBodyFatList);
            Collections.reverse(dataTimeList);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(this, 150));
            line_weight_inside.setLayoutParams(layoutParams);
            line_weight_inside.setDataList(dataWeightList, dataListBMIList, new ArrayList<Float>(), dataTimeList, false);
            line_weight_inside.setScrollView(scrollView);


        } else if (code == 380) {
            // Code 380 empties all four lists, requests the first page again with cursor 0, and
            // posts an EventCenter with code 460 on the default EventBus.
            dataWeightList.clear();
            dataListBMIList.clear();
            dataBodyFatList.clear();
            dataTimeList.clear();
            measureBodyPresenter.initialMeasureLineInside(0, UserInfo.getUser().getId());
            EventBus.getDefault().post(new EventCenter(460));
        }

    }


}
