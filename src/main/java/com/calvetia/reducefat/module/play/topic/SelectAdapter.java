/*
 * Shows vote options as radio-style rows, each with the option name and an image that marks
 * whether the option is checked.
 */
package com.calvetia.reducefat.module.play.topic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.util.YAdapter;
import com.calvetia.reducefat.Api.topic.bean.OptionBean;
import com.calvetia.reducefat.R;

import java.util.List;

public class SelectAdapter extends YAdapter<OptionBean> {
    public SelectAdapter(Context context, List<OptionBean> dataList) {
        super(context, dataList, R.layout.item_vote_select, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View convertView, ViewGroup parent, boolean viewIsNull) {
                ViewHolder holder;
                // A new row gets a holder bound by ButterKnife and stored in the tag; a reused row
                // takes its holder back from the tag, so that tag must always hold a ViewHolder.
                if (viewIsNull) {
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                OptionBean optionBean = getList().get(position);
                holder.contentTxt.setText(optionBean.getName());
                // Only the value 1 counts as checked and any other value shows the normal radio.
                // Both branches set the image, so a reused row never keeps an old mark.
                if (optionBean.getIsCheck() == 1) {
                    holder.voteImg.setImageResource(R.drawable.vote_radio_selected);
                } else {
                    holder.voteImg.setImageResource(R.drawable.vote_radio_normal);
                }
            }
        });
    }

    /**
     * Holds the two row views, filled through ButterKnife from the row layout.
     */
    static class ViewHolder {
        @Bind(R.id.vote_img)
        ImageView voteImg;
        @Bind(R.id.content_txt)
        TextView contentTxt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
