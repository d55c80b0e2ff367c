/*
 * Binds picture-news items to rows through a binder callback on a generic list adapter: the row
 * layout id goes to the superclass, and the binder fills each row from the item at its position.
 */
package com.calvetia.reducefat.module.homepage.photonews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YAdapter;
import com.calvetia.reducefat.Api.photonews.PhotoNewsListBean;
import com.calvetia.reducefat.R;

import java.util.List;

/**
 * Rows of the picture-news list: cover, title and time of each item.
 */
public class PhotoNewsAdapter extends YAdapter<PhotoNewsListBean.photoNewsListItem> {

    public PhotoNewsAdapter(final Context context, List<PhotoNewsListBean.photoNewsListItem> list) {
        // The binder is set after super because it calls getList() on this adapter, which cannot
        // be referenced inside the super call, so null is passed there.
        super(context, list, R.layout.item_photo_news, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View view, ViewGroup parent, boolean isConvertViewNull) {
                // The item is read from the adapter's current list on each bind; isConvertViewNull
                // is not used and the views are looked up every time.
                PhotoNewsListBean.photoNewsListItem item = getList().get(position);
                ((TextView) view.findViewById(R.id.title_txt)).setText(item.getTitle());
                ((TextView) view.findViewById(R.id.time_txt)).setText(item.getCreateTime());
                YPic.with(context).into((ImageView) view.findViewById(R.id.cover_img))
                        .placeHolder(R.drawable.default_play).load(item.getCover());
            }
        });
    }
}
