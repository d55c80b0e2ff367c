/*
 * Adapts recommendation detail entries into square tiles showing each anchor's photo, cropped to
 * fill the tile, and the name. Like the circular variant it reads the caller's list directly, and
 * a null list means zero tiles.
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
 * 推荐页“主播”栏目（类型 10，布局 0）的方格：主播照片（方图）和名字。点击由栏目的 TypedOnItemClickListener 处理
 */
public class RadioAnchorSquareGridAdapter extends BaseAdapter {
    private Context context;
    private List<RecommendBean.ConBean.DetailListBean> list;

    public RadioAnchorSquareGridAdapter(Context context, List<RecommendBean.ConBean.DetailListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero tiles; the other methods index the list without a null check and
        // are only asked for positions below this count.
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
        // Only the inflated tile is recycled; both child views are found again on each call.
        if (v == null) {
            v = View.inflate(context, R.layout.item_radio_anchor_square, null);
        }
        ImageView img = (ImageView) v.findViewById(R.id.iv_anchor_square_img);
        TextView name = (TextView) v.findViewById(R.id.tv_anchor_square_name);
        RecommendBean.ConBean.DetailListBean bean = list.get(position);
        name.setText(bean.getName());
        if (!TextUtils.isEmpty(bean.getLogo())) {
            // The CENTER_CROP scale fills the square and trims the longer side, so photos of any
            // aspect ratio keep their proportions.
            YPic.with(context).into(img).scaleType(YPic.Scale.CENTER_CROP).placeHolder(R.drawable.default_no).load(bean.getLogo());
        } else {
            img.setImageResource(R.drawable.default_no);
        }
        return v;
    }
}
