/*
 * Shows one interactive item for a program or a live video. The item is a vote, an anchor's topic
 * or a campaign banner, fetched from TopicApi by getTopic. The response is checked in that order
 * and only the first element of the first non-empty list is shown. Hosts, as worked out by isHost,
 * can delete a topic or vote, and when no item exists outside a live video they see a panel for
 * creating one. getTopic runs again when the view is set up, on EventBus refresh events of type 0,
 * and on resume after a login that the vote list redirected to. Server callbacks check the bound
 * widgets for null before using them, because they can arrive after onDestroyView has unbound
 * them.
 */
package com.calvetia.reducefat.module.play.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.AnchorpersonListEntity;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.rx.bean.discover.ImgListBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.comment.CommentApi;
import com.calvetia.reducefat.Api.comment.PraiseBean;
import com.calvetia.reducefat.Api.topic.TopicApi;
import com.calvetia.reducefat.Api.topic.bean.CampaignBean;
import com.calvetia.reducefat.Api.topic.bean.TopicBean;
import com.calvetia.reducefat.Api.topic.bean.TopicVoteBean;
import com.calvetia.reducefat.Api.topic.bean.VoteInfoBean;
import com.calvetia.reducefat.Api.topic.bean.VoteResultBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.components.bigimage.BigImageActivity;
import com.calvetia.reducefat.components.useraction.UserBehaviourHttp;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.events.CommentRefreshEvent;
import com.calvetia.reducefat.events.TopicPublishEvent;
import com.calvetia.reducefat.module.comment.GridPicAdapter;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.util.TimerUtils;
import com.calvetia.reducefat.util.WechatMatrixUtil;
import com.calvetia.reducefat.view.AtMostGridView;
import com.calvetia.reducefat.view.AtMostListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @desc 话题Fragment
 */
public class TopicFragment extends AppFragment {

	/**
	 * These fields are filled by TopicFragment$$ViewBinder through ButterKnife.bind in
	 * onCreateView and reset to null in onDestroyView. They must not be made private, because the
	 * binder assigns them directly.
	 */
	@Bind(R.id.add_layout)
	LinearLayout addLayout;
	@Bind(R.id.topic_titme_txt)
	TextView topicTitmeTxt;
	@Bind(R.id.user_layout)
	LinearLayout userLayout;
	@Bind(R.id.content_txt)
	TextView contentTxt;
	@Bind(R.id.photo_gridview)
	AtMostGridView photoGridview;
	@Bind(R.id.voice_txt)
	TextView voiceTxt;
	@Bind(R.id.time_txt)
	TextView timeTxt;
	@Bind(R.id.delete_txt)
	TextView deleteTxt;
	@Bind(R.id.good_txt)
	TextView goodTxt;
	@Bind(R.id.comment_txt)
	TextView commentTxt;
	@Bind(R.id.comment_listView)
	AtMostListView commentListView;
	@Bind(R.id.more_txt)
	TextView moreTxt;
	@Bind(R.id.topic_layout)
	LinearLayout topicLayout;
	@Bind(R.id.select_listView)
	AtMostListView selectListView;
	@Bind(R.id.vote_listView)
	AtMostListView voteListView;
	@Bind(R.id.time_vote_txt)
	TextView timeVoteTxt;
	@Bind(R.id.delete_vote_txt)
	TextView deleteVoteTxt;
	@Bind(R.id.vote_layout)
	LinearLayout voteLayout;
	@Bind(R.id.divider_img)
	ImageView dividerImg;
	@Bind(R.id.campaign_txt)
	TextView campaignTxt;
	@Bind(R.id.campaign_img)
	ImageView campaignImg;
	@Bind(R.id.campaign_layout)
	LinearLayout campaignLayout;

