/*
 * Turns TV on-demand episode items into rows with a logo and a name. The ViewBind keeps a
 * ViewHolder in each view's tag and, on every bind, reads the item at the position from getList()
 * and loads its logo URL with the default_play placeholder.
 */
package com.calvetia.reducefat.module.listen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YAdapter;
import com.brinonor.library.helper.user.TVDemandBean;
import com.calvetia.reducefat.R;

import java.util.List;

/**
 * 电视点播的剧集列表：每行一集，显示封面和名称。列表由 TVDemandActivity 持有并原地刷新。
 */
public class TVDemandAdapter extends YAdapter<TVDemandBean.TVDemandItem> {

    public TVDemandAdapter(final Context context, List<TVDemandBean.TVDemandItem> list) {
        super(context, list, R.layout.item_listen_tv_demand, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View view, ViewGroup parent, boolean viewIsNull) {
                ViewHolder holder;
                // Only a newly inflated view creates its holder; reused views get it from the tag.
                if (viewIsNull) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                TVDemandBean.TVDemandItem item = getList().get(position);
                holder.nameTxt.setText(item.getName());
                // The placeholder covers the previous episode's image on a reused row while the
                // new logo loads.
                YPic.with(context).into(holder.logoImg).placeHolder(R.drawable.default_play).load(item.getLogoUrl());
            }
        });
    }

    static class ViewHolder {
        ImageView logoImg;
        TextView nameTxt;

        ViewHolder(View view) {
            // These ids belong to item_listen_tv_demand and differ from the listen_item_* ids used
            // by the other adapters.
            logoImg = (ImageView) view.findViewById(R.id.iv_demand_logo);
            nameTxt = (TextView) view.findViewById(R.id.tv_demand_name);
        }
    }
}
