/*
 * Shows a grid of comment images, one ImgListBean per item. Each url is loaded through YPic into
 * the item's ImageView, with a placeholder drawable shown until it loads. Reused views keep their
 * ViewHolder in the view's tag.
 */
package com.calvetia.reducefat.module.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YAdapter;
import com.brinonor.library.rx.bean.discover.ImgListBean;
import com.calvetia.reducefat.R;

import java.util.List;

public class GridPicAdapter extends YAdapter<ImgListBean>
{

    public GridPicAdapter(final Context context, List<ImgListBean> dataList)
    {
        super(context, dataList, R.layout.item_comment_pic, null);
        setBinder(new ViewBind()
        {
            @Override
            public void bindData(int position, View view, ViewGroup parent, boolean viewIsNull)
            {
                ViewHolder holder;
                // viewIsNull means a new view was inflated, so a holder is made and stored as its
                // tag. Otherwise the holder is read back from the tag and no lookups are repeated.
                if (viewIsNull)
                {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else
                {
                    holder = (ViewHolder) view.getTag();
                }

                // position indexes the adapter's current list, so the bean always matches the row
                // being drawn.
                ImgListBean bean = getList().get(position);
                YPic.with(context)
                        .into(holder.picImg)
                        .placeHolder(R.drawable.default_play)
                        .load(bean.getUrl());
            }
        });
    }

    static class ViewHolder
    {
        @Bind(R.id.pic_img)
        ImageView picImg;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }

}
