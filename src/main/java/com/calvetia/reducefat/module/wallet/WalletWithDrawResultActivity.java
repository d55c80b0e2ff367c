/*
 * Shows a withdrawal confirmation: the current formatted time, the user's stored Alipay account
 * and the amount passed in the starting intent, with a button that closes the screen. The activity
 * itself is the click listener, so onClick tells the button apart by reference.
 */
package com.calvetia.reducefat.module.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.util.TimerUtils;

public class WalletWithDrawResultActivity extends AppActivity implements View.OnClickListener {
    @Bind(R.id.time_txt)
    TextView timeTxt;
    @Bind(R.id.acount_txt)
    TextView acountTxt;
    @Bind(R.id.money_txt)
    TextView moneyTxt;
    @Bind(R.id.complete_btn)
    Button completeBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_withdraw_result);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initHeader("提现详情");
        completeBtn.setOnClickListener(this);
        timeTxt.setText(TimerUtils.getFormatTime());
        acountTxt.setText(UserInfo.getPayInfo().getAlipayAccount());
        // The caller must put the amount under the "money" extra as a string.
        moneyTxt.setText("¥" + getIntent().getStringExtra("money"));
    }

    @Override
    public void onClick(View v) {
        if (v == completeBtn) {
            finish();
        }

    }
}
