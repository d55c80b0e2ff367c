/*
 * Attaches an inflated placeholder to a ListView as its empty view and wires a pull-to-refresh
 * inside that placeholder to a caller's listener. The constructor inflates the placeholder and
 * adds it to the hierarchy. setEmptyView must then be called to link it to the list and hook up
 * the refresh gesture.
 */
package com.calvetia.reducefat.util;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvetia.reducefat.R;

public class EmptyViewHelper {
	
	private ListView mListView;
	private Context mContext;
	private RefreshListener mListener;
	private View emptyView;
	private int mlayoutRes;
	private SwipeRefreshLayout swipeRefreshLayout;

	public EmptyViewHelper(Context context, ListView listView, int layoutRes,
						   RefreshListener listener) {
		this.mlayoutRes = layoutRes;
		this.mListener = listener;
		this.mListView = listView;
		this.mContext = context;
		emptyView = LayoutInflater.from(mContext).inflate(mlayoutRes, null);
		// The placeholder goes into the list's grandparent, so the ListView must sit two levels
		// inside a ViewGroup, or this line throws.
		ViewGroup vg = (ViewGroup) mListView.getParent().getParent();
		vg.addView(emptyView);
	}

	public void setEmptyView() {
		mListView.setEmptyView(emptyView);
		// The layout passed to the constructor must contain a SwipeRefreshLayout with the id
		// empty_swipe_layout.
		swipeRefreshLayout = (SwipeRefreshLayout) emptyView.findViewById(R.id.empty_swipe_layout);
		// The spinner is stopped by a fixed timer rather than by the listener, so it stops whether
		// or not the reload has finished.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				//重新加载数据
				mListener.onRefresh();
				//在2秒之后关闭刷新
				swipeRefreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.setRefreshing(false);
					}
				}, 2000);
			}
		});
	}

	public interface RefreshListener {
		void onRefresh();
	}
}
