/*
 * Shows the account's cash balance and score, with links to the balance and score screens.
 * onResume fills both from UserInfo's cache, and initData, run once in onCreate, fetches the first
 * page of cash records only to refresh the cached balance and its text.
 */
package com.calvetia.reducefat.module.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.CallBack;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.wallet.CashRecordBean;
import com.calvetia.reducefat.Api.wallet.WalletApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.util.FormatUtil;

public class WalletMainActivity extends AppActivity implements View.OnClickListener {
    @Bind(R.id.money_txt)
    TextView moneyTxt;
    @Bind(R.id.money_layout)
    LinearLayout moneyLayout;
    @Bind(R.id.score_txt)
    TextView scoreTxt;
    @Bind(R.id.score_layout)
    LinearLayout scoreLayout;
    @Bind(R.id.score_name_txt)
    TextView scoreNameTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_main);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        initHeader("我的账户");

        //积分
        scoreLayout.setOnClickListener(this);
        //余额
        moneyLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a balance changed elsewhere shows without a new
        // request; the (int) cast drops any fractional part of the score.
        moneyTxt.setText(FormatUtil.getFormatMoney(UserInfo.getBalance()) + "元 >");
        scoreTxt.setText((int) UserInfo.getScore() + "个 >");
        scoreNameTxt.setText(Constants.scoreName);
    }

    private void initData() {
        WalletApi walletApi = new WalletApi();
        // Page index 0 is passed and the record list is ignored; only getWithdrawCash is used,
        // stored in UserInfo and shown. Other outcomes leave the cached balance and text as
        // onResume set them.
        walletApi.getCashRecord(this, UserInfo.getAnchorId(), UserInfo.getUser().getId(), 0, new CallBack<CashRecordBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultOk(CashRecordBean result) {
                super.onResultOk(result);
                UserInfo.setBalance(result.getWithdrawCash());
                moneyTxt.setText(FormatUtil.getFormatMoney(UserInfo.getBalance()) + "元 >");
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == moneyLayout) {
            //余额
            startActivity(WalletBalanceActivity.class);

        } else if (view == scoreLayout) {
            //积分
            startActivity(WalletScoreActivity.class);
        }
    }
}
