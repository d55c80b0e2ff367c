/*
 * Lets the user withdraw balance to their bound Alipay account. On tap, the typed amount must be
 * non-empty, numeric, not start with a dot, be above zero and not exceed the stored balance; then
 * a password dialog must succeed before the request is sent. On success the local balance is
 * lowered by the same amount, a result screen opens with the amount, and the field is cleared.
 * onResume re-reads the balance and account from UserInfo each time the screen comes back.
 */
package com.calvetia.reducefat.module.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.wallet.WalletApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.util.DialogShow;
import com.calvetia.reducefat.util.FormatUtil;
import com.calvetia.reducefat.util.InputMethodUtils;

/**
 * 余额提现
 */
public class WalletWithDrawActivity extends AppActivity implements View.OnClickListener {
    @Bind(R.id.add_account_txt)
    TextView addAccountTxt;
    @Bind(R.id.addlayout)
    LinearLayout addlayout;
    @Bind(R.id.modify_account_txt)
    TextView modifyAccountTxt;
    @Bind(R.id.modify_layout)
    LinearLayout modifyLayout;

    @Bind(R.id.money_edt)
    EditText moneyEdt;
    @Bind(R.id.balance_txt)
    TextView balanceTxt;
    @Bind(R.id.withdraw_all_btn)
    TextView withdrawAllBtn;
    @Bind(R.id.withdraw_btn)
    Button withdrawBtn;
    @Bind(R.id.account_txt)
    TextView accountTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_withdraw_main);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initHeader("余额提现");
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setText("提现密码");
        rightTxt.setOnClickListener(this);
        withdrawAllBtn.setOnClickListener(this);
        modifyAccountTxt.setOnClickListener(this);
        withdrawBtn.setOnClickListener(this);
        addAccountTxt.setOnClickListener(this);
        // Only the keyboard type is set here; the watcher below and onClick do the actual
        // checking.
        moneyEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        moneyEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    String str = s.toString();
                    //限定输入的精度为两位
                    if (str.contains(".")) {
                        // Keeps at most two digits after the first dot. Example: "12.345" gives
                        // pos 2 and tail "345", longer than 2, so index 5 is deleted, leaving
                        // "12.34". Deleting from s calls this watcher again, so a longer pasted
                        // tail is trimmed one character per pass.
                        int pos = str.indexOf(".");
                        if (str.substring(pos + 1).length() > 2) {
                            s.delete(pos + 3, pos + 4);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume so the shown balance follows UserInfo.
        balanceTxt.setText("可提现余额" + "¥" + FormatUtil.getFormatMoney(UserInfo.getBalance()));
        accountTxt.setText("提现到：" + UserInfo.getPayInfo().getAlipayAccount());
    }

    /**
     * 密码验证对话框
     */
    private void showVerifyDialog() {
        InputMethodUtils.hide(this);
        // The typed amount is passed to the dialog. Only onOkClick leads to submission; onCancel
        // just shows a password-failure toast.
        DialogShow.showVerifyWithDrawDialog(this, moneyEdt.getText().toString(), new DialogShow.ICallBack() {
            @Override
            public void onOkClick() {
                //提交申请
                submitWithDrawRequest();
            }

            @Override
            public void onCancel() {
                YToast.shortToast(WalletWithDrawActivity.this, "密码校验失败，请重新输入");
            }
        });
    }

    /**
     * 提交提现申请
     */
    private void submitWithDrawRequest() {
        // Sends the account, the user id and the amount exactly as typed.
        new WalletApi().submitWithDraw(this, UserInfo.getPayInfo().getAlipayAccount(), UserInfo.getUser().getId(), moneyEdt.getText().toString(), new CallBack<BaseBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                YToast.shortToast(WalletWithDrawActivity.this, result.getDes());
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                //更新余额
                UserInfo.setBalance(UserInfo.getBalance() - Double.parseDouble(moneyEdt.getText().toString()));
                // The amount is read once more for the result screen, before the next line clears
                // the field.
                startActivity(new Intent(WalletWithDrawActivity.this, WalletWithDrawResultActivity.class).putExtra("money", moneyEdt.getText().toString()));
                moneyEdt.setText("");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == rightTxt) {
            startActivity(WalletPwdMainActivity.class);
        } else if (v == modifyAccountTxt) {
            //更换支付宝
            startActivity(new Intent(this, WalletPwdSingleActivity.class).putExtra("PwdType", "TYPE_NEW_ACCOUNT"));
        } else if (v == withdrawAllBtn) {//全部提现
            // Balances whose formatted text is longer than six characters are refused instead of
            // filled in, for example a seven-character text such as "1234.56".
            if (FormatUtil.getFormatMoney(UserInfo.getBalance()).length() > 6) {
                YToast.shortToast(this, "提现金额过大，暂不支持");
            } else {
                moneyEdt.setText(FormatUtil.getFormatMoney(UserInfo.getBalance()));
            }
        } else if (v == withdrawBtn) {
            //确定提现
            if (TextUtils.isEmpty(moneyEdt.getText().toString()) || moneyEdt.getText().toString().startsWith(".") || !StringUtils.isDouble(moneyEdt.getText().toString()) || Double.parseDouble(moneyEdt.getText().toString()) <= 0) {
                YToast.shortToast(this, "请输入正确的提现金额");
            } else if (Double.parseDouble(moneyEdt.getText().toString()) > UserInfo.getBalance()) {
                YToast.shortToast(this, "余额不足，提现失败");
            } else {
                //弹出密码验证
                showVerifyDialog();
            }
        } else if (v == addAccountTxt) {
            //绑定支付宝
            startActivity(WalletAddAlipayActivity.class);
        }
    }
}
