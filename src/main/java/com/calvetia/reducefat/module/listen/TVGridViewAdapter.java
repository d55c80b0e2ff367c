/*
 * Turns TV resource items into grid cells with an icon and a name. bindData reuses the ViewHolder
 * held in the view tag, or creates and tags one for a new view, and fills it from the item at the
 * position in getList(), loading the icon with the default_play placeholder.
 */
package com.calvetia.reducefat.module.listen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YAdapter;
import com.calvetia.reducefat.Api.listen.TVResourceBean;
import com.calvetia.reducefat.R;

import java.util.List;

/**
 * 听电视的网格：每格一个电视资源（直播频道或点播节目），显示图标和名称。
 * 列表由 ListenTVActivity 持有并原地刷新，这里只引用它。
 */
public class TVGridViewAdapter extends YAdapter<TVResourceBean.TVResourceItem> {

    public TVGridViewAdapter(final Context context, List<TVResourceBean.TVResourceItem> list) {
        super(context, list, R.layout.item_listen_tv_grid, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View view, ViewGroup parent, boolean viewIsNull) {
                ViewHolder holder;
                // A new view gets its holder stored in the tag once; recycled views read it back.
                if (viewIsNull) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                TVResourceBean.TVResourceItem item = getList().get(position);
                holder.nameTxt.setText(item.getResourceName());
                // The icon comes from getResourceIcon and the label from getResourceName; the
                // placeholder hides a reused cell's old icon while loading.
                YPic.with(context).into(holder.iconImg).placeHolder(R.drawable.default_play).load(item.getResourceIcon());
            }
        });
    }

    static class ViewHolder {
        ImageView iconImg;
        TextView nameTxt;

        ViewHolder(View view) {
            // Both ids must exist in item_listen_tv_grid.
            iconImg = (ImageView) view.findViewById(R.id.tv_resource_icon);
            nameTxt = (TextView) view.findViewById(R.id.tv_resource_name);
        }
    }
}
