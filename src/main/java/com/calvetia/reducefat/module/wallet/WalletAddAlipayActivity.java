/*
 * Lets the user enter a real name and Alipay account, either for the first time or to replace the
 * stored one, and sends them to the server through WalletApi. The launching intent's "type" extra
 * picks the mode. On success the values are copied into the cached pay info in UserInfo, and in
 * first-time mode the user is then sent on to set a withdrawal password. Leaving by the back key
 * or the back image always asks for confirmation first.
 */
package com.calvetia.reducefat.module.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.wallet.WalletApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.user.findpassword.FindPasswordStep1Activity;
import com.calvetia.reducefat.util.DialogShow;

/**
 * @Description 添加或更改支付宝账户
 */

public class WalletAddAlipayActivity extends AppActivity implements View.OnClickListener {
    @Bind(R.id.name_edt)
    EditText nameEdt;
    @Bind(R.id.account_edt)
    EditText accountEdt;
    @Bind(R.id.save_btn)
    Button saveBtn;

    /**
     * Read from the "type" extra, defaulting to 1 when absent, so an intent without the extra (as
     * WalletBalanceActivity sends) opens in first-time mode; any other value prefills both fields
     * from the cached pay info.
     */
    private int type;//1第一次添加，否则修改

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_account_add_alipay);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            initHeader("添加支付宝账号");
        } else {
            initHeader("更改支付宝账号");
            nameEdt.setText(UserInfo.getPayInfo().getRealName());
            accountEdt.setText(UserInfo.getPayInfo().getAlipayAccount());
        }

        saveBtn.setOnClickListener(this);
        backImg.setOnClickListener(this);
    }

    /**
     * Sends the raw text of both fields with the current user id; the local cache is only written
     * in onResultOk, so a server error leaves UserInfo unchanged and the toast shows the server's
     * description.
     */
    private void saveInfo() {
        WalletApi walletApi = new WalletApi();
        walletApi.updateAlipayAccount(this, accountEdt.getText().toString(), UserInfo.getUser().getId(), nameEdt.getText().toString(), new CallBack<BaseBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                YToast.shortToast(WalletAddAlipayActivity.this, result.getDes());
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                YToast.shortToast(WalletAddAlipayActivity.this, "保存成功");
                UserInfo.getPayInfo().setRealName(nameEdt.getText().toString());
                UserInfo.getPayInfo().setAlipayAccount(accountEdt.getText().toString());
                // Only the first-time flow chains into the password screen with TYPE_NEW_PWD;
                // finish() runs in both modes so this form does not stay in the back stack.
                if (type == 1) {
                    startActivity(new Intent(WalletAddAlipayActivity.this, FindPasswordStep1Activity.class)
                            .putExtra(PwdType.TAG, PwdType.TYPE_NEW_PWD));
                }
                finish();
            }
        });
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
    public void onBackPressed() {
        openExitDialog();
    }

    @Override
    public void onClick(View view) {
        if (view == saveBtn) {
            if (TextUtils.isEmpty(accountEdt.getText().toString())
                    || TextUtils.isEmpty(nameEdt.getText().toString())) {
                YToast.shortToast(this, "请输入相关内容");
            } else {
                saveInfo();
            }
        } else if (view == backImg) {
            openExitDialog();
        }
    }
}
