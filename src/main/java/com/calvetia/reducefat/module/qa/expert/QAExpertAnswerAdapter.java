/*
 * Feeds a list of expert questions into rows of the qa_expert_item_answer layout. Each row shows
 * the question's text, pictures, voice clip, price, watch count and nested answers, and each bind
 * decides whether the answers are visible or locked behind a view button. Voice and answer clicks
 * are posted as VoiceEvent and AnswerEvent on the default EventBus, and the share button calls the
 * share utility. Tapping the view button either unlocks a free row at once or runs createOrder,
 * which opens a wallet payment dialog; on success that calls payNotice, which then calls
 * watchNotice. Both unlock paths edit the backing list entry and then call notifyDataSetChanged,
 * so the row is rebound from its new flags.
 */
package com.calvetia.reducefat.module.qa.expert;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.constant.Screen;
import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YAdapter;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.qa.QAApi;
import com.calvetia.reducefat.Api.qa.model.AlipayOrderBean;
import com.calvetia.reducefat.Api.qa.model.QAExpertQuestionListBean;
import com.calvetia.reducefat.Api.qa.model.QARecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.PicGridAdapter;
import com.calvetia.reducefat.module.qa.QAListAdapter;
import com.calvetia.reducefat.module.qa.event.AnswerEvent;
import com.calvetia.reducefat.module.qa.event.VoiceEvent;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.module.wallet.WalletPayConfirmFragment;
import com.calvetia.reducefat.util.FormatUtil;
import com.calvetia.reducefat.util.PlayWxShareUtil;
import com.calvetia.reducefat.util.TimerUtils;
import com.calvetia.reducefat.view.AtMostListView;

import java.util.List;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows are recycled, so most view states below are set in both branches of each check; otherwise a
 * reused row would keep the previous question's state.
 */
public class QAExpertAnswerAdapter extends YAdapter<QAExpertQuestionListBean.ConBean> {

    /**
     * Holds the most recent payment dialog so that its success callback can dismiss it; a later
     * order replaces it.
     */
    private WalletPayConfirmFragment payConfirmFragment;
    private static final int SDK_PAY_FLAG = 1;

