/*
 * Renders each of an expert's pending questions as a list row and turns taps on the voice and
 * answer controls into EventBus posts for other code to handle. The binder callback takes the
 * row's bean from getList() and reuses the holder cached in the row's tag, or creates one. It then
 * shows or hides the images, follow-ups, voice and text sections, and fills in time, price, view
 * count, the answer label and the expiry countdown. When a row's expiry time has passed, that
 * question is removed from the list on a later message and the adapter refreshes.
 */
package com.calvetia.reducefat.module.qa.expert;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.constant.Screen;
import com.hzlh.sdk.util.YAdapter;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.qa.model.QAExpertQuestionListBean.ConBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.PicGridAdapter;
import com.calvetia.reducefat.module.qa.QAListAdapter;
import com.calvetia.reducefat.module.qa.event.AnswerEvent;
import com.calvetia.reducefat.module.qa.event.VoiceEvent;
import com.calvetia.reducefat.util.FormatUtil;
import com.calvetia.reducefat.util.TimerUtils;
import com.calvetia.reducefat.view.AtMostListView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

import org.greenrobot.eventbus.EventBus;

public class QAExpertQuestionAdapter extends YAdapter<ConBean> {
	private HashMap<TextView, CountDownTimer> timerMap = new HashMap<>();
	
	public QAExpertQuestionAdapter(final Context context, List<ConBean> lists) {
		super(context, lists, R.layout.qa_expert_item_question, null);
		setBinder(new ViewBind() {
			@Override
			public void bindData(int position, View convertView, ViewGroup parent, boolean isEmpty) {
				final ConBean bean = getList().get(position);
				ViewHolder holder;
				// isEmpty marks a freshly inflated row. The holder is built once per row view and
				// stored in its tag, so later binds of a recycled row skip the view lookups.
				if (isEmpty) {
					holder = new ViewHolder(convertView);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// Each bind gives the grid and the follow-up list new adapters. A null or empty
				// list hides its section, so a recycled row never shows the previous question's
				// content.
				if (bean.getImgList() != null && bean.getImgList().size() > 0) {
					PicGridAdapter picGridAdapter = new PicGridAdapter(context, bean.getImgList());
					holder.picGrid.setVisibility(View.VISIBLE);
					holder.picGrid.setAdapter(picGridAdapter);
				} else {
					holder.picGrid.setVisibility(View.GONE);
				}
				if (bean.getQaList() != null && bean.getQaList().size() > 0) {
					// The third argument is true when the current user is not an expert. The
					// bean's expert delete status is also passed on.
					QAListAdapter qaListAdapter = new QAListAdapter(context, bean.getQaList(), !UserInfo.isExpert(), bean.getExpertDelStatus());
					holder.listView.setVisibility(View.VISIBLE);
					holder.listView.setAdapter(qaListAdapter);
				} else {
					holder.listView.setVisibility(View.GONE);
				}
				if (TextUtils.isEmpty(bean.getVoiceUrl())) {
					holder.voiceLayout.setVisibility(View.GONE);
				} else {
					holder.voiceLayout.setVisibility(View.VISIBLE);
					// A duration of 12 is shown as 12 followed by S and a double quote.
					holder.voiceDurationTxt.setText(bean.getVoiceDuration() + "S\"");
				}
				// The listener is replaced on every bind and captures this bean. A recycled row
				// therefore posts the voice URL of the question it now shows.
				holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						VoiceEvent event = new VoiceEvent();
						event.setUrl(bean.getVoiceUrl());
						EventBus.getDefault().post(event);
					}
				});
				// With no text, the tag label gets a top margin of 10 times Screen.density pixels
				// (30 at density 3.0). Otherwise it gets no margin. New params are set in both
				// branches because a recycled row may still carry the other case's margin.
				if (TextUtils.isEmpty(bean.getContent())) {
					holder.contentTxt.setVisibility(View.GONE);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.setMargins(0, (int) (10 * Screen.density), 0, 0);
					holder.tagTxt.setLayoutParams(lp);
				} else {
					holder.contentTxt.setVisibility(View.VISIBLE);
					holder.contentTxt.setText(bean.getContent(), position);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.setMargins(0, 0, 0, 0);
					holder.tagTxt.setLayoutParams(lp);
				}
				
				holder.questionTimeTxt.setText(TimerUtils.getFormatTime(bean.getCreateTime()) + " 提问");
				holder.questionPriceTxt.setText("价值" + FormatUtil.getFormatMoney(bean.getChargeAmount()) + "元");
				holder.watchNumTxt.setText(String.valueOf(bean.getWatchNum()));
				
				// Rows with no follow-ups show the countdown, and the label depends on whether the
				// question type is 1. Rows with follow-ups hide the countdown and use the
				// follow-up label.
				if (bean.getQaList() == null || bean.getQaList().size() == 0) {
					holder.timelefTxt.setVisibility(View.VISIBLE);
					if (bean.getQuestionType() == 1) {
						holder.answerButton.setText("回答");
					} else {
						holder.answerButton.setText("抢答");
					}
				} else {
					holder.timelefTxt.setVisibility(View.GONE);
					holder.answerButton.setText("追答");
				}
				holder.answerButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AnswerEvent event = new AnswerEvent();
						// The event type is chosen when the button is clicked, from the same
						// follow-up check as the label: 3 when follow-ups exist, otherwise 1.
						if (bean.getQaList() != null && bean.getQaList().size() > 0) {
							event.setType(3);
						} else {
							event.setType(1);
						}
						event.setBean(bean);
						EventBus.getDefault().post(event);
					}
				});
				// The fragment's one-second timer rebinds every visible row, so this
				// remaining-time text is recomputed each second.
				String time = bean.getExpireDate();
				holder.timelefTxt.setText("问题失效还有 " + TimerUtils.douToTime(time));
				// Expired questions are dropped from the list once the layout pass that binds
				// this row is over, since the pass still reads this position after binding it
				if (!TimerUtils.isFuture(time)) {
					parent.post(new Runnable() {
						@Override
						public void run() {
							// Every entry with the expired question's id is removed. Going through
							// the iterator lets entries be removed while the loop walks the list.
							Iterator<ConBean> iterator = getList().iterator();
							while (iterator.hasNext()) {
								ConBean conBean = iterator.next();
								if (conBean.getQuestionId().equals(bean.getQuestionId())) {
									iterator.remove();
									notifyDataSetChanged();
								}
							}
						}
					});
				}
			}
		});
	}
	
	/**
	 * These fields are package-private so the generated binder can assign and clear them.
	 */
	static class ViewHolder {
		@Bind(R.id.tag_txt)
		TextView tagTxt;
		@Bind(R.id.expand_text_view)
		ExpandableTextView contentTxt;
		@Bind(R.id.voice_layout)
		LinearLayout voiceLayout;
		@Bind(R.id.pic_grid)
		GridView picGrid;
		@Bind(R.id.question_time_txt)
		TextView questionTimeTxt;
		@Bind(R.id.listView)
		AtMostListView listView;
		@Bind(R.id.question_price_txt)
		TextView questionPriceTxt;
		@Bind(R.id.answer_button)
		TextView answerButton;
		@Bind(R.id.timelef_txt)
		TextView timelefTxt;
		@Bind(R.id.button_layout)
		LinearLayout buttonLayout;
		@Bind(R.id.watch_num_txt)
		TextView watchNumTxt;
		@Bind(R.id.voice_duration_txt)
		TextView voiceDurationTxt;
		private CountDownTimer timer;
		
		
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	
}
