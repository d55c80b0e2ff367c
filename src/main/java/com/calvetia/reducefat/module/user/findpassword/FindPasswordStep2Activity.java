/*
 * Runs the SMS step of a password reset for the phone number passed in by the previous screen. The
 * user requests a code, enters it, and checkSMS verifies it with the server. The mode chosen in
 * LoadFram sets the header, decides whether the new-password field is shown, and picks the SMS
 * type that both sendSMS and checkSMS send. A login-password reset then calls resetPassword; a
 * withdrawal-password flow hands the code to WalletPwdDoubleActivity instead. A TextViewCounter
 * drives a 60-second cooldown on the get-code button, and the button's tag records that state.
 */
package com.calvetia.reducefat.module.user.findpassword;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.ActivityStackManager;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.TextViewCounter;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.User.bean.LoginBean;
import com.calvetia.reducefat.Api.sms.SMSApi;
import com.calvetia.reducefat.Api.sms.SMSType;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.wallet.PwdType;
import com.calvetia.reducefat.module.wallet.WalletPwdDoubleActivity;
import com.calvetia.reducefat.util.InputMethodUtils;

/**
 * 找回密码第二步：给第一步传来的手机号（extra "phone"）发验证码并校验。
 * PwdType 为空时是登录密码：本页同时填新密码，验证码校验通过后重置密码，回到登录页。
 * PwdType 为 TYPE_NEW_PWD（新增提现密码）或 TYPE_FORGET_RESET（忘记提现密码）时，校验通过后
 * 带着 PwdType、verCode、phone 打开 WalletPwdDoubleActivity 设置密码，设置成功后由它关闭第一、二步。
 */
public class FindPasswordStep2Activity extends AppActivity implements View.OnClickListener {

    private TextView fp2_phone;
    private EditText fp2_code;
    private TextView fp2_getCode;
    private EditText fp2_password;
    private TextView fp2_step2_but;
    private TextViewCounter counter;

