/*
 * Shows the questions for the expert id in its arguments as a paged, pull-to-refresh list. A
 * swipe, the empty view's refresh, or a QAEvent of type "1" reloads from page 0, and scrolling to
 * the last row while idle loads the next page. initData tags each request with a counter so only
 * the newest response changes the list, and it advances pageIndex only after a non-empty page. A
 * one-second CountDownTimer redraws the list so the countdown texts stay current. The timer is
 * stopped when the view is torn down.
 */
package com.calvetia.reducefat.module.qa.expert;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.calvetia.reducefat.Api.qa.QAApi;
import com.calvetia.reducefat.Api.qa.model.QAExpertQuestionListBean;
import com.calvetia.reducefat.Api.qa.model.QAExpertQuestionListBean.ConBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.module.qa.event.AnswerRefreshEvent;
import com.calvetia.reducefat.module.qa.event.QAEvent;
import com.calvetia.reducefat.util.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 达人界面 问题tab
 */
public class QAExpertQuestionFragment extends AppFragment {
	@Bind(R.id.listView)
	ListView listView;
	@Bind(R.id.swipe_layout)
	SwipeRefreshLayout swipeLayout;
	/**
	 * When pageIndex is 0, a response replaces the list instead of appending to it.
	 */
	private int pageIndex = 0;
	private List<ConBean> dataList = new ArrayList<>();
	private QAExpertQuestionAdapter adapter;
	private EmptyViewHelper emptyViewHelper;
	/**
	 * loadComplete is false while a request is pending, which keeps the scroll listener from
	 * starting a second load. Only the newest request's callback sets it back to true.
	 */
	private boolean loadComplete = true;
	private int requestId = 0;
	private CountDownTimer timer;
	
	/**
	 * initData reads the expert id from arguments under "expertId", so the fragment must be
	 * created through this method.
	 */
	public static QAExpertQuestionFragment getInstance(String expert_Id) {
		Bundle args = new Bundle();
		args.putString("expertId", expert_Id);
		QAExpertQuestionFragment pageFragment = new QAExpertQuestionFragment();
		pageFragment.setArguments(args);
		return pageFragment;
	}
	
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Views are bound before initView uses them. EventBus registration comes before any load,
		// and the timer starts last because its ticks call the adapter.
		View view = inflater.inflate(R.layout.layout_listview, null);
		ButterKnife.bind(this, view);
		EventBus.getDefault().register(this);
		initView();
		initData();
		initTimer();
		return view;
	}
	
	private void initView() {
		adapter = new QAExpertQuestionAdapter(getActivity(), dataList);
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
				// Loads more only once the list holds at least 20 items, the scroll has stopped,
				// and the last row is visible. For example, with 20 items the load fires when the
				// last visible position is 19.
				if (adapter.getList().size() >= 20 && loadComplete && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& listView.getLastVisiblePosition() == adapter.getList().size() - 1) {
					initData();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});
		emptyViewHelper = new EmptyViewHelper(getActivity(), listView, R.layout.layout_emptyview_qa, new EmptyViewHelper.RefreshListener() {
			@Override
			public void onRefresh() {
				pageIndex = 0;
				initData();
			}
		});
	}
	
	@Subscribe
	public void onEvent(QAEvent event) {
		// The event type is compared as the string "1".
		if (String.valueOf(1).equals(event.getType())) {
			pageIndex = 0;
			initData();
		}
	}
	
	private void initData() {
		loadComplete = false;
		// If a refresh starts while an earlier page is still loading, the earlier callback holds
		// id 1 against requestId 2 and returns without touching the list.
		final int id = ++requestId;
		QAApi api = new QAApi();
		api.getExpertQuestion(getActivity(), getArguments().getString("expertId"), "0", String.valueOf(pageIndex), new CallBack<QAExpertQuestionListBean>(getActivity()) {
			@Override
			public void onNull() {
				super.onNull();
				if (id != requestId) {
					return;
				}
				loadComplete = true;
				// swipeLayout is null once the view has been unbound, so a late response does not
				// touch destroyed views.
				if (swipeLayout != null) {
					swipeLayout.setRefreshing(false);
					emptyViewHelper.setEmptyView();
				}
			}
			
			@Override
			public void onResultOk(QAExpertQuestionListBean result) {
				super.onResultOk(result);
				if (id != requestId) {
					return;
				}
				if (swipeLayout != null) {
					swipeLayout.setRefreshing(false);
					emptyViewHelper.setEmptyView();
				}
				if (result.getCon() != null) {
					if (pageIndex == 0) {
						adapter.getList().clear();
					}
					adapter.getList().addAll(result.getCon());
					adapter.notifyDataSetChanged();
					// An empty page leaves pageIndex unchanged, so the next scroll asks for the
					// same page again, and a toast is shown.
					if (result.getCon().size() > 0) {
						pageIndex++;
					} else if (getActivity() != null) {
						YToast.shortToast(getActivity(), getActivity().getString(R.string.no_more_date_to_load));
					}
				} else {
					if (pageIndex == 0) {
						adapter.getList().clear();
						adapter.notifyDataSetChanged();
					}
				}
				loadComplete = true;
				// Posted after every current response, carrying the result's count with type 0.
				AnswerRefreshEvent event = new AnswerRefreshEvent();
				event.setType(0);
				event.setAnswerAccount(result.getCount());
				EventBus.getDefault().post(event);
			}
		});
	}
	
	private void initTimer() {
		if (timer == null) {
			// Integer.MAX_VALUE milliseconds is about 24.8 days of one-second ticks. Each tick
			// rebinds the rows, which refreshes the expiry texts.
			timer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					adapter.notifyDataSetChanged();
				}
				
				@Override
				public void onFinish() {
					
				}
			};
			
			timer.start();
		}
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
		// Cancelling the timer stops ticks from calling the adapter after the view is gone.
		// Nulling it lets initTimer create a new timer for the next view.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
