/*
 * Turns station entries into grid cells that show only a logo and a name, with no play button or
 * callback. The ViewBind keeps a ViewHolder in the view tag on first inflation and reads the entry
 * for each position from getList() on every bind.
 */
package com.calvetia.reducefat.module.listen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YAdapter;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;

import java.util.List;

/**
 * 听广播的电台网格（type 7 的分组，三列或四列）：每格一个电台，显示台标和名称。
 * 点格子由 ListenRadioAdapter 按 linkType 进入电台页。列表可以为 null（按空处理）。
 */
public class GridThreeRadioAdapter extends YAdapter<RecommendBean.ConBean.DetailListBean> {

    public GridThreeRadioAdapter(final Context context, List<RecommendBean.ConBean.DetailListBean> list) {
        super(context, list, R.layout.item_listen_grid_radio, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View view, ViewGroup parent, boolean viewIsNull) {
                ViewHolder holder;
                // A new view creates and tags its holder; a recycled one takes it back from the
                // tag.
                if (viewIsNull) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                RecommendBean.ConBean.DetailListBean bean = getList().get(position);
                holder.nameTxt.setText(bean.getName());
                // default_play is shown as the placeholder for the logo, so a recycled cell does
                // not keep the previous station's image while the new one loads.
                YPic.with(context).into(holder.logoImg).placeHolder(R.drawable.default_play).load(bean.getLogo());
            }
        });
    }

    static class ViewHolder {
        ImageView logoImg;
        TextView nameTxt;

        ViewHolder(View view) {
            // Both ids must exist in item_listen_grid_radio.
            logoImg = (ImageView) view.findViewById(R.id.listen_item_logo);
            nameTxt = (TextView) view.findViewById(R.id.listen_item_name);
        }
    }
}
