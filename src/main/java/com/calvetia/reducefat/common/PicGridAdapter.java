/*
 * Shows a grid of images from a list of ImgListBean items. Each cell loads its URL into an
 * ImageView with a placeholder, and a tap opens BigImageActivity at that position with the whole
 * list. YAdapter inflates each cell from item_pic_grid and then calls the binder given to
 * setBinder. On a view's first use the binder creates a ViewHolder and stores it as the view's
 * tag; when the view is recycled it reads the holder back from the tag.
 */
package com.calvetia.reducefat.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YAdapter;
import com.brinonor.library.rx.bean.discover.ImgListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.bigimage.BigImageActivity;

import java.io.Serializable;
import java.util.List;

public class PicGridAdapter extends YAdapter<ImgListBean> {


    public PicGridAdapter(final Context context, List<ImgListBean> dataList) {
        super(context, dataList, R.layout.item_pic_grid, null);
        this.setBinder(new ViewBind() {

            @Override
            public void bindData(final int position, View convertView, ViewGroup parent, boolean firstCreate) {
                ViewHolder viewHolder;
                if (firstCreate) {
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                }else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // The click listener is set again on every bind, so a recycled cell opens the
                // position it shows now and not the one it first showed.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list goes under "list" and the index under "position", the keys
                        // BigImageActivity reads. The cast to Serializable throws
                        // ClassCastException if the list object does not implement it.
                        context.startActivity(new Intent(context, BigImageActivity.class)
                                .putExtra("list",(Serializable) getList())
                                .putExtra("position",position));
                    }
                });
                // The item comes from the dataList captured by the constructor, while the click
                // handler sends getList(). The two stay in step only while they refer to the same
                // list.
                ImgListBean imgListBean = dataList.get(position);
                YPic.with(context)
                        .into(viewHolder.picImg)
                        .placeHolder(R.drawable.default_play)
                        .load(imgListBean.getUrl());
            }
        });
    }

    static class ViewHolder {
        @Bind(R.id.pic_img)
        ImageView picImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
