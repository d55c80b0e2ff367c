/*
 * Shows vote results, one row per option, with the option name, a progress bar set from its
 * percent, and either a head count or the percent.
 */
package com.calvetia.reducefat.module.play.topic;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.util.YAdapter;
import com.calvetia.reducefat.Api.topic.bean.OptionBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.view.CustomSpannableBuilder;

import java.util.List;

public class VoteAdapter extends YAdapter<OptionBean> {
    public VoteAdapter(final Context context, List<OptionBean> dataList) {
        super(context, dataList, R.layout.layout_item_vote_result, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View convertView, ViewGroup parent, boolean viewIsNull) {
                ViewHolder holder;
                if (viewIsNull) {
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                OptionBean optionBean = getList().get(position);
                holder.voteNameTxt.setText(optionBean.getName());
                // A null count shows only the percent, so 40 gives "40%"; otherwise the count is
                // shown with the unit 人, as in "12人".
                if (optionBean.getCount() == null) {
                    holder.countTxt.setText(optionBean.getPercent()+"%");
                } else {
                    holder.countTxt.setText(optionBean.getCount() + "人");
                }
                // The bar is set from percent whichever count branch ran above.
                holder.progressBar.setProgress(optionBean.getPercent());
                // A checked option replaces the plain name with the name plus the four-character
                // "(已选)" suffix, coloured colorPrimary; for the name "A" the text is "A(已选)" and
                // the span covers 1 to 5. Because the plain name is set above on every bind, a
                // reused row that was checked before is reset.
                if (optionBean.getIsCheck() == 1) {
                    String voteStr = optionBean.getName() + "(已选)";
                    CustomSpannableBuilder spannableBuilder = new CustomSpannableBuilder(context, voteStr);
                    SpannableStringBuilder builder = spannableBuilder.getSpannableString(voteStr.length() - 4, voteStr.length(), R.color.colorPrimary, null);
                    holder.voteNameTxt.setText(builder);
                }
            }
        });
    }

    static class ViewHolder {
        @Bind(R.id.vote_name_txt)
        TextView voteNameTxt;
        @Bind(R.id.progress_bar)
        ProgressBar progressBar;
        @Bind(R.id.count_txt)
        TextView countTxt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
