/*
 * Feeds an expandable list in which each group row is a recommended question and its children are
 * that question's follow-up entries from getQaList. Rows are recycled through ViewHolder and
 * ChildViewHolder stored as view tags, and every bind resets visibility so that no state carries
 * over from a reused row. Tapping a voice area posts a VoiceEvent on EventBus. Tapping the
 * see-answer area either opens login, records a free watch, or starts a paid flow: createOrder
 * shows a payment dialog, whose success runs payNotice and then watchNotice. Both the free and
 * paid paths mark the question as viewed in dataList and refresh the list, so the see-answer bar
 * disappears on the next bind.
 */
package com.calvetia.reducefat.module.qa.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.constant.Screen;
import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.qa.QAApi;
import com.calvetia.reducefat.Api.qa.model.AlipayOrderBean;
import com.calvetia.reducefat.Api.qa.model.QARecommendBean;
import com.calvetia.reducefat.Api.qa.model.QASubListItemBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.PicGridAdapter;
import com.calvetia.reducefat.module.qa.event.VoiceEvent;
import com.calvetia.reducefat.module.qa.expert.QAExpertMainActivity;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.module.wallet.WalletPayConfirmFragment;
import com.calvetia.reducefat.util.FormatUtil;
import com.calvetia.reducefat.util.TimerUtils;

import java.util.ArrayList;
import java.util.List;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

import org.greenrobot.eventbus.EventBus;

public class TestQAMainListAdapter extends BaseExpandableListAdapter {

    /**
     * The adapter's own list. The constructor copies the caller's items into it, while getList
     * hands out this same list, so edits through getList show after notifyDataSetChanged.
     */
    private List<QARecommendBean> dataList = new ArrayList<>();
    private Context context;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Holds the dialog created by createOrder so that its success callback can dismiss it.
     */
    private WalletPayConfirmFragment payConfirmFragment;

