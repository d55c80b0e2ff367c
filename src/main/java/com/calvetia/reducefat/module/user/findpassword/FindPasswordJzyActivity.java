/*
 * Lets a user reset a forgotten password on one screen. The user enters an 11-character phone
 * number, requests an SMS code, and types the code and a new password; the reset is then sent
 * through UserApi. OnClick handles all four clickable views wired by the binder and validates
 * input before any network call. Requesting a code starts a 60-second CountDownTimer that disables
 * the code button while it runs, and onDestroy cancels it. savePassword shows a wait dialog that
 * each of its callbacks dismisses, and on success it hides the keyboard and closes the screen.
 */
package com.calvetia.reducefat.module.user.findpassword;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.StringUtils;
import com.brinonor.library.base.BaseActivity;
import com.brinonor.library.base.BaseAppCompatActivity;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.user.UserBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.User.bean.LoginBean;
import com.calvetia.reducefat.Api.sms.SMSApi;
import com.calvetia.reducefat.Api.sms.SMSType;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.homepage.MainActivitys;
import com.calvetia.reducefat.util.DialogUtils;
import com.calvetia.reducefat.view.DialogShow;

public class FindPasswordJzyActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.iv_pass_see)
    ImageView iv_pass_see;
    @Bind(R.id.forget_user_edit)
    EditText forget_user_edit;
    @Bind(R.id.forget_sms_edit)
    EditText forget_sms_edit;
    @Bind(R.id.forget_password_edit)
    EditText forget_password_edit;
    @Bind(R.id.tv_get_sms)
    TextView tv_get_sms;
    @Bind(R.id.tv_resert_password)
    TextView tv_resert_password;
    /**
     * The business type sent with both the code request and the code check, fixed to the
     * reset-password type.
     */
    private String smsType = SMSType.RESET_PWD;
    /**
     * setPassOpen is not called at start, so the layout decides the first mask state, and the
     * first tap on the eye icon sets this to true and shows the text.
     */
    private boolean is_pass_see = false;

    @OnClick({R.id.iv_back, R.id.tv_get_sms, R.id.iv_pass_see, R.id.tv_resert_password})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_sms:
                if (forget_user_edit.getText() == null) {

                    DialogShow.showMessage(this, "请输入手机号！");

                } else {
                    String mobilNumber = forget_user_edit.getText().toString();
                    // Empty input shows a dialog, and any length other than 11 shows a toast
                    // instead; for example, a 10-character entry reaches the toast.
                    if (StringUtils.isEmpty(mobilNumber)) {

                        DialogShow.showMessage(this, "请输入正确手机号！");

                    } else if (!StringUtils.isEmpty(mobilNumber)
                            && mobilNumber.length() == 11) {
                        // The timer starts before the request is sent, so the button stays
                        // disabled for the full 60 seconds whether or not the send succeeds.
                        cdTimer.start();
                        sendSMS(smsType, mobilNumber);

                    } else {
                        Toast.makeText(this, "手机号码必须为11位数字", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.iv_pass_see:
                is_pass_see = !is_pass_see;
                setPassOpen();
                break;
            case R.id.tv_resert_password:
                // Phone and password are trimmed, so surrounding spaces count toward neither the
                // 11-character nor the 6–16 limit.
                userNameStr = forget_user_edit.getText().toString().trim();
                passwordStr = forget_password_edit.getText().toString().trim();
                String check = forget_sms_edit.getText().toString();
                if (StringUtils.isEmpty(userNameStr) || userNameStr.length() != 11) {
                    Toast.makeText(this, "手机号码必须为11位数字", Toast.LENGTH_LONG).show();
                } else if (forget_sms_edit.getText() == null || StringUtils.isEmpty(check)) {
                    Toast.makeText(this, "请输入验证码!", Toast.LENGTH_LONG).show();
                } else if (StringUtils.isEmpty(passwordStr)) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (passwordStr.length() < 6 || passwordStr.length() > 16) {
                    Toast.makeText(this, "密码为6-16位字母、数字和字符", Toast.LENGTH_LONG).show();
                } else {
                    // On this path the SMS code goes out with the reset request inside
                    // savePassword, and no separate check call is made.
                    savePassword(forget_password_edit.getText().toString().trim());
                }
                break;
        }
    }

    private String userNameStr;
    private String passwordStr;
    /**
     * Runs 60000 ms with 1000 ms ticks. Adding 500 before dividing rounds to the nearest second:
     * at 59990 ms left, (59990+500)/1000 gives 60, where plain division would give 59. The null
     * checks skip updates once the binder has cleared the field.
     */
    private CountDownTimer cdTimer = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            if (tv_get_sms != null) {
                tv_get_sms.setText(getString(R.string.remaining, (millisUntilFinished + 500) / 1000));
                tv_get_sms.setClickable(false);
            }
        }

        public void onFinish() {
            if (tv_get_sms != null) {
                tv_get_sms.setText(R.string.get_phoneSMS);
                tv_get_sms.setClickable(true);
            }
        }

    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_find_password_jzy;
    }

    @Override
    protected void initViewsAndEvents() {
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from reaching a destroyed activity's views. The field is
        // then null, so nothing may use it after onDestroy.
        cdTimer.cancel();
        cdTimer = null;
    }

    /**
     * 获取短信验证码
     */
    public void sendSMS(String businessType, String mobilNumber) {
        // Success needs nothing beyond the base callback, because the countdown already started in
        // OnClick; an error toasts the server's getDes text.
        new SMSApi().sendSMS(this, businessType, mobilNumber,
                new CallBack<BaseBean>(this) {
                    @Override
                    public void onResultError(BaseBean result) {
                        super.onResultError(result);
                        Toast.makeText(FindPasswordJzyActivity.this, result.getDes(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResultOk(BaseBean result) {
                        super.onResultOk(result);
                    }
                });
    }

    /**
     * Checks the trimmed phone and code against the server for smsType, and calls savePassword
     * only on success. Each outcome dismisses the wait dialog, including onNull when the response
     * is empty.
     */
    public void sendCheckNum() {
        DialogUtils.showWaitDialog(this, "加载中...");

        new SMSApi().checkSMS(this, smsType, forget_user_edit.getText().toString().trim(), forget_sms_edit.getText().toString().trim(),
                new CallBack<BaseBean>(this) {
                    @Override
                    public void onResultOk(BaseBean result) {
                        super.onResultOk(result);
                        savePassword(forget_password_edit.getText().toString().trim());
                        DialogUtils.dismissDialog();
                    }

                    @Override
                    public void onResultError(BaseBean result) {
                        super.onResultError(result);
                        com.calvetia.reducefat.util.DialogShow.showMessage(FindPasswordJzyActivity.this, result.getDes());
                        DialogUtils.dismissDialog();
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        com.calvetia.reducefat.util.DialogShow.showMessage(FindPasswordJzyActivity.this, "发送失败，请重试");
                        DialogUtils.dismissDialog();
                    }
                });
    }

    public void savePassword(String password) {
        DialogUtils.showWaitDialog(this, "加载中...");

        // Phone and code are read again from the fields at send time, not from userNameStr, and
        // the fourth argument is an empty string.
        new UserApi().resetPassword(this, forget_user_edit.getText().toString().trim(), password, "", forget_sms_edit.getText().toString().trim(),
                new CallBack<LoginBean>(this) {
                    @Override
                    public void onResultError(LoginBean result) {
                        super.onResultError(result);
                        Toast.makeText(FindPasswordJzyActivity.this, result.getDes(), Toast.LENGTH_LONG).show();
                        DialogUtils.dismissDialog();
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        Toast.makeText(FindPasswordJzyActivity.this, "设置密码失败", Toast.LENGTH_LONG).show();
                        DialogUtils.dismissDialog();
                    }

                    @Override
                    public void onResultOk(LoginBean result) {
                        super.onResultOk(result);
                        Toast.makeText(FindPasswordJzyActivity.this, "密码重置成功，请重新登录！", Toast.LENGTH_LONG).show();
                        DialogUtils.dismissDialog();
                        // The keyboard is hidden before finish so it does not stay open over the
                        // screen that appears next.
                        hintKbTwo();
                        finish();
                    }
                });
    }

    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view has a window
        // token; with nothing focused it does nothing.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void setPassOpen() {
        // HideReturnsTransformationMethod shows the password as typed and
        // PasswordTransformationMethod masks it, and the icon changes to match.
        if (is_pass_see) {
            forget_password_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iv_pass_see.setImageResource(R.mipmap.register_can_see);
        } else {
            forget_password_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iv_pass_see.setImageResource(R.mipmap.register_see);
        }
    }

    /**
     * Stores a non-null fetched user in Constants.userBean, then calls login on
     * MainActivitys.instance if it exists. finish runs right after the request starts, so the
     * callback arrives after this screen has begun finishing.
     */
    private void getUserInfo(String id) {
        new UserApi().getUserInfo(FindPasswordJzyActivity.this, id, new CallBack<UserBean>(FindPasswordJzyActivity.this, true) {
            @Override
            public void onResultOk(UserBean result) {
                super.onResultOk(result);
                if (result != null) {
                    Constants.userBean = result;
                }
                if (MainActivitys.instance != null) {
                    MainActivitys.instance.login();
                }

            }
        });
        finish();
    }

}
