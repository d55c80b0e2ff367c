/*
 * Builds a two-tab page. The first tab is a pull-to-refresh list of the current user's questions
 * loaded through QAApi, and the second hosts QAUserWatchFragment in its own container. Picking a
 * tab only toggles which of the two containers is visible. The initial load, pull-to-refresh and
 * the empty view's retry all go through getQuestionList, which fills the shared adapter list and
 * updates the empty view.
 */
package com.calvetia.reducefat.module.qa.user;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.hzlh.sdk.net.CallBack;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.qa.QAApi;
import com.calvetia.reducefat.Api.qa.model.QARecommendBean;
import com.calvetia.reducefat.Api.qa.model.QAUserQuestionListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.qa.main.QAMainListAdapter;
import com.calvetia.reducefat.util.EmptyViewHelper;

import java.util.ArrayList;

/**
 * The question page of a logged-in user who is not an expert: the user's own questions
 * (getUserQuestion) and, on the second tab, the questions the user watches (QAUserWatchFragment).
 */
public class QAUserActivity extends AppActivity {

    private SwipeRefreshLayout swipeLayout;
    private View fragmentLayout;
    private QAMainListAdapter adapter;
    private EmptyViewHelper helper;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.qa_user_main);
        initHeader("我的问答");
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        fragmentLayout = findViewById(R.id.fragment_layout);
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new QAMainListAdapter(this, new ArrayList<QARecommendBean>());
        listView.setAdapter(adapter);
        helper = new EmptyViewHelper(this, listView, R.layout.layout_emptyview_qa, new EmptyViewHelper.RefreshListener() {
            @Override
            public void onRefresh() {
                getQuestionList();
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getQuestionList();
            }
        });
        // The watch fragment is added once, here; switching tabs afterwards only shows or hides
        // its container and never recreates it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, QAUserWatchFragment.getInstance()).commit();
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("我的提问"));
        tabLayout.addTab(tabLayout.newTab().setText("我关注的"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The listener is added after both tabs, so the first tab's automatic selection
                // does not reach it; until the user switches tabs, the two containers keep
                // whatever visibility the layout gives them.
                swipeLayout.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                fragmentLayout.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        getQuestionList();
    }

    private void getQuestionList() {
        // The user id comes from the logged-in user, so this page needs UserInfo.getUser() to be
        // non-null when it loads.
        new QAApi().getUserQuestion(this, UserInfo.getUser().getId(), "0", new CallBack<QAUserQuestionListBean>(this) {
            @Override
            public void onResultOk(QAUserQuestionListBean result) {
                super.onResultOk(result);
                swipeLayout.setRefreshing(false);
                // The old rows are cleared before the new ones are added, so each successful
                // response replaces the list rather than appending to it; a null con leaves the
                // list empty and the empty view appears.
                adapter.getList().clear();
                if (result.getCon() != null) {
                    adapter.getList().addAll(result.getCon());
                }
                adapter.notifyDataSetChanged();
                helper.setEmptyView();
            }

            @Override
            public void onNull() {
                // Here the spinner stops and the empty view is refreshed, but the rows from any
                // earlier successful load stay in the adapter.
                super.onNull();
                swipeLayout.setRefreshing(false);
                helper.setEmptyView();
            }

            @Override
            public void onResultError(QAUserQuestionListBean result) {
                super.onResultError(result);
                // Server errors and network errors both fall through to onNull after their own
                // super call, so they end in the same state as an empty response.
                onNull();
            }

            @Override
            public void onNetError() {
                super.onNetError();
                onNull();
            }
        });
    }
}
