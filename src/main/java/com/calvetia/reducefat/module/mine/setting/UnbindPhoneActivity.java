/*
 * Unbinds the phone number passed in the "phone" extra from the current account through three
 * chained server calls. Tapping the code button starts a 60-second countdown and requests an SMS
 * code. The submit button checks a six-digit code, and only a successful check triggers the unbind
 * request. The code button's tag holds the state: "1" allows a new request and "0" means a
 * countdown is running. On success the saved login phone and password are blanked and the screen
 * closes.
 */
package com.calvetia.reducefat.module.mine.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.TextViewCounter;
import com.brinonor.library.helper.user.UserMode;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.User.bean.LoginBean;
import com.calvetia.reducefat.Api.sms.SMSApi;
import com.calvetia.reducefat.Api.sms.SMSType;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;

import java.util.List;

public class UnbindPhoneActivity extends AppActivity implements
        View.OnClickListener {
    EditText unbind_phone_code;
    TextView unbind_phone_getCode;

    TextViewCounter counter;
    String phone;

    /**
     * Drives the code button from the countdown. Each tick shows the whole seconds left and locks
     * the button with tag "0"; finishing restores the prompt text and unlocks it with tag "1".
     */
    TextViewCounter.CounterListener listener = new TextViewCounter.CounterListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onCount(long unfinishedMillis) {
            // Integer division drops the fraction, so 45300 ms left shows as "45s".
            unbind_phone_getCode.setText(String.valueOf((unfinishedMillis / 1000)) + "s");
            unbind_phone_getCode.setTag("0");
        }

        @Override
        public void onFinish() {
            unbind_phone_getCode.setText("获取验证码");
            unbind_phone_getCode.setTag("1");
        }
    };

    @Override
    protected void LoadFram() {
        setContentView(R.layout.unbind_phone);
        // This is null when the caller sets no extra. It is passed unchanged to both SMS calls and
        // to the unbind call.
        phone = getIntent().getStringExtra("phone");
        unbind_phone_code = (EditText) findViewById(R.id.unbind_phone_code);
        unbind_phone_getCode = (TextView) findViewById(R.id.unbind_phone_getCode);
        // Starts unlocked so the first tap can request a code.
        unbind_phone_getCode.setTag("1");
        unbind_phone_getCode.setOnClickListener(this);
        initHeader("解除绑定");
        findViewById(R.id.unbind_phone_commit).setOnClickListener(this);
        // The class name is the counter's key, and onStop passes the same key, so both must stay
        // in step. The countdown lasts 60 * 1000 ms.
        counter = new TextViewCounter(this, getClass().getName(), 60 * 1000, listener);
    }

    @Override
    protected void InitView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unbind_phone_getCode:
                // Taps during a running countdown are ignored. The countdown starts before the SMS
                // request, so it keeps running even if the request fails.
                if (unbind_phone_getCode.getTag().equals("1")) {
                    counter.startNewCounter();
                    sendSMS(SMSType.UNBIND_PHONE, phone);
                }
                break;
            case R.id.unbind_phone_commit:
                // Only the length is checked here, and it must be exactly six characters; the
                // server decides whether the code itself is right.
                if (unbind_phone_code.getText().length() != 6) {
                    Toast.makeText(this, "验证码长度有误", Toast.LENGTH_SHORT).show();
                } else {
                    checkSMS(SMSType.UNBIND_PHONE, phone, unbind_phone_code.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the counter to continue with whatever time it has left when the screen comes back.
        counter.startCounterWithTimeLeft();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Hands the counter the same class-name key it was built with.
        counter.onCountStop(getClass().getName());
    }

    /**
     * 发送验证码
     */
    private void sendSMS(String businessType, String mobilNumber) {
        new SMSApi().sendSMS(this, businessType, mobilNumber, new CallBack<BaseBean>(this) {
            @Override
            public void onNetError() {
                super.onNetError();
                Toast.makeText(UnbindPhoneActivity.this, "验证码获取失败，请重试...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                // When the server rejects the request, its description text is shown as it is.
                Toast.makeText(UnbindPhoneActivity.this, result.getDes(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
            }

        });
    }

    /**
     * 验证码校验
     */
    private void checkSMS(String businessType, String mobilNumber, String randomCode) {
        new SMSApi().checkSMS(this, businessType, mobilNumber, randomCode, new CallBack<BaseBean>(this) {
            @Override
            public void onNetError() {
                super.onNetError();
                Toast.makeText(UnbindPhoneActivity.this, "验证码验证失败，请重试...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                Toast.makeText(UnbindPhoneActivity.this, result.getDes(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                // The unbind request runs only after the server accepts the code.
                AccountUnbind();
            }

        });
    }

    /**
     * 解绑
     */
    private void AccountUnbind() {
        // Sends the bound phone, a fixed 0 and the current user's id, so Constants.userMode must
        // already be set when this runs.
        new UserApi().userUnbind(this, phone, 0, Constants.userMode.getId(),
                new CallBack<LoginBean>(this) {
                    @Override
                    public void onNull() {
                        super.onNull();

                    }

                    @Override
                    public void onResultError(LoginBean result) {
                        super.onResultError(result);
                        Toast.makeText(UnbindPhoneActivity.this, result.getDes(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                    }

                    @Override
                    public void onResultOk(LoginBean result) {
                        super.onResultOk(result);
                        Toast.makeText(UnbindPhoneActivity.this, "解除绑定成功", Toast.LENGTH_LONG).show();
                        // The saved login phone and password are both overwritten with empty
                        // strings.
                        SharePreferenceDataUtil.setSharedStringData(UnbindPhoneActivity.this, "loginphone", "");
                        SharePreferenceDataUtil.setSharedStringData(UnbindPhoneActivity.this, "loginpassword", "");
                        List<UserMode> list = result.getCon();
                        // A missing or empty list leaves the current global user unchanged;
                        // otherwise its first entry becomes the signed-in user. The screen closes
                        // in either case.
                        if (list != null
                                && list.size() > 0) {
                            Constants.userMode = list.get(0);
                            Constants.isLogin = true;
                        }
                        finish();
                    }
                });
    }
}