    private String phone;
    private String pwdType;
    /** 提现密码（新增或忘记） */
    private boolean isPayPwd;
    /** 发送和校验用同一个短信业务类型 */
    private String smsType;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.findpassword_layout2);
        phone = getIntent().getStringExtra("phone");
        pwdType = getIntent().getStringExtra(PwdType.TAG);
        // Any other value, including a missing extra, is treated as a login-password reset.
        isPayPwd = PwdType.TYPE_NEW_PWD.equals(pwdType) || PwdType.TYPE_FORGET_RESET.equals(pwdType);
        smsType = isPayPwd ? SMSType.SET_WITHDRAW_PWD : SMSType.RESET_PWD;
        if (PwdType.TYPE_NEW_PWD.equals(pwdType)) {
            initHeader("新增密码");
        } else if (PwdType.TYPE_FORGET_RESET.equals(pwdType)) {
            initHeader("忘记密码");
        } else {
            initHeader("忘记密码2/3");
        }
        fp2_phone = (TextView) findViewById(R.id.fp2_phone);
        fp2_phone.setText(phone);
        fp2_code = (EditText) findViewById(R.id.fp2_code);
        fp2_password = (EditText) findViewById(R.id.fp2_password);
        // 提现密码在下一页输入，这里只有登录密码要填
        fp2_password.setVisibility(isPayPwd ? View.GONE : View.VISIBLE);
        fp2_getCode = (TextView) findViewById(R.id.fp2_getCode);
        // tag "1" 可以获取验证码，倒计时中为 "0"
        fp2_getCode.setTag("1");
        fp2_getCode.setOnClickListener(this);
        fp2_step2_but = (TextView) findViewById(R.id.fp2_step2_but);
        fp2_step2_but.setOnClickListener(this);
        // 60 * 1000L gives the 60-second wait between code requests; the key is this class's name,
        // the same one onStop passes to onCountStop.
        counter = new TextViewCounter(this, getClass().getName(), 60 * 1000L, listener);
    }

    @Override
    protected void InitView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        counter.startCounterWithTimeLeft();
    }

    @Override
    protected void onStop() {
        super.onStop();
        counter.onCountStop(getClass().getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fp2_getCode:
                // Clicks are ignored while onCount keeps the tag at "0"; only after onFinish
                // restores "1" can another code be requested. The phone check is on length: a null
                // or empty number, or any length other than 11, shows the toast and sends nothing.
                if ("1".equals(fp2_getCode.getTag())) {
                    if (StringUtils.isEmpty(phone) || phone.length() != 11) {
                        Toast.makeText(this, "手机号码必须为11位数字", Toast.LENGTH_LONG).show();
                    } else {
                        sendSMS();
                    }
                }
                break;
            case R.id.fp2_step2_but:
                String code = fp2_code.getText().toString().trim();
                if (StringUtils.isEmpty(code)) {
                    Toast.makeText(this, "请输入验证码!", Toast.LENGTH_LONG).show();
                    return;
                }
                // The password is checked only in login mode, where resetPassword submits it. The
                // rule is 6 to 16 characters after trimming: "abc12" (5) is rejected and "abc123"
                // (6) passes. These checks run before checkSMS, so input that would fail later
                // never reaches the server.
                if (!isPayPwd) {
                    String password = fp2_password.getText().toString().trim();
                    if (StringUtils.isEmpty(password)) {
                        Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (password.length() < 6 || password.length() > 16) {
                        Toast.makeText(this, "密码为6-16位字母、数字和字符", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                checkSMS(code);
                break;
            default:
                break;
        }
    }

    TextViewCounter.CounterListener listener = new TextViewCounter.CounterListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {
            fp2_getCode.setText("获取验证码");
            fp2_getCode.setTag("1");
        }

        @Override
        public void onCount(long millisUntilFinished) {
            // Shows whole seconds, rounded down: 59,500 ms displays "59s". The tag is set to "0"
            // on every tick, which is what blocks new requests.
            fp2_getCode.setText("" + millisUntilFinished / 1000 + "s");
            fp2_getCode.setTag("0");
        }
    };

    private void sendSMS() {
        new SMSApi().sendSMS(this, smsType, phone, new CallBack<BaseBean>(this) {
            @Override
            public void onNetError() {
                super.onNetError();
                Toast.makeText(FindPasswordStep2Activity.this, "验证码获取失败，请重试...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                Toast.makeText(FindPasswordStep2Activity.this, result.getDes(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                // The cooldown starts only after the server accepts the send, so a failed request
                // leaves the button usable at once.
                counter.startNewCounter();
            }
        });
    }

    private void checkSMS(final String code) {
        new SMSApi().checkSMS(this, smsType, phone, code, new CallBack<BaseBean>(this) {
            @Override
            public void onNetError() {
                super.onNetError();
                Toast.makeText(FindPasswordStep2Activity.this, "验证码验证失败，请重试...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                Toast.makeText(FindPasswordStep2Activity.this, result.getDes(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                // In the withdrawal flow the verified code and the phone are passed on for the
                // next screen to submit; this screen is not finished here.
                if (isPayPwd) {
                    Intent intent = new Intent(FindPasswordStep2Activity.this, WalletPwdDoubleActivity.class);
                    intent.putExtra(PwdType.TAG, pwdType);
                    intent.putExtra("verCode", code);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                } else {
                    // For a login reset the code is submitted again together with the new
                    // password.
                    resetPassword(code);
                }
            }
        });
    }

    /**
     * 重置登录密码，验证码随请求一起提交
     */
    private void resetPassword(String code) {
        // The password field is read again at this point and trimmed the same way as in onClick,
        // so the value sent is the field's current text.
        new UserApi().resetPassword(this, phone, fp2_password.getText().toString().trim(), "", code,
                new CallBack<LoginBean>(this) {
                    @Override
                    public void onResultError(LoginBean result) {
                        super.onResultError(result);
                        Toast.makeText(FindPasswordStep2Activity.this, result.getDes(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        Toast.makeText(FindPasswordStep2Activity.this, "设置密码失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResultOk(LoginBean result) {
                        super.onResultOk(result);
                        Toast.makeText(FindPasswordStep2Activity.this, "密码重置成功，请重新登录！", Toast.LENGTH_LONG).show();
                        InputMethodUtils.hide(FindPasswordStep2Activity.this);
                        // Step 1 is popped through ActivityStackManager and this screen finishes,
                        // so a successful reset leaves neither step of the flow on top.
                        ActivityStackManager.getInstance().popSingleActivity(FindPasswordStep1Activity.class);
                        finish();
                    }
                });
    }
}
