/*
 * Adapts a list of recommendation detail entries into grid cells, each showing a circular avatar,
 * the name and a fan count. The list is held by reference, so a caller that changes it must call
 * notifyDataSetChanged for the grid to follow, and a null list gives an empty grid.
 */
package com.calvetia.reducefat.module.anchor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;

import java.util.List;

/**
 * 推荐页“主播”栏目（类型 10，布局 4）的格子：圆形头像、名字和粉丝数（clickCount）。点击由栏目的 TypedOnItemClickListener 处理
 */
public class RadioAnchorGridAdapter extends BaseAdapter {
    private Context context;
    private List<RecommendBean.ConBean.DetailListBean> list;

    public RadioAnchorGridAdapter(Context context, List<RecommendBean.ConBean.DetailListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid can be built before data arrives; getItem and
        // getView index the list directly.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // Only the inflated cell is recycled; its three child views are looked up again on every
        // call because no holder is kept in a tag.
        if (v == null) {
            v = View.inflate(context, R.layout.item_radio_anchor_grid, null);
        }
        ImageView icon = (ImageView) v.findViewById(R.id.iv_anchor_grid_icon);
        TextView name = (TextView) v.findViewById(R.id.tv_anchor_grid_name);
        TextView fans = (TextView) v.findViewById(R.id.tv_anchor_grid_fans);
        RecommendBean.ConBean.DetailListBean bean = list.get(position);
        name.setText(bean.getName());
        // The fan figure comes from clickCount, e.g. a clickCount of 120 shows as 粉丝 120.
        fans.setText("粉丝 " + bean.getClickCount());
        // Without a logo the default drawable is set directly, so a recycled cell does not keep
        // the previous anchor's avatar.
        if (!TextUtils.isEmpty(bean.getLogo())) {
            YPic.with(context).into(icon).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.default_no).load(bean.getLogo());
        } else {
            icon.setImageResource(R.drawable.default_no);
        }
        return v;
    }
}
