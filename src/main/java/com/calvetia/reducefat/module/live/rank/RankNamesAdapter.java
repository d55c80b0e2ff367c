/*
 * Lists ranking names, one text row each, from a list referenced, not copied, from the caller.
 * getView reuses a ViewHolder stored in the row's tag, getItem returns the name string, and item
 * ids are the positions.
 */
package com.calvetia.reducefat.module.live.rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvetia.reducefat.R;

import java.util.List;

/**
 * 排行榜标题弹窗里的榜单名称列表，每行一个名称；点击后的切换由弹窗的 OnItemClickListener 处理。
 */
public class RankNamesAdapter extends BaseAdapter {

    private Context context;
    private List<String> nameList;

    public RankNamesAdapter(Context context, List<String> nameList) {
        this.context = context;
        this.nameList = nameList;
    }

    @Override
    public int getCount() {
        // nameList must be non-null; changes the owner makes appear after notifyDataSetChanged.
        return nameList.size();
    }

    @Override
    public Object getItem(int position) {
        return nameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and tagged with a holder; recycled rows read it back.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_rank_name, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(nameList.get(position));
        return convertView;
    }

    class ViewHolder {
        private TextView tvName;

        public ViewHolder(View itemView) {
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