	/**
	 * Holds the text of the programId argument as produced by String.valueOf. A missing argument
	 * therefore becomes the four-character string "null", not a null reference.
	 */
	private String programId;
	private String liveVideoId;
	/**
	 * Set only by getSingleInstance. When it is non-empty, isHost compares it with the current
	 * anchor id instead of searching the anchorperson list.
	 */
	private String anchorId;
	private Context context;
	/**
	 * topicBean, voteBean and campaignBean keep the last item of each kind that getTopic loaded.
	 * The delete, praise, vote and banner-click handlers read their ids and urls from these
	 * fields.
	 */
	private TopicBean topicBean;
	private VoteInfoBean voteBean;
	private CampaignBean campaignBean;
	/**
	 * This list is shared with the grid adapter. getTopic empties it through adapter.getList() and
	 * initCommonView refills it, so the grid never shows images from an earlier load.
	 */
	private List<ImgListBean> picList = new ArrayList<>();
	private GridPicAdapter adapter; // 网格适配器
	private View view;
	/**
	 * Set when a vote tap sends a logged-out user to the login screen. While it stays true, every
	 * onResume with a logged-in user calls getTopic again.
	 */
	private boolean isFormLogin = false; // 是否登录返回

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_play_topic, null);
		// Binding has to come before initView, because initView changes the visibility of the
		// bound widgets straight away.
		ButterKnife.bind(this, view);
		initView();
		return view;
	}

	/**
	 * Used for the multi-anchor case. The list is stored by casting it to Serializable, so a List
	 * implementation that is not Serializable fails here with ClassCastException. anchorId is left
	 * unset, which makes isHost use the live-video check or the list search.
	 */
	public static final TopicFragment getInstance(String programId, String columnId, String channelId,
			String liveVideoId, List<AnchorpersonListEntity> anchorpersonList) {

		TopicFragment f = new TopicFragment();
		Bundle bundle = new Bundle();
		bundle.putString("programId", programId);
		bundle.putString("columnId", columnId);
		bundle.putString("channelId", channelId);
		bundle.putString("liveVideoId", liveVideoId);
		bundle.putSerializable("anchorpersonList", (Serializable) anchorpersonList);
		f.setArguments(bundle);
		return f;
	}

	/**
	 * Used for the single-anchor case. liveVideoId is left unset, so the fragment treats the item
	 * as belonging to a program, not a live video.
	 */
	public static final TopicFragment getSingleInstance(String programId, String columnId, String channelId,
			String anchorId) {
		TopicFragment f = new TopicFragment();
		Bundle bundle = new Bundle();
		bundle.putString("programId", programId);
		bundle.putString("columnId", columnId);
		bundle.putString("channelId", channelId);
		bundle.putString("anchorId", anchorId);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registers in onActivityCreated; onDestroyView unregisters.
		EventBus.getDefault().register(this);
	}

	@Subscribe
	public void onEvent(CommentRefreshEvent event) {
		if (context != null) {
			// Only type 0 triggers a refetch; other types of CommentRefreshEvent are ignored here.
			if (event.getType() == 0) {
				getTopic();
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Subscribe
	public void onEvent(TopicPublishEvent event) {
		if (context != null) {
			if (event.getType() == 0) {
				getTopic();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refetches only if the user is logged in and reached the login screen from this
		// fragment's vote list. This way the vote reloads with the new user's voting state.
		if (Constants.userMode != null && Constants.isLogin) {
			if (isFormLogin) {
				getTopic();
			}
		}
	}

	private void initView() {
		programId = String.valueOf(getArguments().getString("programId"));
		liveVideoId = getArguments().getString("liveVideoId");
		anchorId = getArguments().getString("anchorId");

		// Starts with these widgets hidden. getTopic and the init methods decide which ones to
		// show once the server answers.
		addLayout.setVisibility(View.GONE);
		voiceTxt.setVisibility(View.GONE);
		commentListView.setVisibility(View.GONE);
		moreTxt.setVisibility(View.GONE);
		commentTxt.setVisibility(View.GONE);
		userLayout.setVisibility(View.GONE);

		adapter = new GridPicAdapter(context, picList);
		photoGridview.setAdapter(adapter);
		// Opens the full-screen viewer at the tapped position. It passes the adapter's current
		// list, which matches the images on screen.
		photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(context, BigImageActivity.class).putExtra("position", position)
						.putExtra("list", (Serializable) adapter.getList()));
			}
		});

		getTopic();
	}

	/**
	 * Shows the options as a selectable list. A tap sends the vote and marks the option checked
	 * right away, before the server replies. A logged-out user is sent to the login screen
	 * instead. If getOption() is null, the select list is made visible but gets no adapter.
	 */
	private void initRadioGroup() {
		if (voteListView != null) {
			voteListView.setVisibility(View.GONE);
			selectListView.setVisibility(View.VISIBLE);

			if (voteBean.getOption() != null) {
				// This local adapter shadows the image-grid field of the same name. The click
				// handler below refers to the option adapter, not the grid.
				final SelectAdapter adapter = new SelectAdapter(context, voteBean.getOption());
				selectListView.setAdapter(adapter);
				selectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (!TextUtils.isEmpty(UserInfo.getUser().getId())) {
							vote(position);
							// Marks the option locally for immediate feedback. A successful reply
							// from vote() replaces this list with the result list.
							adapter.getList().get(position).setIsCheck(1);
							adapter.notifyDataSetChanged();
						} else {
							Intent intent = new Intent(context, LoginByPhoneActivity.class);
							startActivity(intent);
							isFormLogin = true;
						}
					}
				});
			}
		}
	}

	/**
	 * Maps the tapped position to its option id and submits it. On success the result list
	 * replaces the selection list. If the result is null, voteListView is shown but keeps whatever
	 * adapter it had. The behaviour tracking afterwards sends a program event only when there is
	 * no liveVideoId and Constants.curEntity is set, and otherwise a video count.
	 */
	private void vote(int index) {
		final String optionId = String.valueOf(voteBean.getOption().get(index).getId());
		TopicApi api = new TopicApi();
		api.vote(context, optionId, UserInfo.getUser().getId(), voteBean.getId(),
				new CallBack<VoteResultBean>(context) {
					@Override
					public void onResultError(VoteResultBean result) {
						super.onResultError(result);
						YToast.shortToast(context, result.getDes());
					}

					@Override
					public void onResultOk(VoteResultBean result) {
						super.onResultOk(result);
						if (voteListView != null) {
							voteListView.setVisibility(View.VISIBLE);
							selectListView.setVisibility(View.GONE);

							if (result != null) {
								VoteAdapter adapter = new VoteAdapter(context, result.getOption());
								voteListView.setAdapter(adapter);
							}
						}

						if (TextUtils.isEmpty(liveVideoId)) {
							if (Constants.curEntity != null)
								// 节目互动打点
								UserBehaviourHttp.User_Program("10", voteBean.getBroadcastingId(),
										Constants.curEntity.getBroadcastName(), voteBean.getColumnId(),
										Constants.curEntity.getName());
						} else {
							// 直播互动打点
							UserBehaviourHttp.countVideo(liveVideoId, "", "6", "0");
						}
					}
				});
	}

	/**
	 * The branches are checked in priority order: vote, then topic, then campaign. For example, a
	 * response holding one vote and two topics shows only the vote. When all three lists are empty
	 * or null, the result is the add panel for a host outside a live video, and a fully hidden
	 * section for everyone else.
	 */
	public void getTopic() {
		TopicApi api = new TopicApi();
		api.getTopic(context, programId, UserInfo.getUser().getId(), liveVideoId, new CallBack<TopicVoteBean>(context) {
			@Override
			public void onResultOk(TopicVoteBean result) {
				super.onResultOk(result);

				// Clearing here, before any branch runs, leaves the grid empty for the campaign
				// and no-item cases. In the vote and topic cases it stops initCommonView from
				// appending onto the previous load.
				adapter.getList().clear();

				if (result.getVoteInfo() != null && result.getVoteInfo().size() > 0) {
					voteBean = result.getVoteInfo().get(0);
					initCommonView(voteBean.getTitle(), voteBean.getImgList());
					initVoteView();
				} else if (result.getTopicInfo() != null && result.getTopicInfo().size() > 0) {
					topicBean = result.getTopicInfo().get(0);
					initCommonView(topicBean.getContent(), topicBean.getImgList());
					initTopicView();
				} else if (result.getCampaignInfo() != null && result.getCampaignInfo().size() > 0) {

					campaignBean = result.getCampaignInfo().get(0); // 活动

					initCampaignView();
				} else {
					// The add panel is offered only to hosts and only when no liveVideoId is set.
					// A host watching a live video sees the same empty state as a viewer.
					if (isHost() && TextUtils.isEmpty(liveVideoId)) {
						// A null field means the view was unbound while the request was in flight,
						// so the response is dropped.
						if (addLayout != null) {
							addLayout.setVisibility(View.VISIBLE);
							topicLayout.setVisibility(View.GONE);
							voteLayout.setVisibility(View.GONE);
							campaignLayout.setVisibility(View.GONE);
							dividerImg.setVisibility(View.VISIBLE);
						}
					} else {
						if (dividerImg != null) {
							topicLayout.setVisibility(View.GONE);
							voteLayout.setVisibility(View.GONE);
							campaignLayout.setVisibility(View.GONE);
							dividerImg.setVisibility(View.GONE);
						}
					}
				}
			}

			@Override
			public void onResultError(TopicVoteBean result) {
				super.onResultError(result);
			}

			@Override
			public void onNull() {
				super.onNull();
			}
		});
	}

	/**
	 * Removes the current topic using the logged-in user's anchorperson id. On success the topic
	 * and vote panels are hidden, and the add panel comes back only outside a live video.
	 */
	private void deleteTopic() {
		TopicApi api = new TopicApi();
		api.removeTopic(context, UserInfo.getUser().getAnchorpersonId(), String.valueOf(topicBean.getId()),
				topicBean.getColumnId(), liveVideoId, new CallBack<BaseBean>(context) {
					@Override
					public void onResultError(BaseBean result) {
						super.onResultError(result);
						YToast.shortToast(context, result.getDes());
					}

					@Override
					public void onResultOk(BaseBean result) {
						super.onResultOk(result);

						// Returns early when the widgets have been unbound, because the request
						// can finish after the view is gone.
						if (topicLayout == null) {
							return;
						}

						if (TextUtils.isEmpty(liveVideoId)) {
							addLayout.setVisibility(View.VISIBLE);
						}

						topicLayout.setVisibility(View.GONE);
						voteLayout.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Does the same as deleteTopic, but sends the vote's column id and vote id to removeVote.
	 */
	private void deleteVote() {
		TopicApi api = new TopicApi();
		api.removeVote(context, UserInfo.getUser().getAnchorpersonId(), voteBean.getColumnId(), voteBean.getId(),
				liveVideoId, new CallBack<BaseBean>(context) {
					@Override
					public void onResultError(BaseBean result) {
						super.onResultError(result);
						YToast.shortToast(context, result.getDes());
					}

					@Override
					public void onResultOk(BaseBean result) {
						super.onResultOk(result);

						if (topicLayout == null) {
							return;
						}

						if (TextUtils.isEmpty(liveVideoId)) {
							addLayout.setVisibility(View.VISIBLE);
						}

						topicLayout.setVisibility(View.GONE);
						voteLayout.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * 点赞
	 */
	private void sendPraise() {
		// Sends "2" as the praise target type, along with the topic id and provider code. A tag of
		// 1 shows the selected icon and -1 the unselected one. Any other tag leaves the icon as it
		// was, while the count is always replaced by getSum().
		CommentApi api = new CommentApi();
		api.sendPraise(context, String.valueOf(topicBean.getId()), "2", HttpClentLinkNet.providerCode,
				new CallBack<PraiseBean>(context) {
					@Override
					public void onResultOk(PraiseBean result) {
						super.onResultOk(result);
						if (goodTxt == null) {
							return;
						}
						if (result.getTag() == 1)
							goodTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good_selected, 0, 0, 0);
						else if (result.getTag() == -1)
							goodTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good, 0, 0, 0);

						goodTxt.setText(String.valueOf(result.getSum()));
					}

					@Override
					public void onResultError(PraiseBean result) {
						super.onResultError(result);
						YToast.shortToast(context, result.getDes());
					}
				});
	}

	/**
	 * Shared by the vote and topic paths. It resets the item area to a base state with the time,
	 * delete and praise widgets hidden, and the caller's init method then shows the ones it needs.
	 * A null imgList hides the grid, while an empty list leaves it visible with no cells.
	 */
	private void initCommonView(String content, List<ImgListBean> imgList) {
		if (topicLayout != null) {
			topicLayout.setVisibility(View.VISIBLE);
			addLayout.setVisibility(View.GONE);
			campaignLayout.setVisibility(View.GONE);
			timeTxt.setVisibility(View.GONE);
			timeVoteTxt.setVisibility(View.GONE);
			deleteTxt.setVisibility(View.GONE);
			deleteVoteTxt.setVisibility(View.GONE);
			goodTxt.setVisibility(View.GONE);
			dividerImg.setVisibility(View.VISIBLE);

			// Content is HTML, and LinkMovementMethod is needed for its links to respond to taps.
			// Empty content hides the text view.
			if (!TextUtils.isEmpty(content)) {
				contentTxt.setVisibility(View.VISIBLE);
				contentTxt.setLinksClickable(true);
				contentTxt.setMovementMethod(LinkMovementMethod.getInstance());
				contentTxt.setText(Html.fromHtml(content));
			} else {
				contentTxt.setText("");
				contentTxt.setVisibility(View.GONE);
			}

			if (imgList != null) {
				photoGridview.setVisibility(View.VISIBLE);
				// Appends to the list, which only stays correct because getTopic cleared it before
				// this call.
				adapter.getList().addAll(imgList);
				adapter.notifyDataSetChanged();
			} else {
				photoGridview.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Must run after initCommonView, which hid the delete button and the time. A host sees
	 * deleteVoteTxt again. getIsVote() equal to 1 means the results are shown, and any other value
	 * shows the selectable options.
	 */
	private void initVoteView() {
		if (topicTitmeTxt != null) {
			topicTitmeTxt.setText("互动投票");
			voteLayout.setVisibility(View.VISIBLE);
			addLayout.setVisibility(View.GONE);
			timeVoteTxt.setVisibility(View.VISIBLE);
			// Formats the vote's creation time with TimerUtils for the time text.
			timeVoteTxt.setText(TimerUtils.getFormatTime(voteBean.getCreateTime()));

			if (isHost()) {
				deleteVoteTxt.setVisibility(View.VISIBLE);
			}

			if (voteBean.getIsVote() == 1) {
				voteListView.setVisibility(View.VISIBLE);
				selectListView.setVisibility(View.GONE);

				VoteAdapter adapter = new VoteAdapter(context, voteBean.getOption());
				voteListView.setAdapter(adapter);
			} else {
				initRadioGroup();
			}
		}
	}

	/**
	 * Must run after initCommonView. It fills in the praise count, the time and the title, and
	 * shows the delete button to hosts. An empty title falls back to a fixed "anchor topic" label.
	 */
	private void initTopicView() {
		if (addLayout != null) {
			addLayout.setVisibility(View.GONE);
			voteLayout.setVisibility(View.GONE);
			goodTxt.setText(String.valueOf(topicBean.getPraiseNum()));
			goodTxt.setVisibility(View.VISIBLE);
			timeTxt.setVisibility(View.VISIBLE);
			timeTxt.setText(TimerUtils.getFormatTime(topicBean.getCreateTime()));

			if (isHost()) {
				deleteTxt.setVisibility(View.VISIBLE);
			}

			if (TextUtils.isEmpty(topicBean.getTitle())) {
				topicTitmeTxt.setText("主播话题");
			} else {
				topicTitmeTxt.setText(topicBean.getTitle());
			}

			// 是否点赞
			if (UserInfo.isPraise(topicBean.getIsPraise())) {
				goodTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good_selected, 0, 0, 0);
			} else {
				goodTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good, 0, 0, 0);
			}

			// A new listener is set on each load and replaces the previous one. A user with a null
			// id is sent to login without setting isFormLogin, so returning from that login does
			// not trigger a refetch.
			goodTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (UserInfo.getUser().getId() == null) {
						Intent intent = new Intent(context, LoginByPhoneActivity.class);
						startActivity(intent);
					} else {
						sendPraise();
					}
				}
			});
		}
	}

	/**
	 * Shows only the campaign banner and hides the topic, vote and add panels along with the
	 * divider. The logo is loaded resized to the screen width by 142, with default_play as
	 * placeholder.
	 */
	private void initCampaignView() {
		if (topicLayout != null) {
			topicLayout.setVisibility(View.GONE);
			addLayout.setVisibility(View.GONE);
			voteLayout.setVisibility(View.GONE);
			campaignLayout.setVisibility(View.VISIBLE);
			dividerImg.setVisibility(View.GONE);

			campaignTxt.setText(campaignBean.getTitle());

			YPic.with(context).into(campaignImg).placeHolder(R.drawable.default_play).highLevel(true)
					.resize(YPic.screenWidth, 142).load(campaignBean.getLogo());
		}
	}

	/**
	 * Tells the source apart by comparing object identity with the bound fields. For the add
	 * panel, InteractDialog's two choices open NewTopicActivity or CreateVoteActivity, each given
	 * the same four arguments the fragment was created with.
	 */
	@OnClick({ R.id.add_layout, R.id.delete_txt, R.id.delete_vote_txt, R.id.campaign_img })
	public void onClick(View v) {
		if (v == deleteTxt) {
			deleteTopic();
		} else if (v == deleteVoteTxt) {
			deleteVote();
		} else if (v == addLayout) {
			InteractDialog dialog = new InteractDialog(context, new InteractDialog.InteractListener() {
				@Override
				public void onChoseTopic() {
					startActivity(new Intent(context, NewTopicActivity.class)
							.putExtra("programId", getArguments().getString("programId"))
							.putExtra("channelId", getArguments().getString("channelId"))
							.putExtra("columnId", getArguments().getString("columnId"))
							.putExtra("liveVideoId", getArguments().getString("liveVideoId")));
				}

				@Override
				public void onChoseVote() {
					startActivity(new Intent(context, CreateVoteActivity.class)
							.putExtra("programId", getArguments().getString("programId"))
							.putExtra("channelId", getArguments().getString("channelId"))
							.putExtra("columnId", getArguments().getString("columnId"))
							.putExtra("liveVideoId", getArguments().getString("liveVideoId")));
				}
			});
			dialog.open();

		} else if (v == campaignImg) {
			Intent intent = new Intent(context, MusicHtmlActivity.class);

			// 微信类型活动
			if (campaignBean.getActivityType() == 1) {
				intent.putExtra("htmlurl", WechatMatrixUtil.getWeChatMatrix(campaignBean.getUrl()));
				intent.putExtra("isWxType", true);
			} else {
				intent.putExtra("htmlurl", campaignBean.getUrl());
			}

			intent.putExtra("htmltitle", campaignBean.getTitle());
			intent.putExtra("imgurl", campaignBean.getLogo());
			// MusicHtmlActivity receives the page url, title and logo, with comments hidden and
			// type "4".
			intent.putExtra("hideComment", true);
			intent.putExtra("type", "4");
			startActivity(intent);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding nulls the widget fields, which sends responses still in flight down their
		// early-return paths. The EventBus registration made in onActivityCreated ends here too.
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 是否是主播
	 */
	private boolean isHost() {
		// Checks three cases in order. With a liveVideoId it defers to UserInfo.isVideoHost. With
		// an anchorId it compares it to UserInfo.getAnchorId(), for example "7" against "7" gives
		// true. Otherwise it accepts a program host, or any entry of the anchorpersonList argument
		// whose id equals the current anchorperson user id.
		boolean isHost = false;

		if (!TextUtils.isEmpty(liveVideoId)) {
			isHost = UserInfo.isVideoHost(liveVideoId);
		} else {
			if (!TextUtils.isEmpty(anchorId)) { // 单主播
				isHost = UserInfo.getAnchorId().equals(anchorId) ? true : false;
			} else { // 多主播
				if (UserInfo.isProgramHost(programId)) { // 节目主播
					isHost = true;
				} else {
					List<AnchorpersonListEntity> list = (List<AnchorpersonListEntity>) getArguments()
							.getSerializable("anchorpersonList");

					// A list that is missing or empty leaves isHost false. The loop stops at the
					// first matching anchorperson.
					if (list != null && list.size() != 0) {
						for (AnchorpersonListEntity item : list) {
							if (item.getAnchorpersonId().equals(UserInfo.getAnchorpersonUserId())) {
								isHost = true;
								break;
							}
						}
					}

				}
			}
		}

		return isHost;
	}

}
