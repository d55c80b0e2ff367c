/*
 * Renders radio entries in a ListView with one row layout per item, keeping a ViewHolder in each
 * row's tag so recycled rows skip the view lookups. Each row shows the logo loaded through YPic
 * with a placeholder and the broadcast name. It also shows a browse count that is shortened above
 * 100000. When the entry has a current program, the row shows that program and its anchor;
 * otherwise it shows fixed fallback text.
 */
package com.calvetia.reducefat.module.radio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.calvetia.reducefat.Api.radio.RadioModel;
import com.calvetia.reducefat.R;

import java.util.List;

/**
 * 电台列表适配器
 */
public class RadioListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Kept by reference rather than copied, so the owner can change the list in place and then
     * call notifyDataSetChanged.
     */
    private List<RadioModel.Con> list;

    public RadioListAdapter(Context context, List<RadioModel.Con> list) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_radio_list_view, null);
            viewHolder.rlRadioItem = (RelativeLayout) convertView.findViewById(R.id.rl_radio_item);
            viewHolder.ivRadioLogo = (ImageView) convertView.findViewById(R.id.iv_radio_logo);
            viewHolder.tvRadioName = (TextView) convertView.findViewById(R.id.tv_radio_name);
            viewHolder.tvRadioDesc = (TextView) convertView.findViewById(R.id.tv_radio_desc);
            viewHolder.tvRadioAnchor = (TextView) convertView.findViewById(R.id.tv_radio_anchor);
            viewHolder.tvBrowseNum = (TextView) convertView.findViewById(R.id.tv_browse_num);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row already holds the ViewHolder that the inflate branch stored in its
            // tag.
            viewHolder = (ViewHolder) convertView.getTag();
        }


        YPic.with(context).into(viewHolder.ivRadioLogo).placeHolder(R.drawable.default_play).load(list.get(position).getLogoUrl());

        // The click count must parse as an integer. Above 100000 it is shown in units of ten
        // thousand using integer division and a "W+" suffix, so 123456 becomes 12W+. A count of
        // exactly 100000 or less is shown as the raw string.
        int num = Integer.valueOf(list.get(position).getClickCount());
        if (num > 100000) {
            viewHolder.tvBrowseNum.setText(num / 10000 + "W+");
        } else {
            viewHolder.tvBrowseNum.setText(list.get(position).getClickCount());
        }
        viewHolder.tvRadioName.setText(list.get(position).getBroadCastName());

        // Both branches set the description and anchor text, so a recycled row never keeps the
        // previous item's program.
        if (list.get(position).getCon() != null) {
            viewHolder.tvRadioDesc.setText("正在直播：" + list.get(position).getCon().getName());
            viewHolder.tvRadioAnchor.setText("主播：" + list.get(position).getCon().getAnchorperson());
        } else {
            viewHolder.tvRadioDesc.setText("暂无节目单");
            viewHolder.tvRadioAnchor.setText("暂无主播");
        }

        return convertView;
    }

    public static class ViewHolder {

        private RelativeLayout rlRadioItem;
        private ImageView ivRadioLogo;
        private TextView tvRadioName;
        private TextView tvRadioDesc;
        private TextView tvRadioAnchor;
        private TextView tvBrowseNum;

    }
}
