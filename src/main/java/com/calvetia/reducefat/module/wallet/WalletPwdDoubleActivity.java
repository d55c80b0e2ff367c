/*
 * Asks for a new withdrawal password twice and sends it to the server once both entries match. The
 * PwdType extra picks the header, and in handleFinish it decides which extras fill verCode, oldPwd
 * and phone. setWithDrawPwd then sends the MD5 of the password through WalletApi. On success it
 * updates the cached pay info, pops both find-password steps and closes. Both back and the header
 * back image ask for confirmation before leaving.
 */
package com.calvetia.reducefat.module.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.ActivityStackManager;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.MD5Util;
import com.calvetia.reducefat.Api.wallet.WalletApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.user.findpassword.FindPasswordStep1Activity;
import com.calvetia.reducefat.module.user.findpassword.FindPasswordStep2Activity;
import com.calvetia.reducefat.util.DialogShow;
import com.calvetia.reducefat.util.InputMethodUtils;
import com.calvetia.reducefat.view.PayPwdEditText;

public class WalletPwdDoubleActivity extends AppActivity implements View.OnClickListener {

    @Bind(R.id.info_txt)
    TextView infoTxt;
    @Bind(R.id.pwd_edt)
    PayPwdEditText pwdEdt;
    @Bind(R.id.info2_txt)
    TextView info2Txt;
    @Bind(R.id.pwd2_edt)
    PayPwdEditText pwd2Edt;

    /**
     * Mode from the PwdType extra: TYPE_MODIFY_NEW, TYPE_FORGET_RESET or TYPE_NEW_PWD. Any other
     * value sets no header, and the request goes out with the initial field values below.
     */
    private String type;
    /**
     * These stay at their initial values unless handleFinish fills them. For example,
     * TYPE_MODIFY_NEW sets oldPwd and phone but leaves verCode as it started.
     */
    private String verCode = "";
    private String oldPwd = "";
    private String phone = "";
    /**
     * Typed digits from each input, kept as plain text until setWithDrawPwd hashes the confirmed
     * one.
     */
    private String pwd1;
    private String pwd2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_pwd_double);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        type = getIntent().getStringExtra("PwdType");
        initHeaderView(type);
        pwdEdt.initStyle(R.drawable.shape_square_primary_empty, 6, 1, R.color.font_gray, R.color.font_brown, 30);
        pwdEdt.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String password) {
                // Stores the first entry and moves focus to the second input.
                pwd1 = password;
                YToast.shortToast(WalletPwdDoubleActivity.this, "请再次输入密码");
                pwd2Edt.requestFocus();
            }
        });
        pwd2Edt.initStyle(R.drawable.shape_square_primary_empty, 6, 1, R.color.font_gray, R.color.font_brown, 30);
        pwd2Edt.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String password) {
                pwd2 = password;
                // pwd1 is still null if the second box is filled first. equals then returns false
                // and the mismatch toast shows.
                if (pwd2.equals(pwd1)) {
                    handleFinish(password);
                } else {
                    YToast.shortToast(WalletPwdDoubleActivity.this, "两次密码输入不一致");
                }
            }
        });

        // Opens the keyboard for the first input 500 ms after setup instead of immediately.
        pwdEdt.postDelayed(new Runnable() {
            @Override
            public void run() {
                pwdEdt.showInputKeyboard();
            }
        }, 500);
    }

    /**
     * Reads the mode-specific extras only at submit time. TYPE_MODIFY_NEW takes oldPwd from the
     * intent and the phone from the cached pay info, while both code-based modes take verCode and
     * phone from the intent.
     */
    private void handleFinish(String pwd) {
        if ("TYPE_MODIFY_NEW".equals(type)) {
            oldPwd = getIntent().getStringExtra("oldPwd");
            phone = UserInfo.getPayInfo().getWithdrawalPhone();
        } else if ("TYPE_FORGET_RESET".equals(type)) {
            verCode = getIntent().getStringExtra("verCode");
            phone = getIntent().getStringExtra("phone");
        } else if ("TYPE_NEW_PWD".equals(type)) {
            verCode = getIntent().getStringExtra("verCode");
            phone = getIntent().getStringExtra("phone");
        }
        setWithDrawPwd(pwd);
    }

    //初始化标题
    private void initHeaderView(String type) {
        if ("TYPE_MODIFY_NEW".equals(type)) {
            initHeader("修改密码");
        } else if ("TYPE_FORGET_RESET".equals(type)) {
            initHeader("忘记密码");
        } else if ("TYPE_NEW_PWD".equals(type)) {
            initHeader("新增密码");
        }
        // Routes the header back image through onClick to the exit dialog.
        backImg.setOnClickListener(this);
    }

    //设置提现密码(type)
    @SuppressWarnings("Convert2Lambda")
    private void setWithDrawPwd(final String newPwd) {
        // Only the hash goes to the server; newPwd itself is kept for the local cache on success.
        final String pwd = MD5Util.MD5(newPwd);
        // Sends user id, verCode, oldPwd, the hashed password and phone in one call. Each override
        // calls super first, so CallBack's own handling runs before the toasts.
        new WalletApi().setWithDrawPwd(this, UserInfo.getUser().getId(), verCode, oldPwd, pwd, phone, new CallBack<BaseBean>(this) {
            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                YToast.shortToast(WalletPwdDoubleActivity.this, result.getDes());
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                YToast.shortToast(WalletPwdDoubleActivity.this, "密码设置成功");
                // Caches the new password and the phone used, which WalletPwdSingleActivity and
                // WalletPwdMainActivity read later.
                UserInfo.getPayInfo().setWithdrawalPass(newPwd);
                UserInfo.getPayInfo().setWithdrawalPhone(phone);

                ActivityStackManager.getInstance().popSingleActivity(FindPasswordStep1Activity.class);
                ActivityStackManager.getInstance().popSingleActivity(FindPasswordStep2Activity.class);

                // Hides the keyboard that the password inputs opened before the screen finishes.
                InputMethodUtils.hide(WalletPwdDoubleActivity.this);
                finish();
            }
        });
    }

    /**
     * System back does not leave directly; it shows the same confirmation dialog as the header
     * back image.
     */
    @Override
    public void onBackPressed() {
        openExitDialog();
    }

    private void openExitDialog() {
        DialogShow.dialogShow(this, "", "是否放弃输入？", "放弃", "再想想", new DialogShow.ICallBack() {
            @Override
            public void onOkClick() {
                // Hides the keyboard before finishing when the user gives up.
                InputMethodUtils.hide(WalletPwdDoubleActivity.this);
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == backImg) {
            openExitDialog();
        }
    }
}
