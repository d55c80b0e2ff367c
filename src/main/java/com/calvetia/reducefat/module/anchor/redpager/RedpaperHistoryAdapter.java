/*
 * Binds historyList, the same list the history screen fills and appends to, to
 * redpaperhistory_item rows showing the name, count, creation time and amount. Each row's child
 * views are cached in a ViewHolder stored as the view's tag, so findViewById runs only when a row
 * is first inflated. getCount reads the list size directly, so calling notifyDataSetChanged after
 * changing the list is enough to redraw it.
 */
package com.calvetia.reducefat.module.anchor.redpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvetia.reducefat.Api.redpaper.RedpaperHistoryBean;
import com.calvetia.reducefat.R;

import java.util.List;

/**
 * 红包历史的listview的适配器
 */

public class RedpaperHistoryAdapter extends BaseAdapter {

    Context context;
    List<RedpaperHistoryBean.ReadpaperHistoryItem> historyList;
    LayoutInflater layoutInflater;

    public RedpaperHistoryAdapter(Context context, List<RedpaperHistoryBean.ReadpaperHistoryItem> historyList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // The list is kept by reference, so rows always reflect the activity's current
        // historyList.
        this.historyList = historyList;
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public Object getItem(int postion) {
        return null;
    }

    @Override
    public long getItemId(int postion) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so a new row is inflated and
        // tagged with its holder. Otherwise the holder is read back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.redpaperhistory_item, null);
            viewHolder.redpaperhistory_name = (TextView) convertView.findViewById(R.id.redpaperhistory_name);
            viewHolder.redpaperhistory_count = (TextView) convertView.findViewById(R.id.redpaperhistory_count);
            viewHolder.redpaperhistory_time = (TextView) convertView.findViewById(R.id.redpaperhistory_time);
            viewHolder.redpaperhistory_money = (TextView) convertView.findViewById(R.id.redpaperhistory_money);
            convertView.setTag(viewHolder);
        }else
            viewHolder = (ViewHolder)convertView.getTag();
        // All four fields are set on every bind, so a recycled row never keeps text from its
        // previous item.
        viewHolder.redpaperhistory_name.setText(historyList.get(position).getRedgiftbagName());
        viewHolder.redpaperhistory_count.setText(historyList.get(position).getSendNum());
        viewHolder.redpaperhistory_time.setText(historyList.get(position).getCreateTime());
        viewHolder.redpaperhistory_money.setText(historyList.get(position).getIntegral());

        return convertView;
    }

    /**
     * Holds the child views of one row so they can be reused without further lookups.
     */
    private final class ViewHolder{
        TextView redpaperhistory_name, redpaperhistory_count, redpaperhistory_time, redpaperhistory_money;
    }
}
