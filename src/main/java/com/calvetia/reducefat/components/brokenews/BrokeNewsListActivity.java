/*
 * Shows the public list of broke news in a fragment and offers two entry points that both need a
 * logged-in user: the compose button and the header's right text. The compose button first asks
 * the server whether the user is barred from posting. A result whose getIfgag() is 1 shows the
 * forbid dialog with the server's description. Any other result, or an empty answer, opens
 * CreateBrokeNewsActivity. The right text opens MyBrokeNewsListActivity, and a logged-out user is
 * sent to phone login from either entry.
 */
package com.calvetia.reducefat.components.brokenews;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.hzlh.sdk.net.CallBack;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.ForbidBean;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.view.DialogShow;

public class BrokeNewsListActivity extends AppActivity implements View.OnClickListener{


    /**
     * Compose button; its clickable flag also serves as the in-flight guard for the forbid check.
     */
    View iv_broke;

    @Override
    protected void LoadFram() {
        // The layout must be set before initHeader and findViewById, since both look up views
        // inside it.
        setContentView(R.layout.activity_broke_news_list);
        initHeader("爆料");
        rightTxt.setText("我");
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setOnClickListener(this);
        iv_broke=findViewById(R.id.iv_broke);
        iv_broke.setOnClickListener(this);
        // 开启Fragment事务
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Argument 0 selects this screen's list mode; MyBrokeNewsListActivity passes 1 to the same
        // fragment and layout. commitAllowingStateLoss lets the commit go through even after state
        // was saved; that fragment change may then be lost on restore.
        transaction.replace(R.id.broke_list,BrokeListFragment.getInstance(0)).commitAllowingStateLoss();



    }

    @Override
    protected void InitView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_broke:
                // Both checks are needed because getForbidState reads the id from
                // Constants.userMode without checking it.
                if (Constants.userMode != null && Constants.isLogin) {
                    getForbidState();
                    // The button stays disabled until the forbid check answers, so repeated taps
                    // cannot start several requests or compose screens. Every answer, an error
                    // included, enables it again.
                    iv_broke.setClickable(false);
                } else {
                    gotoLogin();
                }
                break;
            case R.id.right_txt:
                if (Constants.userMode == null || !Constants.isLogin) {
                    gotoLogin();
                } else {
                    Intent intent = new Intent(this,MyBrokeNewsListActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Precondition: Constants.userMode is non-null. Error and network failures only re-enable the
     * button, so the user can tap again.
     */
    public void getForbidState() {
        UserApi api = new UserApi();
        api.getForbidState(this, Constants.userMode.getId(), new CallBack<ForbidBean>(this) {
            @Override
            public void onResultOk(ForbidBean result) {
                super.onResultOk(result);
                if (result.getIfgag() == 1) {
                    DialogShow.showForbidDialog(BrokeNewsListActivity.this,result.getDes());
                } else {
                    Intent intentBroke = new Intent(BrokeNewsListActivity.this, CreateBrokeNewsActivity.class);
                    startActivity(intentBroke);
                }
                iv_broke.setClickable(true);
            }

            @Override
            public void onNull() {
                super.onNull();
                // An empty answer is treated the same as not barred.
                Intent intentBroke = new Intent(BrokeNewsListActivity.this, CreateBrokeNewsActivity.class);
                startActivity(intentBroke);
                iv_broke.setClickable(true);
            }

            @Override
            public void onResultError(ForbidBean result) {
                super.onResultError(result);
                iv_broke.setClickable(true);
            }

            @Override
            public void onNetError() {
                super.onNetError();
                iv_broke.setClickable(true);
            }
        });
    }
    /**
     * 引导去登录
     */
    private void gotoLogin() {
        // Started without expecting a result; after logging in, the user returns here and taps
        // again.
        Intent intent = new Intent(this, LoginByPhoneActivity.class);
        startActivity(intent);
    }
}
