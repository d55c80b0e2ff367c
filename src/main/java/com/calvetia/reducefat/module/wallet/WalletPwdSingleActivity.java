/*
 * Checks one entered withdrawal password against the cached one and, on a match, moves to the next
 * step chosen by the PwdType extra. The input's finish listener hashes the entry with MD5 and
 * passes it to handleFinish. TYPE_NEW_ACCOUNT continues to WalletAddAlipayActivity, and
 * TYPE_MODIFY_OLD continues to WalletPwdDoubleActivity in TYPE_MODIFY_NEW mode. A mismatch keeps
 * the screen open with a toast, and back asks before leaving.
 */
package com.calvetia.reducefat.module.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.MD5Util;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.util.DialogShow;
import com.calvetia.reducefat.view.PayPwdEditText;

public class WalletPwdSingleActivity extends AppActivity implements View.OnClickListener {

    @Bind(R.id.info_txt)
    TextView infoTxt;
    @Bind(R.id.pwd_edt)
    PayPwdEditText pwdEdt;

    /**
     * TYPE_NEW_ACCOUNT or TYPE_MODIFY_OLD. Any other value sets no header and makes handleFinish
     * do nothing.
     */
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_pwd_single);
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
                // Hashing happens here, so handleFinish sees the MD5 string and never the typed
                // digits.
                handleFinish(MD5Util.MD5(password));
            }
        });

        pwdEdt.postDelayed(new Runnable() {
            @Override
            public void run() {
                pwdEdt.showInputKeyboard();
            }
        }, 500);
    }

    /**
     * Both modes compare against the same cached value and differ only in the screen opened on
     * success; the user can retry after a mismatch without leaving.
     */
    private void handleFinish(String pwd) {
        if ("TYPE_NEW_ACCOUNT".equals(type)) {
            if (!pwd.equals(UserInfo.getPayInfo().getWithdrawalPass())) {
                YToast.shortToast(this, "密码校验失败，请重新输入");
            } else {
                YToast.shortToast(this, "密码校验成功");
                startActivity(new Intent(this, WalletAddAlipayActivity.class)
                        .putExtra("type", 0));
                // Finishing after startActivity takes this check off the back stack, so back from
                // the next screen skips it.
                finish();
            }
        } else if ("TYPE_MODIFY_OLD".equals(type)) {
            if (!pwd.equals(UserInfo.getPayInfo().getWithdrawalPass())) {
                YToast.shortToast(this, "密码校验失败，请重新输入");
            } else {
                YToast.shortToast(this, "密码校验成功");
                // Forwards the cached password, not the typed hash, as oldPwd, which
                // WalletPwdDoubleActivity later sends to the server with the new password.
                startActivity(new Intent(this, WalletPwdDoubleActivity.class)
                        .putExtra("PwdType", "TYPE_MODIFY_NEW")
                        .putExtra("oldPwd", UserInfo.getPayInfo().getWithdrawalPass())
                );
                finish();
            }
        }
    }

    private void initHeaderView(String type) {
        if ("TYPE_NEW_ACCOUNT".equals(type)) {
            initHeader("更改账户");
        } else if ("TYPE_MODIFY_OLD".equals(type)) {
            initHeader("修改密码");
            // Only the modify mode replaces the prompt text; TYPE_NEW_ACCOUNT keeps the layout's
            // own text.
            infoTxt.setText("请输入旧密码");
        }
        backImg.setOnClickListener(this);

    }

    /**
     * System back shows the same confirmation dialog as the header back image instead of leaving
     * at once.
     */
    @Override
    public void onBackPressed() {
        openExitDialog();
    }

    private void openExitDialog() {
        DialogShow.dialogShow(this, "", "是否放弃输入？", "放弃", "再想想", new DialogShow.ICallBack() {
            @Override
            public void onOkClick() {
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
