/*
 * Shows a paged comment list for one content id, fetched through CommentApi with fId as the paging
 * cursor. The fragment is registered on EventBus from onActivityCreated until onDestroyView. A
 * type 0 event reloads from the first page, at most once per second, and a type 1 event loads the
 * next page. Each full reload bumps loadGeneration so that responses still in flight are dropped.
 * After each response, a type 2 event is posted, which this fragment's own handler ignores. The
 * comment count from each response goes to the optional change listener and into curCommentCount,
 * which is reduced when the adapter reports a deletion.
 */
package com.calvetia.reducefat.components.gift;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.CallBack;
import com.brinonor.library.helper.user.AnchorpersonListEntity;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.comment.CommentApi;
import com.calvetia.reducefat.Api.comment.CommentBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.module.comment.CommentAdapter;
import com.calvetia.reducefat.view.AtMostListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GiftCommentListFragment extends AppFragment {

	private String anchorId; // 节目主持人id
	private String type; // 评论类型
	private String id; // 内容id
	private String userId; // 主播用户id
	private String contentType; // 内容类型
	/**
	 * Paging cursor: 0 means the next response replaces the list; after that it holds
	 * result.getCurcount().
	 */
	private int fId = 0;
	/**
	 * Incremented on each full refresh; responses to requests issued before it are ignored.
	 */
	private int loadGeneration = 0;
	@Bind(R.id.listView)
	AtMostListView listView;
	private View view;
	private CommentAdapter adapter;
	private List<CommentBean.ConBean> dataList = new ArrayList<>();
	private Activity activity;
	/**
	 * Empty until the first response arrives, so a deletion before then fails to parse and is
	 * skipped by the catch.
	 */
	private String curCommentCount = ""; // (刷新直播间评论时使用)
	/**
	 * Time of the last accepted full reload; starting at 0 lets the first type 0 event through.
	 */
	private long timeStamp = 0; // 存储毫秒值(默认1秒内刷新一次)

	/**
	 * @param anchorId        节目主持人id
	 * @param contentType     内容类型
	 * @param id              表示内容id
	 * @param type            评论类型
	 * @param anchorpersonList 节目主播列表
	 */
	public static final GiftCommentListFragment getInstance(String anchorId, String contentType, String id,
			String type, List<AnchorpersonListEntity> anchorpersonList) {
		GiftCommentListFragment f = new GiftCommentListFragment();
		Bundle b = new Bundle();
		b.putString("anchorId", anchorId);
		b.putString("contentType", contentType);
		b.putString("id", id);
		b.putString("type", type);
		// The list is cast to Serializable, so passing a List implementation that is not
		// Serializable throws ClassCastException.
		b.putSerializable("anchorpersonList", (Serializable) anchorpersonList);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Paired with the unregister call in onDestroyView.
		EventBus.getDefault().register(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_comment, null);
		// Binding must come before initView, which sets the adapter on listView.
		ButterKnife.bind(this, view);
		initView();
		// The first load runs with fId 0 and generation 0, so its result fills an empty list.
		getGiftCommentList();
		return view;
	}

	@Subscribe
	public void onEvent(GiftCommentEvent event) {
		// Events that arrive after the fragment is detached are ignored.
		if (getActivity() == null) {
			return;
		}
		if (event.getType() == 0) {
			// 从头刷新评论列表(1秒内最多一次)
			long time = System.currentTimeMillis();
			// For example, with accepted events at t and t+800 ms, the second is dropped; one at
			// t+1200 ms is accepted.
			if (time - timeStamp > 1000) {
				timeStamp = time;
				loadGeneration++;
				fId = 0;
				getGiftCommentList();
			}

		} else if (event.getType() == 1) {
			// 继续加载评论列表
			getGiftCommentList();
		}
	}

	private void initView() {
		id = getArguments().getString("id");
		type = "8";
		userId = UserInfo.getAnchorpersonUserId();
		anchorId = getArguments().getString("anchorId");
		List<AnchorpersonListEntity> anchorpersonList = (List) getArguments().getSerializable("anchorpersonList");
		contentType = "5";
		adapter = new CommentAdapter(activity, dataList, userId, isProgramAnchor(anchorpersonList), type);
		listView.setAdapter(adapter);
		adapter.setiDeleteCommentSuc(new CommentAdapter.IDeleteCommentSuc() {
			@Override
			public void onSucess(int position) {
				// A deleted comment removes itself and its replies from the count; for example, a
				// count of 10 minus a comment with 3 replies gives 6.
				try {
					int curCount = Integer.parseInt(curCommentCount);
					curCount = curCount - (adapter.getList().get(position).getDetailsCount() + 1);
					if (change != null) {
						change.onGiftCommentCountChange(String.valueOf(curCount));
					}
					curCommentCount = String.valueOf(curCount);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void getGiftCommentList() {
		// The generation is captured at request time, so a response that arrives after a newer
		// full reload is discarded.
		final int generation = loadGeneration;
		new CommentApi().getSpecialCommentList(activity, anchorId, contentType, id, String.valueOf(fId), type, userId,
				new CallBack<CommentBean>(activity) {
					@Override
					public void onResultOk(CommentBean result) {
						super.onResultOk(result);
						if (generation != loadGeneration) {
							return;
						}
						// fId is read when the response arrives, so a first-page response replaces
						// the list instead of adding to it.
						if (fId == 0) {
							adapter.getList().clear();
						}
						fId = result.getCurcount();
						// 更新评论列表
						if (result.getCon() != null) {
							adapter.getList().addAll(result.getCon());
						}
						if (change != null) {
							change.onGiftCommentCountChange(result.getDes());
						}
						curCommentCount = result.getDes();
						adapter.notifyDataSetChanged();
						// 通知评论列表请求结束
						GiftCommentEvent event = new GiftCommentEvent();
						event.setType(2);
						EventBus.getDefault().post(event);
					}

					@Override
					public void onNull() {
						super.onNull();
						// 通知评论列表请求结束
						GiftCommentEvent event = new GiftCommentEvent();
						event.setType(2);
						EventBus.getDefault().post(event);
					}
				});
	}

	/**
	 * 是否是主播
	 *
	 * @param list 节目主播列表
	 * @return boolean
	 */
	private boolean isProgramAnchor(List<AnchorpersonListEntity> list) {
		// A host of this content id counts as an anchor even if the anchor list does not include
		// them.
		return UserInfo.isProgramHost(id) ? true : UserInfo.isAnchor(list);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * May be null; each use checks for null first.
	 */
	GiftCommentCountChange change;

	public void setChange(GiftCommentCountChange change) {
		this.change = change;
	}

	public interface GiftCommentCountChange {
		void onGiftCommentCountChange(String commentCount);
	}
}