    /**
     * addAll requires a non-null list; an empty one gives zero groups.
     */
    public TestQAMainListAdapter(Context context, List<QARecommendBean> list) {
        this.context = context;
        dataList.addAll(list);
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's child count is the size of its getQaList, which must not be null.
        return dataList.get(groupPosition).getQaList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataList.get(groupPosition).getQaList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds returns false, so the list cannot rely on them
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int position, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when nothing is recycled; otherwise the holder stored in the
        // tag is reused, which is why every branch below sets visibility both ways.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qa_item_main_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final QARecommendBean bean = dataList.get(position);
        // The picture grid shows only when there is at least one image, and a fresh PicGridAdapter
        // is built for each bind.
        if (bean.getImgList() != null && bean.getImgList().size() > 0) {
            PicGridAdapter gridAdapter = new PicGridAdapter(context, bean.getImgList());
            holder.picGrid.setVisibility(View.VISIBLE);
            holder.picGrid.setAdapter(gridAdapter);
        } else {
            holder.picGrid.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty is true for both null and empty, so either case hides the voice area.
        // A duration of 12, for example, is shown as 12S".
        if (TextUtils.isEmpty(bean.getVoiceUrl())) {
            holder.voiceLayout.setVisibility(View.GONE);
        } else {
            holder.voiceLayout.setVisibility(View.VISIBLE);
            holder.voiceDurationTxt.setText(bean.getVoiceDuration() + "S\"");
        }
        // The listener is attached even when the voice area is hidden. It posts whatever URL the
        // question has for another component to play.
        holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceEvent event = new VoiceEvent();
                event.setUrl(bean.getVoiceUrl());
                EventBus.getDefault().post(event);
            }
        });
        // With no text, the tag gets a top margin of 10 dp converted to pixels (at density 3 that
        // is 30 px); with text, the margin is zero. The new params replace the layout's own, so
        // the tag's parent must be a LinearLayout.
        if (TextUtils.isEmpty(bean.getContent())) {
            holder.contentTxt.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, (int) (Screen.density * 10), 0, 0);
            holder.tagTxt.setLayoutParams(lp);
        } else {
            holder.contentTxt.setVisibility(View.VISIBLE);
            holder.contentTxt.setText(bean.getContent(), position);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 0);
            holder.tagTxt.setLayoutParams(lp);
        }
        holder.questionTimeTxt.setText(TimerUtils.getFormatTime(bean.getCreateTime()) + " 提问");
        holder.questionPriceTxt.setText("价值" + FormatUtil.getFormatMoney(bean.getChargeAmount()) + "元");
        holder.watchNumTxt.setText(String.valueOf(bean.getWatchNum()));
        holder.voicePriceTxt.setText(FormatUtil.getFormatMoney(bean.getMinCharge()) + "元围观一下");
        holder.expertNameTxt.setText(bean.getExpertName());
        holder.expertTagTxt.setText(bean.getClassifyName());
        holder.expertInfoTxt.setText(bean.getIntro());
        // Worked cases: with enableView 0, the bar shows the price text from above. With
        // enableView 1 and isFee 1, the bar is hidden. With enableView 1, isFee 0 and an expertId
        // different from the user's, the bar shows the free label instead.
        if (bean.getEnableView() == 1) {
            holder.seeAnswerLayout.setVisibility(View.GONE);
            if (bean.getIsFee() == 0 && bean.getExpertId() != UserInfo.getExpertId()) {
                holder.voicePriceTxt.setText("限时免费围观");
                holder.seeAnswerLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.seeAnswerLayout.setVisibility(View.VISIBLE);
        }
        // The handler checks login first, so UserInfo.getUser() is only used once
        // Constants.userMode is set. The free branch repeats the visibility test above and sets
        // enableView 1, isFee 1 and watchNum plus one, so after the refresh the bar hides. Any
        // other case goes to the paid order.
        holder.seeAnswerVoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.userMode == null) {
                    context.startActivity(new Intent(context, LoginByPhoneActivity.class));
                } else if (bean.getEnableView() == 1 && bean.getIsFee() == 0 && bean.getExpertId() != UserInfo.getExpertId()) {
                    // position is the group index captured at bind time; this click and the later
                    // callbacks look the question up again by that index.
                    dataList.get(position).setEnableView(1);
                    dataList.get(position).setIsFee(1);
                    int num = dataList.get(position).getWatchNum();
                    dataList.get(position).setWatchNum(num + 1);
                    notifyDataSetChanged();
                    watchNotice(context, position);
                } else {
                    createOrder(context, position);
                }
            }
        });
        // The expert avatar is loaded as a circle, with the default head image shown until it
        // arrives.
        YPic.with(context)
                .into(holder.headImg)
                .shape(YPic.Shape.CIRCLE)
                .placeHolder(R.drawable.qa_ic_expert_head_default)
                .load(bean.getExpertIcon());
        holder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An expertDelStatus of 0 opens the expert page with the id under the key
                // "expertId"; any other value only shows a toast.
                if(bean.getExpertDelStatus() == 0){
                    context.startActivity(new Intent(context, QAExpertMainActivity.class)
                            .putExtra("expertId", bean.getExpertId()));
                }else{
                    YToast.shortToast(context, R.string.expert_not_available);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qa_item_list, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // This layout is hidden on every bind because of recycling; only type 1 shows it again.
        // Types other than 1, 2 or 3 leave the tag's text and colours as the reused row had them.
        holder.expertInfoLayout.setVisibility(View.GONE);
        final QASubListItemBean bean = dataList.get(groupPosition).getQaList().get(childPosition);
        switch (bean.getType()) {
            case 1:
                holder.tagTxt.setText("答");
                holder.tagTxt.setTextColor(context.getResources().getColor(R.color.white));
                holder.tagTxt.setBackgroundResource(R.drawable.shape_corner_primary);
                holder.expertInfoLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.tagTxt.setText("追问");
                holder.tagTxt.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.tagTxt.setBackgroundResource(R.drawable.shape_corner_primary_empty);
                break;
            case 3:
                holder.tagTxt.setText("追答");
                holder.tagTxt.setTextColor(context.getResources().getColor(R.color.white));
                holder.tagTxt.setBackgroundResource(R.drawable.shape_corner_primary);
                break;
        }
        if (TextUtils.isEmpty(bean.getVoiceUrl())) {
            holder.voiceLayout.setVisibility(View.GONE);
        } else {
            holder.voiceLayout.setVisibility(View.VISIBLE);
            holder.voiceDurationTxt.setText(bean.getVoiceDuration() + "S\"");
        }
        holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceEvent event = new VoiceEvent();
                event.setUrl(bean.getVoiceUrl());
                EventBus.getDefault().post(event);
            }
        });
        if (TextUtils.isEmpty(bean.getContent())) {
            holder.contentTxt.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, (int) (Screen.density * 10), 0, 0);
            holder.tagTxt.setLayoutParams(lp);
        } else {
            holder.contentTxt.setVisibility(View.VISIBLE);
            // Unlike the group row, child text is set without a position argument.
            holder.contentTxt.setText(bean.getContent());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 0);
            holder.tagTxt.setLayoutParams(lp);
        }
        if (bean.getImgList() != null && bean.getImgList().size() > 0) {
            PicGridAdapter gridAdapter = new PicGridAdapter(context, bean.getImgList());
            holder.picGrid.setVisibility(View.VISIBLE);
            holder.picGrid.setAdapter(gridAdapter);
        } else {
            holder.picGrid.setVisibility(View.GONE);
        }
        holder.expertNameTxt.setText(bean.getExpertName());
        holder.expertTagTxt.setText(bean.getClassifyName());
        holder.expertInfoTxt.setText(bean.getIntro());
        YPic.with(context)
                .into(holder.headImg)
                .shape(YPic.Shape.CIRCLE)
                .placeHolder(R.drawable.qa_ic_expert_head_default)
                .load(bean.getExpertIcon());
        // Tapping a child's avatar opens the expert page for that item's expertId.
        holder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, QAExpertMainActivity.class)
                        .putExtra("expertId", bean.getExpertId()));
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected, so taps on them reach only the listeners set inside the
        // row.
        return false;
    }

    static class ViewHolder {
        @Bind(R.id.tag_txt)
        TextView tagTxt;
        @Bind(R.id.voice_layout)
        LinearLayout voiceLayout;
        @Bind(R.id.question_time_txt)
        TextView questionTimeTxt;
        @Bind(R.id.question_price_txt)
        TextView questionPriceTxt;
        @Bind(R.id.pic_grid)
        GridView picGrid;
        @Bind(R.id.expand_text_view)
        ExpandableTextView contentTxt;
        @Bind(R.id.watch_num_txt)
        TextView watchNumTxt;
        @Bind(R.id.voice_duration_txt)
        TextView voiceDurationTxt;
        @Bind(R.id.voice_price_txt)
        TextView voicePriceTxt;
        @Bind(R.id.see_answer_voice_layout)
        LinearLayout seeAnswerVoiceLayout;
        @Bind(R.id.see_answer_layout)
        LinearLayout seeAnswerLayout;
        @Bind(R.id.expert_name_txt)
        TextView expertNameTxt;
        @Bind(R.id.expert_tag_txt)
        TextView expertTagTxt;
        @Bind(R.id.expert_info_txt)
        TextView expertInfoTxt;
        @Bind(R.id.head_img)
        ImageView headImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the views of one follow-up row, bound the same way from the child layout.
     */
    static class ChildViewHolder {
        @Bind(R.id.expert_name_txt)
        TextView expertNameTxt;
        @Bind(R.id.expert_tag_txt)
        TextView expertTagTxt;
        @Bind(R.id.expert_info_txt)
        TextView expertInfoTxt;
        @Bind(R.id.tag_txt)
        TextView tagTxt;
        @Bind(R.id.voice_layout)
        LinearLayout voiceLayout;
        @Bind(R.id.pic_grid)
        GridView picGrid;
        @Bind(R.id.expert_info_layout)
        LinearLayout expertInfoLayout;
        @Bind(R.id.expand_text_view)
        ExpandableTextView contentTxt;
        @Bind(R.id.head_img)
        ImageView headImg;
        @Bind(R.id.content_layout)
        LinearLayout contentLayout;
        @Bind(R.id.voice_duration_txt)
        TextView voiceDurationTxt;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public List<QARecommendBean> getList() {
        return dataList;
    }

    /**
     * Sends the user id, the minimum charge as a string, the expert id and the question id to
     * create an order. On success it builds a payment dialog labelled with the formatted amount
     * and the returned order number. Only a successful payment changes anything locally: it calls
     * payNotice, dismisses the dialog, marks the question as viewed with one more watch, and
     * refreshes. A failed payment does nothing.
     */
    private void createOrder(final Context context, final int position) {
        final QARecommendBean bean = dataList.get(position);
        QAApi qaApi = new QAApi();
        qaApi.createOrder(context, UserInfo.getUser().getId(),
                String.valueOf(bean.getMinCharge()), bean.getExpertId(), bean
                        .getQuestionId(), new CallBack<AlipayOrderBean>(context) {
                    @Override
                    public void onResultOk(AlipayOrderBean result) {
                        super.onResultOk(result);
                        payConfirmFragment = WalletPayConfirmFragment.getInstance("问答服务"
                                , FormatUtil.getFormatMoney(bean.getMinCharge()), result.getAlipayOrderNo());
                        payConfirmFragment.setOnPayResult(new WalletPayConfirmFragment.OnPayResult() {
                            @Override
                            public void onSuccess() {
                                payNotice(context, position);
                                payConfirmFragment.dismissAllowingStateLoss();
                                dataList.get(position).setEnableView(1);
                                dataList.get(position).setIsFee(1);
                                int num = dataList.get(position).getWatchNum();
                                dataList.get(position).setWatchNum(num + 1);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                        // context must be a FragmentActivity, or this cast throws. The dialog is
                        // shown through the framework fragment manager, not the support one.
                        payConfirmFragment.show(((FragmentActivity) context).getFragmentManager(), "QA");
                    }

                    @Override
                    public void onResultError(AlipayOrderBean result) {
                        super.onResultError(result);
                        // An error result shows its description text as a toast.
                        YToast.shortToast(context, result.getDes());
                    }
                });
    }

    /**
     * Reports a completed payment using the question's minimum charge and question id. Only when
     * the report succeeds does it go on to watchNotice, so a failed report skips the watch record.
     */
    private void payNotice(final Context context, final int position) {
        final QARecommendBean bean = dataList.get(position);
        QAApi qaApi = new QAApi();
        qaApi.payNotice(context, "0", UserInfo.getUser().getId(), String.valueOf(bean.getMinCharge()), "1", "1", bean.getQuestionId(), new CallBack<BaseBean>(context) {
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
     * isFree is read from the question's flags at the moment this runs and sent as "0" when free
     * and "1" otherwise. The reply needs no handling beyond the base callback.
     */
    private void watchNotice(final Context context, final int position) {
        final QARecommendBean bean = dataList.get(position);
        boolean isFree = bean.getEnableView() == 1 && bean.getIsFee() == 0;
        QAApi qaApi = new QAApi();
        qaApi.watchNotice(context, UserInfo.getUser().getId(), bean.getQuestionId(),
                isFree ? String.valueOf(0) : String.valueOf(1),
                new CallBack<BaseBean>(context) {
                    @Override
                    public void onResultOk(BaseBean result) {
                        super.onResultOk(result);
                    }
                });

    }
}
