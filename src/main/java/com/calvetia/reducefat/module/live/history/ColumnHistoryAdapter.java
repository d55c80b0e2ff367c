/*
 * Binds one row per ColumnBean: the start–end time, the day formatted by TimerUtils, the program
 * name, the anchor names and a status label chosen by program type. The row whose program id
 * equals the programId given at construction is drawn in red with the play icon shown. Other rows
 * use brown/gray text with the icon hidden. The adapter holds the list reference it is given, so
 * the owner mutates that list and calls notifyDataSetChanged. A ViewHolder stored in each row's
 * tag avoids repeated findViewById calls on recycled rows.
 */
package com.calvetia.reducefat.module.live.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinonor.library.helper.user.ColumnHistoryBean;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.util.TimerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动直播-专栏回看-adapter
 */

class ColumnHistoryAdapter extends BaseAdapter {

    /**
     * The initial empty ArrayList is always replaced by the list passed to the constructor.
     */
    private List<ColumnHistoryBean.ColumnBean> columnList = new ArrayList<>();
    private Context context;
    private String programId;

    /**
     * programId must not be null, because getView calls programId.equals on it for every row.
     */
    public ColumnHistoryAdapter(Context context, String programId, List<ColumnHistoryBean.ColumnBean> list) {
        this.columnList = list;
        this.context = context;
        this.programId = programId;
    }

    @Override
    public int getCount() {
        return columnList.size();
    }

    @Override
    public Object getItem(int position) {
        return columnList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its ViewHolder in its tag. Only a new inflation
        // builds one and attaches it.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_column_history, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The start and end strings are shown as stored, joined by " - ", for example "08:00 -
        // 09:00".
        holder.tvTime.setText(columnList.get(position).getStartTime() + " - " + columnList.get(position).getEndTime());
        holder.tvDay.setText(TimerUtils.formatDay(columnList.get(position).getProgramDate()));
        holder.tvColumnName.setText(columnList.get(position).getProgramName());
        holder.tvAnchor.setText(UserInfo.getAnchorpersonName(columnList.get(position).getAnchorpersonList()));
        holder.tvTime.setTextColor(context.getResources().getColor(R.color.font_brown));
        holder.tvDay.setTextColor(context.getResources().getColor(R.color.font_brown));
        holder.tvColumnName.setTextColor(context.getResources().getColor(R.color.font_brown));
        holder.tvAnchor.setTextColor(context.getResources().getColor(R.color.font_gray));
        // Both branches set every color and the status background, so a recycled row that was
        // highlighted does not keep red text.
        if (programId.equals(columnList.get(position).getProgramId())) {
            holder.imgOnPlay.setVisibility(View.VISIBLE);
            holder.tvTime.setTextColor(context.getResources().getColor(R.color.bg_corner_red));
            holder.tvDay.setTextColor(context.getResources().getColor(R.color.bg_corner_red));
            holder.tvColumnName.setTextColor(context.getResources().getColor(R.color.bg_corner_red));
            holder.tvAnchor.setTextColor(context.getResources().getColor(R.color.bg_corner_red));
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.bg_corner_red));
            holder.tvStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_square_red_empty));
        } else {
            holder.imgOnPlay.setVisibility(View.INVISIBLE);
            holder.tvTime.setTextColor(context.getResources().getColor(R.color.font_brown));
            holder.tvDay.setTextColor(context.getResources().getColor(R.color.font_gray));
            holder.tvColumnName.setTextColor(context.getResources().getColor(R.color.font_brown));
            holder.tvAnchor.setTextColor(context.getResources().getColor(R.color.font_gray));
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.font_gray));
            holder.tvStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_square_gray_empty));
        }
        // Types 1, 2 and 3 show the status tag with the label given here. Any other type hides
        // both the tag and the play icon, even on the row that matches programId.
        if (columnList.get(position).getProgramType() == 1) {
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText("直播");
        } else if (columnList.get(position).getProgramType() == 2) {
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText("回听");
        } else if (columnList.get(position).getProgramType() == 3) {
            holder.tvStatus.setText("预告");
            holder.tvStatus.setVisibility(View.VISIBLE);
        } else {
            holder.imgOnPlay.setVisibility(View.INVISIBLE);
            holder.tvStatus.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the six child views of item_column_history so binding a recycled row does no view
     * lookups.
     */
    class ViewHolder {
        private ImageView imgOnPlay;
        private TextView tvTime;
        private TextView tvDay;
        private TextView tvColumnName;
        private TextView tvStatus;
        private TextView tvAnchor;

        public ViewHolder(View convertView) {
            imgOnPlay = (ImageView) convertView.findViewById(R.id.img_on_play);
            tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            tvDay = (TextView) convertView.findViewById(R.id.tv_day);
            tvColumnName = (TextView) convertView.findViewById(R.id.tv_column_name);
            tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            tvAnchor = (TextView) convertView.findViewById(R.id.tv_anchor);
        }
    }
}
