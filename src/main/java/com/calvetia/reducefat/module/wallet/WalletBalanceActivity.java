/*
 * Shows the user's withdrawable cash balance and a paged list of cash records, loading pages from
 * WalletApi.getCashRecord on pull-down or when the list is scrolled to its end. Each successful
 * response also refreshes the cached balance in UserInfo and the minimum withdrawal amount, which
 * together decide the withdraw button's look and whether a tap proceeds. A tap on the button
 * routes to adding an Alipay account, setting a withdrawal password or the withdrawal screen,
 * depending on what the cached account info already holds.
 */
package com.calvetia.reducefat.module.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.kuaiyou.e.a;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.wallet.CashRecordBean;
import com.calvetia.reducefat.Api.wallet.WalletApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.user.findpassword.FindPasswordStep1Activity;
import com.calvetia.reducefat.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 现金余额及收支记录
 */
public class WalletBalanceActivity extends AppActivity implements View.OnClickListener {
    @Bind(R.id.money_txt)
    TextView moneyTxt;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.withdraw_btn)
    Button withdrawBtn;

    private WalletBalanceRecordAdapter adapter;
    private List<CashRecordBean.CashListBean> dataList = new ArrayList<>();
    /**
     * Page to request next; reset to 0 on pull-to-refresh and advanced only when a page comes back
     * non-empty.
     */
    private int pageIndex = 0;
    /**
     * Cleared while a request is in flight and set again in every callback below, so the scroll
     * listener cannot start a second load at the same time.
     */
    private boolean loadComplete = true;
    /**
     * Stays 0 until the first successful load; the button is unclickable until then, though
     * onResume may color it against this default.
     */
    private double withdrawminCash;//最低提现金额

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_balance_main);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initHeader("现金");
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setText("提现记录");
        rightTxt.setOnClickListener(this);
        withdrawBtn.setOnClickListener(this);

        adapter = new WalletBalanceRecordAdapter(this, dataList);
        listView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                initData();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // At least 20 rows must already be listed, no load running, scrolling stopped and
                // the last row visible; a list shorter than 20 never pages further.
                if (adapter.getList().size() >= 20
                        && loadComplete
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && listView.getLastVisiblePosition() == adapter.getList().size() - 1) {
                    initData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });


        // Experts and users with role 1 get no withdraw button.
        if (UserInfo.isExpert() || UserInfo.getUser().getRole() == 1) {
            withdrawBtn.setVisibility(View.GONE);
        } else {
            withdrawBtn.setVisibility(View.VISIBLE);
        }
        // Set after setOnClickListener, which makes a view clickable; the button is re-enabled
        // only in onResultOk.
        withdrawBtn.setClickable(false);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the cached balance right away; initData overwrites it when the server answers.
        moneyTxt.setText(FormatUtil.getFormatMoney(UserInfo.getBalance()));
        setWithdrawBtnState();
    }

    private void setWithdrawBtnState() {
        // Gray when the balance is zero or below or under the minimum, primary color otherwise;
        // e.g. balance 5 with minimum 10 stays gray. Only the background changes here, taps are
        // filtered in onClick.
        if (UserInfo.getBalance() <= 0 || UserInfo.getBalance() < withdrawminCash) {
            withdrawBtn.setBackgroundResource(R.drawable.shape_corner_gray);
        } else {
            withdrawBtn.setBackgroundResource(R.drawable.shape_corner_primary);
        }
    }

    private void initData() {
        loadComplete = false;
        WalletApi walletApi = new WalletApi();
        walletApi.getCashRecord(this, UserInfo.getAnchorId(), UserInfo.getUser().getId(), pageIndex, new CallBack<CashRecordBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                loadComplete = true;
            }

            @Override
            public void onResultError(CashRecordBean result) {
                super.onResultError(result);
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                loadComplete = true;
            }

            @Override
            public void onNetError() {
                super.onNetError();
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                loadComplete = true;
            }

            @Override
            public void onResultOk(CashRecordBean result) {
                super.onResultOk(result);
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                withdrawBtn.setClickable(true);
                UserInfo.setBalance(result.getWithdrawCash());
                moneyTxt.setText(FormatUtil.getFormatMoney(UserInfo.getBalance()));

                if (result.getCashList() != null) {
                    // Page 0 replaces the list and later pages append; a null cash list leaves
                    // both the list and pageIndex unchanged.
                    if (pageIndex == 0) {
                        adapter.getList().clear();
                    }
                    adapter.getList().addAll(result.getCashList());
                    adapter.notifyDataSetChanged();

                    if (result.getCashList().size() > 0) {
                        pageIndex++;
                    } else {
                        // An empty page after the first one shows a no-more-data toast; an empty
                        // first page just clears the list.
                        if (pageIndex > 0) {
                            YToast.shortToast(a.getActivity(), a.getActivity().getString(R.string.no_more_date_to_load));
                        }
                    }
                }

                loadComplete = true;
                // The minimum is refreshed after the list, and the button state is recomputed from
                // it and the new balance.
                withdrawminCash = result.getWithdrawMinCash();
                setWithdrawBtnState();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == withdrawBtn) {
            // A balance of zero or below returns silently; one below the minimum shows a toast
            // naming that minimum.
            if (UserInfo.getBalance() <= 0) {
                return;
            }
            if (UserInfo.getBalance() < withdrawminCash) {
                YToast.shortToast(this, "小于最小提现金额" + withdrawminCash + "元");
                return;
            }
            // With no cached con or Alipay info the tap does nothing; an empty account goes to
            // adding one, an account without a withdrawal password goes to setting one, and only
            // with both present does the withdrawal screen open.
            if (UserInfo.getInfo().getCon() != null
                    && UserInfo.getInfo().getCon().getAlipayInfo() != null) {
                if (!TextUtils.isEmpty(UserInfo.getInfo().getCon().getAlipayInfo().getAlipayAccount())) {
                    if (!TextUtils.isEmpty(UserInfo.getInfo().getCon().getAlipayInfo().getWithdrawalPass())) {
                        startActivity(WalletWithDrawActivity.class);
                    } else {
                        startActivity(new Intent(this, FindPasswordStep1Activity.class)
                                .putExtra(PwdType.TAG, PwdType.TYPE_NEW_PWD));
                    }
                } else {
                    startActivity(new Intent(this, WalletAddAlipayActivity.class));
                }
            }
        } else if (view == rightTxt) {
            startActivity(WalletWithDrawRecordActivity.class);
        }
    }
}
