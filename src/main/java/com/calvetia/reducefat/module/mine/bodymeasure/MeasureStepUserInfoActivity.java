/*
 * Collects the user's sex, birthday, height, current weight and target weight, saves them through
 * a presenter, then opens the next screen. initViewsAndEvents fills the labels from the cached
 * user when logged in, creates the presenter and reads the "type" extra. OnClick opens pickers
 * that write back into those same labels. On confirm it checks that all four labels are non-empty
 * and sends them, together with the rest of the cached profile, to updateInfo. On success the
 * returned fields are copied into the cached user, and "type" decides whether RecordWeightActivity
 * or MeasureBodyActivity opens.
 */
package com.calvetia.reducefat.module.mine.bodymeasure;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hzlh.sdk.net.CallBack;
import com.module.ljpart.mvp.presenter.impl.UserInfoPresenterImpl;
import com.module.ljpart.mvp.view.HomeView;
import com.brinonor.library.base.BaseActivity;
import com.brinonor.library.base.BaseAppCompatActivity;
import com.brinonor.library.helper.CircleImageView;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.helper.user.UserMode;
import com.brinonor.library.rx.bean.LoginBean;
import com.brinonor.library.utils.Constants;
import com.brinonor.library.utils.ToastUtils;
import com.brinonor.library.utils.Utils;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.homepage.choiceness.RecordWeightActivity;

import java.util.Date;

/**
 * Update results reach this screen through the CallBack passed to updateInfo, not through the
 * HomeView methods.
 */
