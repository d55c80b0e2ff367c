/*
 * Binds followed anchors to the same row layout the anchor list uses, but read-only: the follow
 * control is hidden, and only photo, name, fan label and fan count are filled. Each row is built
 * once and then recycled through a view holder stored in its tag.
 */
package com.calvetia.reducefat.module.anchor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvetia.reducefat.Api.anchor.bean.AnchorListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.util.ImageUtil;

import java.util.List;

public class MyFollowAnchorAdapter extends BaseAdapter {

    private List<AnchorListBean.AnchorBean> list;
    Context context;
    private LayoutInflater inflater;

    public MyFollowAnchorAdapter(Context context, List<AnchorListBean.AnchorBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        // Sets ImageUtil's static imageLoader field from the ImageLoader singleton each time an
        // adapter is built.
        ImageUtil.imageLoader = ImageLoader.getInstance();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AnchorViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new AnchorViewHolder();
            convertView = inflater.inflate(R.layout.activity_anchor_item, parent, false);
            viewHolder.im_anchor_photo = (ImageView) convertView.findViewById(R.id.im_anchor_photo);
            viewHolder.tv_anchor_name = (TextView) convertView.findViewById(R.id.tv_anchor_name);
            viewHolder.tv_fans_nick_name = (TextView) convertView.findViewById(R.id.tv_fans_nick_name);
            viewHolder.tv_fans_num = (TextView) convertView.findViewById(R.id.tv_fans_num);
            viewHolder.follow_anchor_lly = (LinearLayout) convertView.findViewById(R.id.follow_anchor_lly);
            // Hidden once at inflation and never shown again here, so recycled rows keep it hidden
            // too.
            viewHolder.follow_anchor_lly.setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AnchorViewHolder) convertView.getTag();
        }
        if (StringUtils.isNotEmpty(list.get(position).getAnchorpersonPic())) {
            YPic.with(context).shape(YPic.Shape.CIRCLE).into(viewHolder.im_anchor_photo).load(list.get(position).getAnchorpersonPic());
        } else {
            // Clears the image so a recycled row does not keep the previous anchor's photo when
            // this one has none.
            viewHolder.im_anchor_photo.setImageDrawable(null);
        }
        viewHolder.tv_anchor_name.setText(list.get(position).getAnchorpersonName());
        // An empty or null nickname falls back to a fixed label; both branches end with a
        // full-width colon.
        if (TextUtils.isEmpty(list.get(position).getFansNickName())) {
            viewHolder.tv_fans_nick_name.setText("粉丝：");
        } else {
            viewHolder.tv_fans_nick_name.setText(list.get(position).getFansNickName() + "：");
        }
        // Appending an empty string turns the int fan count into text; passing the int alone would
        // be read as a string resource id.
        viewHolder.tv_fans_num.setText(list.get(position).getFansNum() + "");
        return convertView;
    }

    private final class AnchorViewHolder {
        private ImageView im_anchor_photo;
        private TextView tv_anchor_name;
        private TextView tv_fans_nick_name;
        private TextView tv_fans_num;
        private LinearLayout follow_anchor_lly;
    }

}
