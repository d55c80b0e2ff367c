/*
 * Binds the claim records in userList to redpaper_item rows, each showing an avatar, nickname,
 * claim time and amount. The list is shared with RedpaperDetailActivity, which refills it and sets
 * integralAlias before calling notifyDataSetChanged. Rows are recycled through a ViewHolder stored
 * in each view's tag.
 */
package com.calvetia.reducefat.module.anchor.redpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.calvetia.reducefat.Api.redpaper.ReadpaperBean;
import com.calvetia.reducefat.R;

import java.util.List;

/**
 * 显示已领取红包详情的
 */

public class RedpaperListAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater layoutInflater;
    List<ReadpaperBean.ReadpaperUser> userList;
    /**
     * Appended to every amount. It starts empty, so amounts show without a unit until
     * setIntegralAlias is called.
     */
    String integralAlias = "";

    public RedpaperListAdapter(Context context, List<ReadpaperBean.ReadpaperUser> userList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // The list is kept by reference; the detail screen changes it in place.
        this.userList = userList;
    }

    public String getIntegralAlias() {
        return integralAlias;
    }

    public void setIntegralAlias(String integralAlias) {
        this.integralAlias = integralAlias;
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position number itself, not the record at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only new rows are inflated and have their child views looked up; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.redpaper_item, null);
            viewHolder.redpaper_item_head = (ImageView) convertView.findViewById(R.id.redpaper_item_head);
            viewHolder.redpaper_item_nickname = (TextView) convertView.findViewById(R.id.redpaper_item_nickname);
            viewHolder.redpaper_item_time = (TextView) convertView.findViewById(R.id.redpaper_item_time);
            viewHolder.redpaper_item_count = (TextView) convertView.findViewById(R.id.redpaper_item_count);
            convertView.setTag(viewHolder);
        }else
            viewHolder = (ViewHolder)convertView.getTag();
        // The avatar is requested on every bind, including recycled rows, with default_no given as
        // the placeholder.
        YPic.with(context).into(viewHolder.redpaper_item_head).placeHolder(R.drawable.default_no).load(userList.get(position).getIcon());
        viewHolder.redpaper_item_nickname.setText(userList.get(position).getNickName());
        viewHolder.redpaper_item_time.setText(userList.get(position).getCreateTime());
        // The amount and alias are joined with no space between them; for example, an integral of
        // 50 with alias X shows as "50X".
        viewHolder.redpaper_item_count.setText(userList.get(position).getIntegral() + integralAlias);
        return convertView;
    }

    /**
     * Caches the four child views of a claim row.
     */
    private final class ViewHolder{
        ImageView redpaper_item_head;
        TextView redpaper_item_nickname, redpaper_item_time, redpaper_item_count;
    }
}
