/*
 * Entry screen for the withdrawal password, with two routes chosen in onClick. Modify opens
 * WalletPwdSingleActivity to check the old password first. Forget opens FindPasswordStep2Activity
 * in TYPE_FORGET_RESET mode with the cached withdrawal phone.
 */
package com.calvetia.reducefat.module.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.user.findpassword.FindPasswordStep2Activity;

public class WalletPwdMainActivity extends AppActivity implements View.OnClickListener {

    @Bind(R.id.modify_txt)
    TextView modifyTxt;
    @Bind(R.id.forget_txt)
    TextView forgetTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_pwd_main);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initHeader("提现密码");

        modifyTxt.setOnClickListener(this);
        forgetTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both target screens read PwdType to choose their behaviour, so these extra strings must
        // match the constants those screens compare against.
        if (v == modifyTxt) {
            //修改密码，先校验旧密码
            startActivity(new Intent(this, WalletPwdSingleActivity.class)
                    .putExtra("PwdType", "TYPE_MODIFY_OLD")
            );
        } else if (v == forgetTxt) {
            //忘记密码
            startActivity(new Intent(this, FindPasswordStep2Activity.class)
                    .putExtra("PwdType", "TYPE_FORGET_RESET")
                    .putExtra("phone", UserInfo.getPayInfo().getWithdrawalPhone())
            );
        }
    }
}
