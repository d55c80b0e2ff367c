/*
 * Builds a body measurement report from a MeasureBodyBean passed in the hosting activity's intent,
 * plus two intent doubles that give the change in weight and in body fat since the previous
 * reading. initViewsAndEvents reads those extras, then initView wires two lists, then initData
 * fills the header texts and grades seven indicators. Each indicator is wrapped in its own
 * MeasureReportBean, which carries a status code and the cut-off values used to grade it. The
 * thresholds depend on the user's age and sex from UserInfo, and for bone mass also on the
 * measured weight. Each indicator lands in exactly one of two lists, shown under an abnormal or a
 * normal heading, and a heading and its list are hidden when that list is empty.
 */
package com.module.wyhpart.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.module.wyhpart.R;
import com.module.wyhpart.adapter.MeasureBodyReportAdapter;
import com.module.wyhpart.base.UIWYHHelper;
import com.brinonor.library.base.BaseFragment;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.rx.bean.MeasureReportBean;
import com.brinonor.library.rx.bean.measurebody.MeasureBodyBean;
import com.brinonor.library.utils.Constants;
import com.brinonor.library.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 身体检测报告
 */
public class MeasureDataReportFragment extends BaseFragment {

    /**
     * 测量时间
     */
    private TextView tv_time;
    /**
     * 体重
     */
    private TextView tv_weight;
    /**
     * 身体结果
     */
    private TextView tv_body_result;
    /**
     * 结果描述
     */
    private TextView tv_result_des;
    /**
     * 异常结果
     */
    private TextView tv_warn;
    /**
     * 正常结果
     */
    private TextView tv_ok;
    /**
     * 异常结果数据
     */
    private RecyclerView recycler_view_warn;
    /**
     * Adapter for the abnormal list. It is created in initView and given listWarn at the end of
     * initData, so initView has to run first or that setDatas call would reach a null field.
     */
    private MeasureBodyReportAdapter measureBodyReportAdapter_warn;
    /**
     * Rebuilt from scratch on each initData run. It holds the indicators whose status is not the
     * normal one, in indicator type order.
     */
    List<MeasureReportBean> listWarn;
    /**
     * 正常结果数据
     */
    private RecyclerView recycler_view_ok;
    /**
     * Separate adapter instance for the normal list, so each RecyclerView can hold its own data
     * set.
     */
    private MeasureBodyReportAdapter measureBodyReportAdapter_ok;
    /**
     * Counterpart of listWarn. Together the two lists hold all seven indicator beans, each exactly
     * once.
     */
    List<MeasureReportBean> listOk;
    /**
     * 接收传递的历史数据
     */
    private MeasureBodyBean measureBodyBean;
    /**
     * 体重差值
     */
    private double weight_disparity;
    /**
     * 体脂差值
     */
    private double fat_disparity;
    /**
     * 基础代谢率
     */
    double basalMetabolism;
    /**
     * 基础代谢率判断
     */
    private int basalMetabolismJudge = 0;
    /**
     * 水分率判断
     */
    private int waterContentType = 0;
    /**
     * 体脂率判断
     */
    private int bodyFatType = 0;
    /**
     * 肌肉率判断
     */
    private int muscleType = 0;
    /**
     * 蛋白质含量判断
     */
    private int pPType = 0;
    /**
     * Bmi判断
     */
    private int bmiType = 0;
    /**
     * 骨量判断
     */
    private int boneType = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.module_wyh_layout_measure_report;
    }

    /**
     * No EventBus registration is requested here, and onEventComming below is left empty to match.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Reads the extras before building anything, because initData grades the values it reads.
     */
    @Override
    protected void initViewsAndEvents() {
        UIWYHHelper.setTitle(getActivity(), getResources().getString(R.string.module_wyh_measure_report), 18);
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle. A bundle without this key yields a null bean, and initData then closes the
        // activity.
        measureBodyBean = (MeasureBodyBean) getActivity().getIntent().getExtras().getSerializable(Constants.MEASUREBODY_DATA);
        // A missing extra defaults to 0, which initData reads as no change for that value; a
        // missing fat extra behaves the same way.
        weight_disparity = getActivity().getIntent().getDoubleExtra(Constants.MEASUREBODY_WEIGHT, 0);
        fat_disparity = getActivity().getIntent().getDoubleExtra(Constants.MEASUREBODY_FAT, 0);
        // Order matters: initView creates the adapters that initData later hands its lists to.
        initView();
        initData();
    }

    @Override
    public void initFindView() {
        // Fills the view fields that initData writes to, looking them up in the inherited
        // mainView.
        tv_time = (TextView) mainView.findViewById(R.id.tv_time);
        tv_weight = (TextView) mainView.findViewById(R.id.tv_weight);
        tv_body_result = (TextView) mainView.findViewById(R.id.tv_body_result);
        tv_result_des = (TextView) mainView.findViewById(R.id.tv_result_des);
        tv_warn = (TextView) mainView.findViewById(R.id.tv_warn);
        tv_ok = (TextView) mainView.findViewById(R.id.tv_ok);
        recycler_view_warn = (RecyclerView) mainView.findViewById(R.id.recycler_view_warn);
        recycler_view_ok = (RecyclerView) mainView.findViewById(R.id.recycler_view_ok);
    }

    /**
     * 初始化View
     */
    private void initView() {
        initialRecyclerViewLinearLayout(recycler_view_warn);
        initialRecyclerViewLinearLayout(recycler_view_ok);
        measureBodyReportAdapter_warn = new MeasureBodyReportAdapter(getActivity());
        measureBodyReportAdapter_ok = new MeasureBodyReportAdapter(getActivity());
        // Both lists have nested scrolling turned off, so they do not take part in nested
        // scrolling on their own; any scrolling parent moves them as plain content.
        recycler_view_warn.setNestedScrollingEnabled(false);
        recycler_view_ok.setNestedScrollingEnabled(false);
        recycler_view_warn.setAdapter(measureBodyReportAdapter_warn);
        recycler_view_ok.setAdapter(measureBodyReportAdapter_ok);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Without the bean nothing can be graded, so the hosting activity is closed and no view or
        // list is filled.
        if (measureBodyBean == null) {
            getActivity().finish();
        } else {
            listWarn = new ArrayList<>();
            listOk = new ArrayList<>();
            // One bean per indicator, numbered by setType. From the grading below: 1 is basal
            // metabolic rate, 2 water content, 3 body fat rate, 4 muscle rate, 5 protein, 6 bone
            // mass and 7 BMI. All seven share the same measurement object.
            MeasureReportBean measureReportBean1 = new MeasureReportBean();
            measureReportBean1.setType(1);
            MeasureReportBean measureReportBean2 = new MeasureReportBean();
            measureReportBean2.setType(2);
            MeasureReportBean measureReportBean3 = new MeasureReportBean();
            measureReportBean3.setType(3);
            MeasureReportBean measureReportBean4 = new MeasureReportBean();
            measureReportBean4.setType(4);
            MeasureReportBean measureReportBean5 = new MeasureReportBean();
            measureReportBean5.setType(5);
            MeasureReportBean measureReportBean6 = new MeasureReportBean();
            measureReportBean6.setType(6);
            MeasureReportBean measureReportBean7 = new MeasureReportBean();
            measureReportBean7.setType(7);

            measureReportBean1.setMeasureBodyBean(measureBodyBean);
            measureReportBean2.setMeasureBodyBean(measureBodyBean);
            measureReportBean3.setMeasureBodyBean(measureBodyBean);
            measureReportBean4.setMeasureBodyBean(measureBodyBean);
            measureReportBean5.setMeasureBodyBean(measureBodyBean);
            measureReportBean6.setMeasureBodyBean(measureBodyBean);
            measureReportBean7.setMeasureBodyBean(measureBodyBean);

            /**
             * 1. 时间
             */
            tv_time.setText(Utils.ConverToDateTime(Utils.toDate(measureBodyBean.getCreateTime())) + "");
            /**
             * 2. 体重分析
             */
            tv_weight.setText(measureBodyBean.getWeight() + "");
            /**
             * 3. 体重结果
             */
            if (measureBodyBean.getBmi() < 18) {
                // The header badge uses its own BMI cut-offs of 18 and 25, separate from the
                // four-band BMI grading near the end. For example, a BMI of 24.5 shows the green
                // normal badge here, but it is graded band 2 below and listed as abnormal.
                tv_body_result.setBackgroundResource(R.drawable.ll_bg_round_50_orange);
                tv_body_result.setText("偏低");
            } else if (measureBodyBean.getBmi() >= 18 && measureBodyBean.getBmi() < 25) {
                tv_body_result.setBackgroundResource(R.drawable.ll_bg_round_50_green);
                tv_body_result.setText("正常");
            } else if (measureBodyBean.getBmi() >= 25) {
                tv_body_result.setBackgroundResource(R.drawable.ll_bg_round_50_red);
                tv_body_result.setText("偏高");
            }
            /**
             * 4.结果描述
             */
            if (weight_disparity == 0 && fat_disparity != 0) {
                // Only the fat rate changed. The sign of fat_disparity picks the rising or falling
                // wording, and a negative change is multiplied by -1 so a positive amount is shown
                // with the falling word. For example, -0.8 is passed to Utils.df.format as 0.8.
                if (fat_disparity > 0) {
                    tv_result_des.setText("与上次测量相比，体重不变" + measureBodyBean.getWeight() + "kg，脂肪率上升" +
                            Utils.df.format(fat_disparity) + "%");
                } else if (fat_disparity < 0) {
                    tv_result_des.setText("与上次测量相比，体重不变" + measureBodyBean.getWeight() + "kg，脂肪率下降" +
                            Utils.df.format((fat_disparity * -1)) + "%");
                }
            } else if (fat_disparity == 0 && weight_disparity != 0) {
                // Only the weight changed, with the same sign handling. The unchanged fat rate is
                // printed straight from the bean, not through Utils.df.
                if (weight_disparity > 0) {
                    tv_result_des.setText("与上次测量相比，体重上升" + Utils.df.format(weight_disparity) + "kg，脂肪率不变" +
                            measureBodyBean.getBodyFatRate() + "%");
                } else if (weight_disparity < 0) {
                    tv_result_des.setText("与上次测量相比，体重下降" + Utils.df.format(weight_disparity * -1) + "kg，脂肪率不变" +
                            measureBodyBean.getBodyFatRate() + "%");
                }
            } else {
                // Reached when both changes are non-zero or both are zero. With both non-zero, the
                // four sign pairs pick the wording; for example, weight -1.5 and fat 0.8 give
                // weight falling by 1.5 kg and fat rate rising by 0.8%. When both are zero,
                // including when both extras are missing, the last branch prints the current
                // weight and fat rate and says there was no marked change.
                if (weight_disparity > 0 && fat_disparity > 0) {
                    tv_result_des.setText("与上次测量相比，体重上升" + Utils.df.format(weight_disparity) + "kg，脂肪率上升" +
                            Utils.df.format(fat_disparity) + "%");
                } else if (weight_disparity > 0 && fat_disparity < 0) {
                    tv_result_des.setText("与上次测量相比，体重上升" + Utils.df.format(weight_disparity) + "kg，脂肪率下降" +
                            Utils.df.format((fat_disparity * -1)) + "%");
                } else if (weight_disparity < 0 && fat_disparity > 0) {
                    tv_result_des.setText("与上次测量相比，体重下降" + Utils.df.format(weight_disparity * -1) + "kg，脂肪率上升" +
                            Utils.df.format(fat_disparity) + "%");
                } else if (weight_disparity < 0 && fat_disparity < 0) {
                    tv_result_des.setText("与上次测量相比，体重下降" + Utils.df.format(weight_disparity * -1) + "kg，脂肪率下降" +
                            Utils.df.format((fat_disparity * -1)) + "%");
                } else {
                    tv_result_des.setText("体重" + Utils.df.format(measureBodyBean.getWeight()) + "kg，脂肪率" +
                            Utils.df.format(measureBodyBean.getBodyFatRate()) + "%" + "，与之前一次无明显变化");
                }
            }


            /**
             * 5.基础代谢率
             * 基础代谢率的判断数据是根据年龄来区分的
             */
            int age;
            // A computed age of 0 or less is raised to 1. As a result age is always at least 1,
            // and every age > 0 test in the formula bands below holds.
            if (Utils.getAge(Utils.ConverToDate(UserInfo.getUser().getBirthday())) <= 0) {
                age = 1;
            } else {
                age = Utils.getAge(Utils.ConverToDate(UserInfo.getUser().getBirthday()));
            }
            //判断性别，各项指标的标准值按性别区分
            if (UserInfo.getUser().getSex().equals("0")) {
                // This branch is taken only when the sex string equals "0"; any other value uses
                // the second table. The expected basal metabolism is a linear function of weight
                // chosen by age band. For example, age 25 and weight 70 give 15.3 × 70 + 679 =
                // 1750.
                if (age > 0 && age <= 2) {
                    basalMetabolism = 60.9 * measureBodyBean.getWeight() - 54;
                } else if (age >= 3 && age <= 9) {
                    basalMetabolism = 22.7 * measureBodyBean.getWeight() + 495;
                } else if (age >= 10 && age <= 17) {
                    basalMetabolism = 17.5 * measureBodyBean.getWeight() + 651;
                } else if (age >= 18 && age <= 29) {
                    basalMetabolism = 15.3 * measureBodyBean.getWeight() + 679;
                } else {
                    basalMetabolism = 11.6 * measureBodyBean.getWeight() + 879;
                }
                // Status is 1 only when the measured rate is strictly above the expected one. An
                // equal or lower rate gives 0 and sends this indicator to the abnormal list; for
                // example, a measured 1700 against an expected 1750 is abnormal. The expected
                // value is stored as the bean's first standard.
                basalMetabolismJudge = (measureBodyBean.getBasalMetabolicRate() > basalMetabolism) ? 1 : 0;
                measureReportBean1.setCurrentStatus(basalMetabolismJudge);
                measureReportBean1.setTypeStander1(basalMetabolism);

                /**
                 * 6.水分率
                 *   55%以下：较低
                 *   55%-65%：正常
                 *   65%及以上：较高
                 */
                if (measureBodyBean.getWaterContent() < 55) {
                    // Lower bounds are inclusive and upper bounds exclusive, so 55 exactly is
                    // status 1 and 65 exactly is status 2.
                    waterContentType = 0;
                } else if (measureBodyBean.getWaterContent() >= 55 && measureBodyBean.getWaterContent() < 65) {
                    waterContentType = 1;
                } else {
                    waterContentType = 2;
                }

                // The bean carries the two cut-offs next to its status, so the range used for the
                // grade travels with it.
                measureReportBean2.setTypeStander1(55);
                measureReportBean2.setTypeStander2(65);
                measureReportBean2.setCurrentStatus(waterContentType);
                /**
                 * 7.体脂率
                 * 年龄小于30岁
                 *  10%以下：较低
                 *  在 10%-21% 之间为标准范围
                 *  21%-26%之间为 后备脂肪型
                 *  26%及以上为脂肪型
                 *  年龄30岁及以上
                 *  11%以下：较低
                 *  在 11% - 22%之间为标准范围
                 *  22%-27%之间为后备脂肪型
                 *  27%及以上为脂肪型
                 *
                 */
                if (age < 30) {
                    // Body fat has four bands, so this bean also gets a third standard. Only
                    // status 1 counts as normal, so bands 0, 2 and 3 all go to the abnormal list.
                    // For example, age 29 with fat rate 21 is band 2.
                    if (measureBodyBean.getBodyFatRate() < 10) {
                        bodyFatType = 0;
                    } else if (measureBodyBean.getBodyFatRate() >= 10 && measureBodyBean.getBodyFatRate() < 21) {
                        bodyFatType = 1;
                    } else if (measureBodyBean.getBodyFatRate() >= 21 && measureBodyBean.getBodyFatRate() < 26) {
                        bodyFatType = 2;
                    } else {
                        bodyFatType = 3;
                    }
                    measureReportBean3.setTypeStander1(10);
                    measureReportBean3.setTypeStander2(21);
                    measureReportBean3.setTypeStander3(26);
                } else {
                    if (measureBodyBean.getBodyFatRate() < 11) {
                        bodyFatType = 0;
                    } else if (measureBodyBean.getBodyFatRate() >= 11 && measureBodyBean.getBodyFatRate() < 22) {
                        bodyFatType = 1;
                    } else if (measureBodyBean.getBodyFatRate() >= 22 && measureBodyBean.getBodyFatRate() < 27) {
                        bodyFatType = 2;
                    } else {
                        bodyFatType = 3;
                    }
                    measureReportBean3.setTypeStander1(11);
                    measureReportBean3.setTypeStander2(22);
                    measureReportBean3.setTypeStander3(27);
                }
                measureReportBean3.setCurrentStatus(bodyFatType);
                /**
                 * 8.肌肉率
                 * 40%以内 低肌肉型
                 * 40-60%正常
                 * 60%以上高肌肉型
                 */
                if (measureBodyBean.getRateOfMuscle() < 40) {
                    // Same half-open bands as the water rate: 39.9 is low, 40 is normal and 60 is
                    // already high.
                    muscleType = 0;
                } else if (measureBodyBean.getRateOfMuscle() >= 40 && measureBodyBean.getRateOfMuscle() < 60) {
                    muscleType = 1;
                } else {
                    muscleType = 2;
                }

                measureReportBean4.setTypeStander1(40);
                measureReportBean4.setTypeStander2(60);
                measureReportBean4.setCurrentStatus(muscleType);
                /**
                 * 9.蛋白质含量
                 * 16%以内 低蛋白型
                 * 16%-18% 正常
                 * 大于18%高蛋白型
                 */
                if (measureBodyBean.getProteinPercentage() < 16) {
                    // Unlike the other indicators, the normal band here includes its upper bound.
                    // So 18 is still status 1, while 18.01 becomes 2.
                    pPType = 0;
                } else if (measureBodyBean.getProteinPercentage() >= 16 && measureBodyBean.getProteinPercentage() <= 18) {
                    pPType = 1;
                } else {
                    pPType = 2;
                }

                measureReportBean5.setTypeStander1(16);
                measureReportBean5.setTypeStander2(18);
                measureReportBean5.setCurrentStatus(pPType);
                /**
                 * 10.骨量，标准值按体重区分
                 */
                if (measureBodyBean.getWeight() < 60) {
                    // Cut-offs depend on the measured weight, not on age. Under 60 uses 2.4 and
                    // 2.6, 60 up to but not including 75 uses 2.8 and 3.0, and 75 and above uses
                    // 3.1 and 3.3. For example, weight 60 with bone mass 2.9 falls in the middle
                    // tier and gets status 1.
                    if (measureBodyBean.getBoneMass() < 2.4) {
                        boneType = 0;
                    } else if (measureBodyBean.getBoneMass() >= 2.4 && measureBodyBean.getBoneMass() < 2.6) {
                        boneType = 1;
                    } else {
                        boneType = 2;
                    }

                    measureReportBean6.setTypeStander1(2.4);
                    measureReportBean6.setTypeStander2(2.6);
                } else if (measureBodyBean.getWeight() >= 60 && measureBodyBean.getWeight() < 75) {
                    if (measureBodyBean.getBoneMass() < 2.8) {
                        boneType = 0;
                    } else if (measureBodyBean.getBoneMass() >= 2.8 && measureBodyBean.getBoneMass() < 3.0) {
                        boneType = 1;
                    } else {
                        boneType = 2;
                    }
                    measureReportBean6.setTypeStander1(2.8);
                    measureReportBean6.setTypeStander2(3.0);
                } else {
                    if (measureBodyBean.getBoneMass() < 3.1) {
                        boneType = 0;
                    } else if (measureBodyBean.getBoneMass() >= 3.1 && measureBodyBean.getBoneMass() < 3.3) {
                        boneType = 1;
                    } else {
                        boneType = 2;
                    }
                    measureReportBean6.setTypeStander1(3.1);
                    measureReportBean6.setTypeStander2(3.3);
                }
                measureReportBean6.setCurrentStatus(boneType);
            } else {
                if (age > 0 && age <= 2) {
                    // Second table, used for every sex value other than "0", with its own
                    // coefficients. For example, age 35 and weight 55 give 8.7 × 55 + 820 =
                    // 1298.5.
                    basalMetabolism = 61 * measureBodyBean.getWeight() - 51;
                } else if (age >= 3 && age <= 9) {
                    basalMetabolism = 22.5 * measureBodyBean.getWeight() + 499;
                } else if (age >= 10 && age <= 17) {
                    basalMetabolism = 12.2 * measureBodyBean.getWeight() + 746;
                } else if (age >= 18 && age <= 29) {
                    basalMetabolism = 14.7 * measureBodyBean.getWeight() + 496;
                } else {
                    basalMetabolism = 8.7 * measureBodyBean.getWeight() + 820;
                }

                // Same strict greater-than test as the first table, so a measured rate exactly
                // equal to the expected one is still abnormal.
                basalMetabolismJudge = (measureBodyBean.getBasalMetabolicRate() > basalMetabolism) ? 1 : 0;
                measureReportBean1.setCurrentStatus(basalMetabolismJudge);
                measureReportBean1.setTypeStander1(basalMetabolism);

                /**
                 * 6.水分率
                 *   45%以下：较低
                 *   45%-60%：正常
                 *   60%及以上：较高
                 */
                if (measureBodyBean.getWaterContent() < 45) {
                    // Lower water bands in this table: 44.9 is low, 45 exactly is normal and 60
                    // exactly is high.
                    waterContentType = 0;
                } else if (measureBodyBean.getWaterContent() >= 45 && measureBodyBean.getWaterContent() < 60) {
                    waterContentType = 1;
                } else {
                    waterContentType = 2;
                }

                measureReportBean2.setTypeStander1(45);
                measureReportBean2.setTypeStander2(60);
                measureReportBean2.setCurrentStatus(waterContentType);
                /**
                 * 7.体脂率
                 * 年龄小于30岁：16% / 24% / 30%
                 * 年龄30岁及以上：19% / 27% / 30%
                 */
                if (age < 30) {
                    // Both age groups here share 30 as the top cut-off, so the third standard is
                    // 30 either way. For example, age 40 with fat rate 28 is band 2.
                    if (measureBodyBean.getBodyFatRate() < 16) {
                        bodyFatType = 0;
                    } else if (measureBodyBean.getBodyFatRate() >= 16 && measureBodyBean.getBodyFatRate() < 24) {
                        bodyFatType = 1;
                    } else if (measureBodyBean.getBodyFatRate() >= 24 && measureBodyBean.getBodyFatRate() < 30) {
                        bodyFatType = 2;
                    } else {
                        bodyFatType = 3;
                    }
                    measureReportBean3.setTypeStander1(16);
                    measureReportBean3.setTypeStander2(24);
                    measureReportBean3.setTypeStander3(30);
                } else {
                    if (measureBodyBean.getBodyFatRate() < 19) {
                        bodyFatType = 0;
                    } else if (measureBodyBean.getBodyFatRate() >= 19 && measureBodyBean.getBodyFatRate() < 27) {
                        bodyFatType = 1;
                    } else if (measureBodyBean.getBodyFatRate() >= 27 && measureBodyBean.getBodyFatRate() < 30) {
                        bodyFatType = 2;
                    } else {
                        bodyFatType = 3;
                    }
                    measureReportBean3.setTypeStander1(19);
                    measureReportBean3.setTypeStander2(27);
                    measureReportBean3.setTypeStander3(30);
                }
                measureReportBean3.setCurrentStatus(bodyFatType);
                /**
                 * 8.肌肉率
                 * 30%以内 低肌肉型
                 * 30-50%正常
                 * 50%以上高肌肉型
                 */
                if (measureBodyBean.getRateOfMuscle() < 30) {
                    muscleType = 0;
                } else if (measureBodyBean.getRateOfMuscle() >= 30 && measureBodyBean.getRateOfMuscle() < 50) {
                    muscleType = 1;
                } else {
                    muscleType = 2;
                }

                measureReportBean4.setTypeStander1(30);
                measureReportBean4.setTypeStander2(50);
                measureReportBean4.setCurrentStatus(muscleType);
                /**
                 * 9.蛋白质含量
                 * 14%以内 低蛋白型
                 * 14%-16% 正常
                 * 大于16%高蛋白型
                 */
                if (measureBodyBean.getProteinPercentage() < 14) {
                    // Here the normal band runs from 14 to 16, inclusive at both ends; 16.5 is
                    // graded 2.
                    pPType = 0;
                } else if (measureBodyBean.getProteinPercentage() >= 14 && measureBodyBean.getProteinPercentage() <= 16) {
                    pPType = 1;
                } else {
                    pPType = 2;
                }

                measureReportBean5.setTypeStander1(14);
                measureReportBean5.setTypeStander2(16);
                measureReportBean5.setCurrentStatus(pPType);
                /**
                 * 10.骨量，标准值按体重区分
                 */
                if (measureBodyBean.getWeight() < 45) {
                    // The weight tiers start lower in this table: under 45, 45 up to but not
                    // including 60, and 60 or more. The top tier reuses 2.4 and 2.6. For example,
                    // weight 50 with bone mass 2.05 gets status 0.
                    if (measureBodyBean.getBoneMass() < 1.7) {
                        boneType = 0;
                    } else if (measureBodyBean.getBoneMass() >= 1.7 && measureBodyBean.getBoneMass() < 1.9) {
                        boneType = 1;
                    } else {
                        boneType = 2;
                    }

                    measureReportBean6.setTypeStander1(1.7);
                    measureReportBean6.setTypeStander2(1.9);
                } else if (measureBodyBean.getWeight() >= 45 && measureBodyBean.getWeight() < 60) {
                    if (measureBodyBean.getBoneMass() < 2.1) {
                        boneType = 0;
                    } else if (measureBodyBean.getBoneMass() >= 2.1 && measureBodyBean.getBoneMass() < 2.3) {
                        boneType = 1;
                    } else {
                        boneType = 2;
                    }
                    measureReportBean6.setTypeStander1(2.1);
                    measureReportBean6.setTypeStander2(2.3);
                } else {
                    if (measureBodyBean.getBoneMass() < 2.4) {
                        boneType = 0;
                    } else if (measureBodyBean.getBoneMass() >= 2.4 && measureBodyBean.getBoneMass() < 2.6) {
                        boneType = 1;
                    } else {
                        boneType = 2;
                    }
                    measureReportBean6.setTypeStander1(2.4);
                    measureReportBean6.setTypeStander2(2.6);
                }
                measureReportBean6.setCurrentStatus(boneType);
            }

            /**
             * BMI
             */
            if (measureBodyBean.getBmi() < 18.5) {
                // BMI is graded for both sexes with cut-offs 18.5, 24 and 28, and only band 1
                // counts as normal. For example, BMI 17 is band 0 and BMI 30 is band 3, and both
                // are listed as abnormal.
                bmiType = 0;
            } else if (measureBodyBean.getBmi() >= 18.5 && measureBodyBean.getBmi() < 24) {
                bmiType = 1;
            } else if (measureBodyBean.getBmi() >= 24 && measureBodyBean.getBmi() < 28) {
                bmiType = 2;
            } else {
                bmiType = 3;
            }
            measureReportBean7.setTypeStander1(18.5);
            measureReportBean7.setTypeStander2(24);
            measureReportBean7.setTypeStander3(28);
            measureReportBean7.setCurrentStatus(bmiType);


            /**
             * 结果数据添加
             */
            if (basalMetabolismJudge == 0) {
                // For every indicator, status 1 means normal. The basal metabolism test is written
                // as == 0 only because its status can be just 0 or 1. Beans are appended in type
                // order, so each list keeps the order 1 to 7 among its members.
                listWarn.add(measureReportBean1);
            } else {
                listOk.add(measureReportBean1);
            }

            if (waterContentType == 1) {
                listOk.add(measureReportBean2);
            } else {
                listWarn.add(measureReportBean2);
            }

            if (bodyFatType == 1) {
                listOk.add(measureReportBean3);
            } else {
                listWarn.add(measureReportBean3);
            }

            if (muscleType == 1) {
                listOk.add(measureReportBean4);
            } else {
                listWarn.add(measureReportBean4);
            }

            if (pPType == 1) {
                listOk.add(measureReportBean5);
            } else {
                listWarn.add(measureReportBean5);
            }

            if (boneType == 1) {
                listOk.add(measureReportBean6);
            } else {
                listWarn.add(measureReportBean6);
            }

            if (bmiType == 1) {
                listOk.add(measureReportBean7);
            } else {
                listWarn.add(measureReportBean7);
            }

            // The adapters get the lists and are then told to redraw. Between them they always
            // hold seven items.
            measureBodyReportAdapter_warn.setDatas(listWarn);
            measureBodyReportAdapter_ok.setDatas(listOk);
            measureBodyReportAdapter_warn.notifyDataSetChanged();
            measureBodyReportAdapter_ok.notifyDataSetChanged();
            /*
            结果展示
             */
            if (listWarn.size() == 0) {
                // An empty list hides both its heading and its RecyclerView; otherwise both are
                // set visible. The heading shows the count, for example 3 abnormal items when the
                // other 4 are normal.
                tv_warn.setVisibility(View.GONE);
                recycler_view_warn.setVisibility(View.GONE);
            } else {
                tv_warn.setVisibility(View.VISIBLE);
                recycler_view_warn.setVisibility(View.VISIBLE);
                tv_warn.setText(listWarn.size() + "项不正常 ");
            }


            // Same rule as the abnormal list. When every indicator is abnormal, this heading and
            // list are hidden and only the abnormal group shows.
            if (listOk.size() == 0) {
                tv_ok.setVisibility(View.GONE);
                recycler_view_ok.setVisibility(View.GONE);
            } else {
                tv_ok.setVisibility(View.VISIBLE);
                recycler_view_ok.setVisibility(View.VISIBLE);
                tv_ok.setText(listOk.size() + "项正常 ");
            }


        }
    }
}
