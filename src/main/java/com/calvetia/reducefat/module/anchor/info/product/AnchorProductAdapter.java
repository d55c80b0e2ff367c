/*
 * Turns a list of album entries into rows with a cover image and a column name, caching each row's
 * views in a holder so recycled rows skip their lookups. The list is kept by reference and read on
 * every call.
 */
package com.calvetia.reducefat.module.anchor.info.product;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.calvetia.reducefat.Api.anchor.bean.AnchorProductListBean;
import com.calvetia.reducefat.R;

import java.util.List;

/**
 * 主播详情页“作品”tab 的列表：每行一个专辑（封面 + 名称），点击由详情页打开专辑页
 */
public class AnchorProductAdapter extends BaseAdapter {
    private List<AnchorProductListBean.ConBean> list;
    private Context context;

    public AnchorProductAdapter(Context context, List<AnchorProductListBean.ConBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, since size is called on it directly; pass an empty list when
        // there is no data.
        return list.size();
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
        ViewHolder holder;
        // A new row is inflated and its two views stored in a holder set as the tag; recycled rows
        // get the holder back from the tag.
        if (v == null) {
            holder = new ViewHolder();
            v = View.inflate(context, R.layout.item_anchor_product, null);
            holder.ivPic = (ImageView) v.findViewById(R.id.iv_product_pic);
            holder.tvName = (TextView) v.findViewById(R.id.tv_product_name);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        AnchorProductListBean.ConBean bean = list.get(position);
        // The row title is the entry's column name.
        holder.tvName.setText(bean.getColumnName());
        // 复用的行先换回默认图，没有封面时不残留上一行的图
        if (!TextUtils.isEmpty(bean.getColumnImg())) {
            YPic.with(context).into(holder.ivPic).placeHolder(R.drawable.default_play).load(bean.getColumnImg());
        } else {
            holder.ivPic.setImageResource(R.drawable.default_play);
        }
        return v;
    }

    /**
     * Holds the row's two views so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        private ImageView ivPic;
        private TextView tvName;
    }
}
