/*
 * First step of a password flow: the user enters a phone number, and when it is non-empty and
 * exactly 11 characters, the screen opens FindPasswordStep2Activity with that number and the
 * incoming PwdType extra. When PwdType is "TYPE_NEW_PWD", the header reads "新增密码" and the
 * registration check is skipped. Otherwise UserApi.getRegisterStatus decides whether the number
 * may go on.
 */
package com.calvetia.reducefat.module.user.findpassword;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YToast;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.User.bean.RegisterStatusBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.view.DialogShow;

/**
 * 找回密码
 */
public class FindPasswordStep1Activity extends AppActivity implements
        View.OnClickListener{

    private TextView fp1_step1_but;
    private EditText fp1_phone;

    /**
     * Set only from the PwdType extra in LoadFram; when true, the click goes straight to nextStep
     * without calling checkPhone.
     */
    private boolean isPayPwd = false;

    @Override
    protected void InitView() {

    }

    @Override
    protected void LoadFram() {
        // The content view is set first so the findViewById calls below can find their views.
        setContentView(R.layout.findpassword_layout1);
        if ("TYPE_NEW_PWD".equals(getIntent().getStringExtra("PwdType"))) {
            isPayPwd = true;
            initHeader("新增密码");
        } else {
            initHeader("忘记密码1/3");
        }
        fp1_phone = (EditText) findViewById(R.id.fp1_phone);
        fp1_step1_but = (TextView) findViewById(R.id.fp1_step1_but);
        fp1_step1_but.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fp1_step1_but:
                if (fp1_phone.getText() == null) {

                    DialogShow.showMessage(this, "请输入手机号！");

                } else {
                    String mobilNumber = fp1_phone.getText().toString();
                    if (!StringUtils.isEmpty(mobilNumber)
                            && mobilNumber.length() == 11) {
                        if (isPayPwd) {
                            nextStep();
                        } else {
                            checkPhone();
                        }
                    } else {
                        Toast.makeText(this, "手机号码必须为11位数字",
                                Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    public void checkPhone() {
        new UserApi().getRegisterStatus(this, fp1_phone.getText().toString(),
                new CallBack<RegisterStatusBean>(this) {
                    // An empty response counts as passing, so the flow still moves to step 2.
                    @Override
                    public void onNull() {
                        super.onNull();
                        nextStep();
                    }

                    @Override
                    public void onResultOk(RegisterStatusBean result) {
                        super.onResultOk(result);
                        // An object value of 0 lets the number go on; any other value shows
                        // "手机号码未注册" and keeps the user on this screen.
                        if (result.getObject() == 0) {
                            nextStep();
                        } else {
                            YToast.shortToast(FindPasswordStep1Activity.this,
                                    "手机号码未注册");
                        }

                    }
                });
    }

    public void nextStep() {
        Intent intent = new Intent(FindPasswordStep1Activity.this,
                FindPasswordStep2Activity.class);
        intent.putExtra("phone", fp1_phone.getText().toString());
        // PwdType is passed on unchanged, and is null when the caller set none, so step 2 can tell
        // the new-password case apart in the same way.
        intent.putExtra("PwdType", getIntent().getStringExtra("PwdType"));
        startActivity(intent);
    }

}