    /**
     * isExpert is fixed for the adapter's life and drives the option layout and answer visibility.
     * The add-answer button and the nested answer adapter read UserInfo.isExpert() at bind time
     * instead.
     */
    public QAExpertAnswerAdapter(final Context context, List<QAExpertQuestionListBean.ConBean> dataList, final boolean isExpert) {
        super(context, dataList, R.layout.qa_expert_item_answer, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(final int position, View item, ViewGroup parent, boolean viewIsNull) {
                final ViewHolder holder;
                // A fresh item gets a new ViewHolder stored as its tag; a reused item reads its
                // holder back from the tag.
                if (viewIsNull) {
                    holder = new ViewHolder(item);
                    item.setTag(holder);
                } else {
                    holder = (ViewHolder) item.getTag();
                }
                final QAExpertQuestionListBean.ConBean bean = getList().get(position);

                if (bean.getImgList() != null && bean.getImgList().size() > 0) {
                    // A new PicGridAdapter is built on each bind from this row's image list; a
                    // null or empty list hides the grid instead.
                    PicGridAdapter picGridAdapter = new PicGridAdapter(context, bean.getImgList());
                    holder.picGrid.setVisibility(View.VISIBLE);
                    holder.picGrid.setAdapter(picGridAdapter);
                } else {
                    holder.picGrid.setVisibility(View.GONE);
                }

                if (bean.getQaList() != null && bean.getQaList().size() > 0) {
                    // The nested answer list gets its own adapter on each bind, built from the
                    // row's answers, the negated global expert flag and the row's expertDelStatus.
                    // The visibility set here can be overridden by the checks further down.
                    QAListAdapter qaListAdapter = new QAListAdapter(context,bean.getQaList(),!UserInfo.isExpert(),bean.getExpertDelStatus());
                    holder.listView.setVisibility(View.VISIBLE);
                    holder.listView.setAdapter(qaListAdapter);
                } else {
                    holder.listView.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(bean.getVoiceUrl())) {
                    holder.voiceLayout.setVisibility(View.GONE);
                } else {
                    holder.voiceLayout.setVisibility(View.VISIBLE);
                    // Shows the duration followed by S and a double quote; for example, 12 becomes
                    // 12S".
                    holder.voiceDurationTxt.setText(bean.getVoiceDuration() + "S\"");
                }
                // The listener is set even when the layout is hidden; it posts a VoiceEvent that
                // carries only the row's voice URL.
                holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VoiceEvent voiceEvent = new VoiceEvent();
                        voiceEvent.setUrl(bean.getVoiceUrl());
                        EventBus.getDefault().post(voiceEvent);
                    }
                });
                // With no text, the content view is hidden and the tag gets a 10 dp top margin
                // scaled by Screen.density, for example 20 px at density 2.0. With text, the
                // margin is reset to zero so a reused row does not keep the gap.
                if (TextUtils.isEmpty(bean.getContent())) {
                    holder.contentTxt.setVisibility(View.GONE);
                    LinearLayout.LayoutParams voiceLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    voiceLayoutParams.setMargins(0, (int) (10 * Screen.density), 0, 0);
                    holder.tagTxt.setLayoutParams(voiceLayoutParams);
                } else {
                    holder.contentTxt.setVisibility(View.VISIBLE);
                    // The row position is passed to the expandable view along with the text.
                    holder.contentTxt.setText(bean.getContent(),position);
                    LinearLayout.LayoutParams voiceLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    voiceLayoutParams.setMargins(0, 0, 0, 0);
                    holder.tagTxt.setLayoutParams(voiceLayoutParams);
                }
                // Time, price and watch count are rewritten on every bind. The price shows the
                // formatted charge between fixed words, and the watch count shows the raw number.
                holder.questionTimeTxt.setText(TimerUtils.getFormatTime(bean.getCreateTime()) + " 提问");
                holder.questionPriceTxt.setText("价值" + FormatUtil.getFormatMoney(bean.getChargeAmount()) + "元");
                holder.watchNumTxt.setText(String.valueOf(bean.getWatchNum()));
                // Hides the add-answer button for non-experts; no branch in this method sets it
                // back to visible.
                if (!UserInfo.isExpert()) {
                    holder.addAnswerTxt.setVisibility(View.GONE);
                }
                holder.addAnswerTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnswerEvent answerEvent=new AnswerEvent();
                        // Type 3 is posted when the question already has answers, and type 1 when
                        // it has none; the whole bean travels with the event.
                        if (bean.getQaList() != null && bean.getQaList().size() > 0) {
                            answerEvent.setType(3);
                        }else{
                            answerEvent.setType(1);
                        }
                        answerEvent.setBean(bean);
                        EventBus.getDefault().post(answerEvent);
                    }
                });

                holder.shareImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Shares the question text and id together with the row's charge and
                        // minimum charge as strings, plus the literal "1".
                        PlayWxShareUtil.shareQA(context, bean.getContent(), bean.getQuestionId(), "1", String.valueOf(bean.getChargeAmount()), String.valueOf(bean.getMinCharge()));
                    }
                });
                // The option layout follows the adapter's isExpert flag, not the logged-in user's.
                if (isExpert) {
                    holder.optLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.optLayout.setVisibility(View.GONE);
                }
                // This runs after the qaList check and shows the list only when there are answers.
                if (bean.getEnableView() == 1 || isExpert) {
                    holder.seeAnswerLayout.setVisibility(View.GONE);
                    holder.listView.setVisibility(bean.getQaList() != null && bean.getQaList().size() > 0 ? View.VISIBLE : View.GONE);
                }else{
                    holder.seeAnswerLayout.setVisibility(View.VISIBLE);
                    holder.listView.setVisibility(View.GONE);
                }

                holder.seeAnswerVoiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no user mode set, a tap opens phone login and sends no order or
                        // notice.
                        if (Constants.userMode==null){
                            context.startActivity(new Intent(context, LoginByPhoneActivity.class));
                        }else {
                            // This is the free path: viewing is enabled, no fee, and the question
                            // belongs to another expert. The server is notified first, while the
                            // row still reads as free (watch type 0); then the row is unlocked and
                            // its watch count bumped locally. Every other case goes through a paid
                            // order.
                            if (bean.getEnableView() == 1 && bean.getIsFee() == 0 && bean.getExpertId() != UserInfo.getExpertId()) {
                                watchNotice(context, position);
                                getList().get(position).setEnableView(1);
                                getList().get(position).setIsFee(1);
                                int num = getList().get(position).getWatchNum();
                                getList().get(position).setWatchNum(num + 1);
                                // On rebind the row has enableView 1 and isFee 1. The earlier
                                // check then hides seeAnswerLayout and shows answers if there are
                                // any, the free block below is skipped, and the label shows the
                                // minimum charge.
                                notifyDataSetChanged();
                            } else {
                                createOrder(context, position);
                            }
                        }
                    }
                });

                // Runs last, so it overrides the earlier visibility choice. For example, with
                // enableView 1, isFee 0 and isExpert false, seeAnswerLayout ends up visible and
                // the list hidden even though the earlier check hid it, and the price label is
                // replaced by the fixed free text.
                if (bean.getEnableView() == 1 && bean.getIsFee() == 0 && !isExpert) {
                    holder.listView.setVisibility(View.GONE);
                    holder.seeAnswerLayout.setVisibility(View.VISIBLE);
                    holder.voicePriceTxt.setText("限时免费围观");
                }else{
                    holder.voicePriceTxt.setText(FormatUtil.getFormatMoney(bean.getMinCharge())+"元围观一下");
                }
                // The expert info block is hidden on every row.
                holder.expertInfoLayout.setVisibility(View.GONE);


            }
        });
    }



    /**
     * Reads the bean at position when called. On a successful order it builds the payment dialog
     * from the returned order number, stores it in payConfirmFragment and shows it. This requires
     * context to be a FragmentActivity, or the cast fails.
     */
    private void createOrder(final Context context, final int position) {
        final QAExpertQuestionListBean.ConBean bean = getList().get(position);
        new QAApi().createOrder(context, UserInfo.getUser().getId(), String.valueOf(bean.getMinCharge()),bean.getExpertId(),bean.getQuestionId(), new CallBack<AlipayOrderBean>(context) {
            @Override
            public void onResultOk(AlipayOrderBean result) {
                super.onResultOk(result);
                payConfirmFragment = WalletPayConfirmFragment.getInstance("问答服务", FormatUtil.getFormatMoney(bean.getMinCharge()), result.getAlipayOrderNo());
                payConfirmFragment.setOnPayResult(new WalletPayConfirmFragment.OnPayResult() {
                    @Override
                    public void onSuccess() {
                        //支付成功
                        payNotice(context, position);
                        // After payNotice is sent, the dialog is closed, the row is unlocked and
                        // its watch count is raised by one, the same local update as the free
                        // path, and the list is then rebound.
                        payConfirmFragment.dismissAllowingStateLoss();
                        getList().get(position).setEnableView(1);
                        getList().get(position).setIsFee(1);
                        int num = getList().get(position).getWatchNum();
                        getList().get(position).setWatchNum(num + 1);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFail() {

                    }
                });
                payConfirmFragment.show(((FragmentActivity) context).getFragmentManager(), "QA");
            }
        });
    }

    /**
     * Sends the payment notice for the row's question and minimum charge, and follows with
     * watchNotice only on a successful result. watchNotice reads the row's flags when this
     * callback runs, not when payNotice was called.
     */
    private void payNotice(final Context context, final int position) {
        final QAExpertQuestionListBean.ConBean bean = getList().get(position);
        new QAApi().payNotice(context, "0", UserInfo.getUser().getId(), String.valueOf(bean.getMinCharge()), "1", "1", bean.getQuestionId(), new CallBack<BaseBean>(
                context) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                watchNotice(context, position);
            }
        });
    }

    /**
     * 围观通知，类型 1:收费；0：免费
     */
    private void watchNotice(Context context, int position) {
        QARecommendBean bean = (QARecommendBean) getList().get(position);
        // isFree is true only when viewing is enabled and there is no fee, and the notice type is
        // then 0; any other flag pair sends 1. The free path calls this before flipping the flags,
        // so it sends 0.
        boolean isFree = false;
        if (bean.getEnableView() == 1 && bean.getIsFee() == 0) {
            isFree = true;
        }
        new QAApi().watchNotice(context, UserInfo.getUser().getId(), bean.getQuestionId(), isFree ? String.valueOf(0) : String.valueOf(1), new CallBack<BaseBean>(context) {
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
            }
        });
    }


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
        @Bind(R.id.add_answer_txt)
        TextView addAnswerTxt;
        @Bind(R.id.watch_num_txt)
        TextView watchNumTxt;
        @Bind(R.id.voice_duration_txt)
        TextView voiceDurationTxt;
        @Bind(R.id.share_img)
        ImageView shareImg;
        @Bind(R.id.opt_layout)
        LinearLayout optLayout;
        @Bind(R.id.voice_price_txt)
        TextView voicePriceTxt;
        @Bind(R.id.see_answer_voice_layout)
        LinearLayout seeAnswerVoiceLayout;
        @Bind(R.id.see_answer_layout)
        LinearLayout seeAnswerLayout;
        @Bind(R.id.expert_info_layout)
        RelativeLayout expertInfoLayout;

        /**
         * Fills every annotated field from view through the generated binder, so a missing id
         * fails here, when the row is first created.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