public class MeasureStepUserInfoActivity extends BaseActivity implements HomeView {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.iv_icon_head)
    CircleImageView iv_icon_head;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.iv_male)
    ImageView iv_male;
    @Bind(R.id.iv_female)
    ImageView iv_female;
    @Bind(R.id.ll_birthday)
    LinearLayout ll_birthday;
    @Bind(R.id.tv_birthday)
    TextView tv_birthday;
    @Bind(R.id.ll_height)
    LinearLayout ll_height;
    @Bind(R.id.tv_height)
    TextView tv_height;
    @Bind(R.id.ll_weight)
    LinearLayout ll_weight;
    @Bind(R.id.tv_weight)
    TextView tv_weight;
    @Bind(R.id.ll_weight_target)
    LinearLayout ll_weight_target;
    @Bind(R.id.tv_weight_target)
    TextView tv_weight_target;
    @Bind(R.id.tv_ok)
    TextView tv_ok;


    /**
     * true means male, sent as "0"; false is sent as "1". The default true stays in effect when
     * initViewsAndEvents skips the prefill.
     */
    private boolean isCheckMale = true;

    /**
     * Created in initViewsAndEvents. A tap on tv_ok depends on it being set.
     */
    UserInfoPresenterImpl userInfoPresenter;

    /**
     * One handler for all eight clickable ids, chosen by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_male, R.id.iv_female, R.id.tv_ok, R.id.ll_birthday, R.id.ll_height, R.id.ll_weight, R.id.ll_weight_target})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_male:
                // Each sex choice sets the flag and swaps the icons, so that only the chosen one
                // is highlighted.
                isCheckMale = true;
                iv_male.setImageResource(R.mipmap.male_hl);
                iv_female.setImageResource(R.mipmap.female_nor);
                break;
            case R.id.iv_female:
                isCheckMale = false;
                iv_male.setImageResource(R.mipmap.male_nor);
                iv_female.setImageResource(R.mipmap.female_hl);
                break;
            // Checks run in the order birthday, height, weight, target weight. The first empty
            // label shows a toast and returns before any request is made.
            case R.id.tv_ok:
                if (TextUtils.isEmpty(tv_birthday.getText().toString())) {
                    ToastUtils.showMessage(this, "请先输入生日日期");
                    return;
                }

                if (TextUtils.isEmpty(tv_height.getText().toString())) {
                    ToastUtils.showMessage(this, "请先输入身高");
                    return;
                }

                if (TextUtils.isEmpty(tv_weight.getText().toString())) {
                    ToastUtils.showMessage(this, "请先输入体重");
                    return;
                }


                if (TextUtils.isEmpty(tv_weight_target.getText().toString())) {
                    ToastUtils.showMessage(this, "请先输入目标体重");
                    return;
                }

                // UserInfo.getUser() is read without a null check, so a cached user must exist
                // here. The form fields come from the label text, and the other fields come from
                // the cached user. Appending "" makes each value a String, and a null value
                // becomes the text "null".
                userInfoPresenter.updateInfo(
                        this,
                        UserInfo.getUser().getId(),
                        UserInfo.getUser().getAnchorpersonId(),
                        UserInfo.getUser().getNickName() + "",
                        isCheckMale ? "0" : "1",
                        tv_birthday.getText().toString() + "",
                        UserInfo.getUser().getAddress() + "",
                        tv_weight.getText().toString() + "",
                        tv_height.getText().toString() + "",
                        UserInfo.getUser().getIntroduce() + "",
                        tv_weight_target.getText().toString() + "",
                        UserInfo.getUser().getType() + "", new CallBack<LoginBean>(this, true) {
                            @Override
                            public void onResultOk(LoginBean result) {
                                super.onResultOk(result);
                                // A result counts as success only when con has at least one entry.
                                // The first entry's eight profile fields overwrite the cached
                                // user, and other cached fields such as id, icon and type stay as
                                // they were.
                                if (result.getCon() != null && result.getCon().size() > 0) {
                                    UserMode bean = result.getCon().get(0);
                                    UserInfo.getUser().setNickName(bean.getNickName());
                                    UserInfo.getUser().setAddress(bean.getAddress());
                                    UserInfo.getUser().setSex(bean.getSex());
                                    UserInfo.getUser().setBirthday(bean.getBirthday());
                                    UserInfo.getUser().setIntroduce(bean.getIntroduce());
                                    UserInfo.getUser().setWeight(bean.getWeight());
                                    UserInfo.getUser().setHeight(bean.getHeight());
                                    UserInfo.getUser().setTargetWeight(bean.getTargetWeight());
                                    ToastUtils.showMessage(MeasureStepUserInfoActivity.this, "用户信息修改成功！");

                                    // "1".equals(type) also handles a missing extra, which goes to
                                    // MeasureBodyActivity. Both branches finish this screen, so
                                    // Back does not return to the form.
                                    if ("1".equals(type)) {
                                        startActivity(new Intent(MeasureStepUserInfoActivity.this, RecordWeightActivity.class));
                                        finish();
                                    } else {

                                        Intent intent = new Intent(MeasureStepUserInfoActivity.this, MeasureBodyActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    ToastUtils.showMessage(MeasureStepUserInfoActivity.this, "用户信息修改失败！");
                                }
                            }

                            @Override
                            public void onResultError(LoginBean result) {
                                super.onResultError(result);
                                // Shows the server's description of the error.
                                ToastUtils.showMessage(MeasureStepUserInfoActivity.this, result.getDes());
                            }

                            @Override
                            public void onNull() {
                                super.onNull();
                                ToastUtils.showMessage(MeasureStepUserInfoActivity.this, "用户信息修改失败！");
                            }
                        });

                break;
            case R.id.ll_birthday:
                // The picker starts from the current label text and writes the chosen date back
                // into tv_birthday.
                Utils.onYearMonthDayTimePicker(this, tv_birthday, tv_birthday == null ? "" : "" + tv_birthday.getText().toString());
                break;
            case R.id.ll_height:
                // The current label is the picker's start value. Decimals are cut to a whole
                // number, and an empty label starts at the default 165.
                Utils.onHeightPicker(this, tv_height, "身高(厘米)", TextUtils.isEmpty(tv_height.getText().toString()) ? 165 : (int) Double.parseDouble(tv_height.getText().toString()));
                break;
            case R.id.ll_weight:
                // Weight labels may hold decimals, so they are parsed as double. An empty label
                // starts at the default 50.
                Utils.onWeightPicker(this, tv_weight, "体重(千克)", TextUtils.isEmpty(tv_weight.getText().toString()) ? 50 : Double.parseDouble(tv_weight.getText().toString()));
                break;
            case R.id.ll_weight_target:
                // Uses the same default of 50 and the same double parsing as current weight. For
                // example, "62.5" starts the picker at 62.5.
                Utils.onWeightTargetPicker(this, tv_weight_target, "目标体重(千克)", TextUtils.isEmpty(tv_weight_target.getText().toString()) ? 50 : Double.parseDouble(tv_weight_target.getText().toString()));
                break;
        }
    }

    /**
     * These hooks give the base activity fixed answers: false for each flag and null for the
     * transition type.
     */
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
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        // This layout must contain every id that the binder looks up.
        return R.layout.activity_measure_step_user_info;
    }

    @Override
    protected void initViewsAndEvents() {
        // Prefill happens only when a cached user exists and Constants.isLogin is set. Otherwise
        // the labels keep the layout's text and the male default stays.
        if (UserInfo.getUser() != null && Constants.isLogin) {
            tv_name.setText(Utils.getDataStatus() + UserInfo.getUser().getNickName());
            // Both branches load the icon, but only an empty or null icon adds def_head_img as the
            // placeholder.
            if (UserInfo.getUser().getIcon() != null && !TextUtils.isEmpty(UserInfo.getUser().getIcon())) {
                Glide.with(this).load(UserInfo.getUser().getIcon()).into(iv_icon_head);
            } else {
                Glide.with(this).load(UserInfo.getUser().getIcon()).placeholder(R.mipmap.def_head_img).into(iv_icon_head);
            }

            // "0" is male, matching the value sent by updateInfo. Any other value selects female.
            // getSex() must not be null here.
            if (UserInfo.getUser().getSex().equals("0")) {
                isCheckMale = true;
                iv_male.setImageResource(R.mipmap.male_hl);
                iv_female.setImageResource(R.mipmap.female_nor);
            } else {
                isCheckMale = false;
                iv_male.setImageResource(R.mipmap.male_nor);
                iv_female.setImageResource(R.mipmap.female_hl);
            }

            // A stored birthday is passed through Utils.stringToDate with the pattern yyyy-MM-dd.
            // Without one, the label gets Utils.ConverToYMD of the current date, so the birthday
            // check on confirm usually passes.
            tv_birthday.setText(UserInfo.getUser().getBirthday() != null && !TextUtils.isEmpty(UserInfo.getUser().getBirthday()) ? Utils.stringToDate(UserInfo.getUser().getBirthday(), "yyyy-MM-dd") : Utils.ConverToYMD(new Date()));
            // A null or zero height shows "165", and a null or zero weight shows "50", the same
            // defaults the pickers use. A stored height of 0 therefore still starts at 165.
            tv_height.setText(UserInfo.getUser().getHeight() != null && UserInfo.getUser().getHeight() != 0 ? UserInfo.getUser().getHeight() + "" : "165");
            tv_weight.setText(UserInfo.getUser().getWeight() != null && UserInfo.getUser().getWeight() != 0 ? UserInfo.getUser().getWeight() + "" : "50");
            tv_weight_target.setText(UserInfo.getUser().getTargetWeight() != 0 ? UserInfo.getUser().getTargetWeight() + "" : "50");
        }

        // The presenter is attached to this activity before any click can reach updateInfo.
        userInfoPresenter = new UserInfoPresenterImpl(this);
        userInfoPresenter.attach(this);

        // Only the value "1" changes which screen follows a successful save.
        type = getIntent().getStringExtra("type");
    }


    private String type;

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onSuccess(int tag, Object obj) {

    }

    @Override
    public void onError() {

    }
}
