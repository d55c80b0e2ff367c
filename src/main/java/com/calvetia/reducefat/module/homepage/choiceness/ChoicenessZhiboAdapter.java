/*
 * Shows recommendation entries as rows of the item_zhibo_home layout with a column name, anchor
 * names, a formatted view count and a cover image. A holder is built on a row's first bind and
 * kept in the row's tag for later binds. Unlike the video adapter, this one has no click handling
 * and no timer.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YAdapter;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.util.ConvertUtils;

import java.util.List;

public class ChoicenessZhiboAdapter extends YAdapter<RecommendBean.ConBean.DetailListBean> {
    /**
     * layoutName is accepted here, but the binder never reads it.
     */
    public ChoicenessZhiboAdapter(final Context context, List<RecommendBean.ConBean.DetailListBean> data, String layoutName) {
        super(context, data, R.layout.item_zhibo_home, null);
        setBinder(new ViewBind() {
            // viewIsNull marks a freshly inflated row, and only then is a new holder created and
            // stored in the tag; reused rows get their holder back from the tag.
            public void bindData(int position, View view, ViewGroup parent, boolean viewIsNull) {
                ViewHolder holder;
                if (viewIsNull) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                // A null entry skips binding, so a recycled row keeps the texts and image it
                // showed before.
                final RecommendBean.ConBean.DetailListBean bean = getList().get(position);
                if (null != bean) {
                    holder.zhibo_home_columname.setText(bean.getDescriptions());
                    holder.zhibo_home_anchor_name.setText(bean.getUserNames());
                    holder.zhibo_home_count.setText(ConvertUtils.getFormatNumString(String.valueOf(bean.getClickCount())));
                    // The cover is center-cropped, and the placeholder drawable fills the view
                    // until the logo image has loaded.
                    YPic.with(context).into(holder.zhibo_home_image)
                            .scaleType(YPic.Scale.CENTER_CROP)
                            .placeHolder(R.drawable.icon_radio_24_live_bg)
                            .load(bean.getLogo());

                }
            }
        });
    }

    /**
     * The annotated ids must match the ones ChoicenessZhiboAdapter$ViewHolder$$ViewBinder looks
     * up.
     */
    static class ViewHolder {
        @Bind(R.id.zhibo_home_image)
        ImageView zhibo_home_image; //直播图片
        @Bind(R.id.zhibo_home_columname)
        TextView zhibo_home_columname; //栏目名称
        @Bind(R.id.zhibo_home_anchor_name)
        TextView zhibo_home_anchor_name; //主播名称
        @Bind(R.id.zhibo_home_count)
        TextView zhibo_home_count; //观看人数

        /**
         * ButterKnife.bind fills all four fields from the row's root view, and it throws if any of
         * them is missing.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
