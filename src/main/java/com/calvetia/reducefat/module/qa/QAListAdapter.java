/*
 * Renders rows of question-and-answer items from QASubListItemBean through the YAdapter base,
 * which receives the qa_item_list layout and a ViewBind callback. For each position the callback
 * gets or creates a ViewHolder kept in the row view's tag. It then sets the reply-type label,
 * voice bar, text, picture grid and expert header from that position's bean. Tapping the voice bar
 * posts a VoiceEvent with the item's voice URL on the default EventBus. Tapping the avatar either
 * opens the expert page or shows a toast, chosen by the expertStatus fixed at construction.
 */
package com.calvetia.reducefat.module.qa;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.constant.Screen;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YAdapter;
import com.hzlh.sdk.util.YToast;
import com.calvetia.reducefat.Api.qa.model.QASubListItemBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.PicGridAdapter;
import com.calvetia.reducefat.module.qa.event.VoiceEvent;
import com.calvetia.reducefat.module.qa.expert.QAExpertMainActivity;

import java.util.List;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

import org.greenrobot.eventbus.EventBus;

public class QAListAdapter extends YAdapter<QASubListItemBean> {

    /**
     * Holds the row's widgets so that recycled rows skip the ID lookups; the fields are filled by
     * the matching ViewBinder class.
     */
    static class ViewHolder{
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

        /**
         * Binding here means a holder is complete as soon as it exists, which the adapter relies
         * on when it stores the holder in the view tag.
         */
        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
    /**
     * showExpert decides whether answer rows (type 1) show the expert block. expertStatus 0 lets
     * an avatar tap open the expert page; any other value shows a toast instead.
     */
    public QAListAdapter(final Context context, final List<QASubListItemBean> consultList,
                         final boolean showExpert, final int expertStatus) {
        super(context, consultList, R.layout.qa_item_list, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(final int position, View view, ViewGroup viewGroup, boolean isConvertViewNull) {
                ViewHolder holder;
                // A true flag means the base inflated a fresh view that has no holder yet.
                // Otherwise the view is recycled and already carries its holder in the tag.
                if (isConvertViewNull) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                // The expert block is hidden on every bind because a recycled row may still show
                // it from an earlier type 1 item. Only the type 1 branch turns it back on.
                holder.expertInfoLayout.setVisibility(View.GONE);
                final QASubListItemBean bean = getList().get(position);
                // Types 1, 2 and 3 each set the label text, colour and background. Any other value
                // skips the switch and leaves the label as the view already had it.
                switch (bean.getType()){
                    case 1:
                        holder.tagTxt.setText("答");
                        holder.tagTxt.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tagTxt.setBackgroundResource(R.drawable.shape_corner_primary);
                        if (showExpert){
                            holder.expertInfoLayout.setVisibility(View.VISIBLE);

                        }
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
                if (TextUtils.isEmpty(bean.getVoiceUrl())){
                    holder.voiceLayout.setVisibility(View.GONE);
                }else {
                    holder.voiceLayout.setVisibility(View.VISIBLE);
                    // For example, a duration of 15 is shown as 15S followed by a double quote.
                    holder.voiceDurationTxt.setText(bean.getVoiceDuration() + "S\"");
                }

                // The listener is replaced on each bind, so a click posts the URL of the bean now
                // shown rather than of an earlier item in this recycled view.
                holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VoiceEvent event = new VoiceEvent();
                        event.setUrl(bean.getVoiceUrl());
                        EventBus.getDefault().post(event);
                    }
                });
                // Both branches set new layout params, so a recycled row never keeps the other
                // branch's margin. With no text, the label gets a top margin of 10 ×
                // Screen.density, which is 30 px when the density is 3.
                if (TextUtils.isEmpty(bean.getContent())){
                    holder.contentTxt.setVisibility(View.GONE);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, (int) (Screen.density * 10),0 ,0);
                    holder.tagTxt.setLayoutParams(lp);
                }else {
                    holder.contentTxt.setVisibility(View.VISIBLE);
                    holder.contentTxt.setText(bean.getContent(),position);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0,0 ,0);
                    holder.tagTxt.setLayoutParams(lp);
                }
                // A null or empty image list hides the grid. Otherwise a new PicGridAdapter is
                // built for this bean on every bind.
                if (bean.getImgList() != null && bean.getImgList().size() > 0){
                    PicGridAdapter picGridAdapter = new PicGridAdapter(context,bean.getImgList());
                    holder.picGrid.setVisibility(View.VISIBLE);
                    holder.picGrid.setAdapter(picGridAdapter);
                }else {
                    holder.picGrid.setVisibility(View.GONE);
                }

                holder.expertNameTxt.setText(bean.getExpertName());
                holder.expertTagTxt.setText(bean.getClassifyName());
                holder.expertInfoTxt.setText(bean.getIntro());
                // Loads the expert icon cropped to a circle, with the default head drawable shown
                // as the placeholder.
                YPic.with(context).into(holder.headImg).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.qa_ic_expert_head_default).load(bean.getExpertIcon());
                holder.headImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only expertStatus 0 starts QAExpertMainActivity with the bean's
                        // expertId; every other value shows the expert_not_available toast.
                        if (expertStatus == 0) {
                            context.startActivity(new Intent(context, QAExpertMainActivity.class).putExtra("expertId", bean.getExpertId()));
                        }else {
                            YToast.shortToast(context, R.string.expert_not_available);
                        }
                    }
                });
            }
        });
    }


}
