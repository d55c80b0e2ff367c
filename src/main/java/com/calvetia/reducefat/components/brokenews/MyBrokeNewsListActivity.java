/*
 * Shows the current user's own broke news, using the shared list fragment in mode 1 and the public
 * list's layout, plus a compose button guarded by the server forbid check. A result whose
 * getIfgag() is 1 shows the forbid dialog. Any other result, or an empty answer, opens
 * CreateBrokeNewsActivity. No login check is made here: the user id is read straight from
 * Constants.userMode, and BrokeNewsListActivity opens this screen only for a logged-in user.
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
import com.calvetia.reducefat.view.DialogShow;

public class MyBrokeNewsListActivity extends AppActivity implements View.OnClickListener{


    View iv_broke;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_broke_news_list);
        initHeader("我的爆料");
        iv_broke=findViewById(R.id.iv_broke);
        iv_broke.setOnClickListener(this);
        // 开启Fragment事务
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Argument 1 selects the user's own list instead of the public list (0).
        transaction.replace(R.id.broke_list,BrokeListFragment.getInstance(1)).commitAllowingStateLoss();
    }

    @Override
    protected void InitView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_broke:
                getForbidState();
                // Stays unclickable until one of the result callbacks below sets it clickable
                // again.
                iv_broke.setClickable(false);
                break;
            default:
                break;
        }
    }
    public void getForbidState() {
        UserApi api = new UserApi();
        // Requires Constants.userMode to be non-null when this runs.
        api.getForbidState(this, Constants.userMode.getId(), new CallBack<ForbidBean>(this) {
            @Override
            public void onResultOk(ForbidBean result) {
                super.onResultOk(result);
                if (result.getIfgag() == 1) {
                    DialogShow.showForbidDialog(MyBrokeNewsListActivity.this,result.getDes());
                } else {
                    Intent intentBroke = new Intent(MyBrokeNewsListActivity.this, CreateBrokeNewsActivity.class);
                    startActivity(intentBroke);
                }
                iv_broke.setClickable(true);
            }

            @Override
            public void onNull() {
                super.onNull();
                Intent intentBroke = new Intent(MyBrokeNewsListActivity.this, CreateBrokeNewsActivity.class);
                startActivity(intentBroke);
                iv_broke.setClickable(true);
            }
        });
    }

}
