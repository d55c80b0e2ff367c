/*
 * Grid adapter for a recommendation section shown two items per row. It builds on YAdapter with
 * one item layout and fills each item through a bind callback. The callback binds a new ViewHolder
 * with ButterKnife and fills title, description and picture. It then adjusts visibility based on
 * the section's layout name and the item's type string. The play button reports two user actions
 * and hands the item to the optional IFastPlay callback.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.pic.YImageView;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YAdapter;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.util.Util;

import java.util.List;

public class ChoicenessDoubleGridAdapter extends YAdapter<RecommendBean.ConBean.DetailListBean> {

    /**
     * Compared against two literal section names inside the bind callback to decide whether price
     * or the hot-content block is shown.
     */
    private String layoutName;
    static class ViewHolder {
        @Bind(R.id.pic_img)
        YImageView picImg;
        @Bind(R.id.play_img)
        ImageView playImg;
        @Bind(R.id.title_txt)
        TextView titleTxt;
        @Bind(R.id.content_txt)
        TextView contentTxt;
        @Bind(R.id.txt_duration)
        TextView durationTxt;
        @Bind(R.id.overlay_img)
        ImageView overlayImg;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.ll_hotcontent)
        LinearLayout llHotContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * May be null. Only the last play listener checks it; the earlier ones call it directly.
     */
    private IFastPlay fastPlay;

    public IFastPlay getFastPlay() {
        return fastPlay;
    }

    public void setFastPlay(IFastPlay fastPlay) {
        this.fastPlay = fastPlay;
    }

    public ChoicenessDoubleGridAdapter(final Context context,
                                       List<RecommendBean.ConBean.DetailListBean> dataList,
                                       final String id, final String layoutName) {
        // Passes null as the binder and installs the real one right after through setBinder, so
        // that binder can reach layoutName, id and context.
        super(context, dataList, R.layout.choiceness_grid_double_item, null);
        this.layoutName = layoutName;
        this.setBinder(new YAdapter.ViewBind() {
            @Override
            public void bindData(final int position, View view, ViewGroup viewGroup, boolean b) {
                // A holder is created and bound with ButterKnife on every bind, rather than being
                // cached on the view.
                ViewHolder viewHolder = new ViewHolder(view);
                final RecommendBean.ConBean.DetailListBean bean = getList().get(position);

                viewHolder.titleTxt.setText(bean.getName());
                if (!TextUtils.isEmpty(bean.getDescriptions())) {
                    viewHolder.contentTxt.setVisibility(View.VISIBLE);
                    viewHolder.contentTxt.setText(bean.getDescriptions());
                } else {
                    viewHolder.contentTxt.setVisibility(View.GONE);
                }
                // Loads the logo into the picture view, passing 178 by 106 to resize and showing
                // default_play until it arrives.
                YPic.with(context).into(viewHolder.picImg).resize(178, 106)
                        .placeHolder(R.drawable.default_play)
                        .load(getList().get(position).getLogo());
                if ("热销商品".equals(layoutName)) {
                    viewHolder.llHotContent.setVisibility(View.GONE);
                    viewHolder.tvPrice.setVisibility(View.VISIBLE);
                }
                // The later type branch can undo this choice. For an item that is not type "12",
                // titleTxt is made visible again further down even though this block hid it.
                if ("热门内容".equals(layoutName)) {
                    viewHolder.titleTxt.setVisibility(View.GONE);
                    viewHolder.llHotContent.setVisibility(View.VISIBLE);
                    viewHolder.tvPrice.setVisibility(View.GONE);
                }
                if ("4".equals(getList().get(position).getType())) {
                    viewHolder.playImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fastPlay.play(bean, position);
                        }
                    });
                }
                // Type "12" items get two-line content and the other types single-line content. An
                // item that Util.isAlbum accepts is switched back to two lines at the end.
                if ("12".equals(getList().get(position).getType())) {
                    viewHolder.playImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fastPlay.play(bean, position);
                        }
                    });
                    viewHolder.contentTxt.setSingleLine(false);
                    viewHolder.contentTxt.setLines(2);
                } else {
                    viewHolder.contentTxt.setSingleLine(true);
                }
                // Set unconditionally after the typed listeners above, so it replaces them. Every
                // play click reports the two actions and then calls fastPlay only if it is set.
                viewHolder.playImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UploadUserAction.UploadAction("0", bean.getAlbumId(),
                                bean.getProviderCode(), "3", "ChoicenessGridViewAdapter_1", "5");
                        UploadUserAction.UploadAction(id, bean.getAlbumId(), bean.getProviderCode(),
                                "13", "ChoicenessGridViewAdapter_2");
                        if (fastPlay != null) {
                            fastPlay.play(bean, position);
                        }
                    }
                });
                String type = bean.getType();
                // Type "12" shows the name in the content line instead of the title, together with
                // the play button and overlay. Every other type hides the duration, play button
                // and overlay and shows the title.
                if ("12".equals(type)) {
                    viewHolder.contentTxt.setText(bean.getName());
                    viewHolder.contentTxt.setVisibility(View.VISIBLE);
                    viewHolder.titleTxt.setVisibility(View.GONE);

                    viewHolder.playImg.setVisibility(View.VISIBLE);
                    viewHolder.overlayImg.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.durationTxt.setVisibility(View.GONE);
                    viewHolder.titleTxt.setVisibility(View.VISIBLE);

                    viewHolder.playImg.setVisibility(View.GONE);
                    viewHolder.overlayImg.setVisibility(View.GONE);
                }
                // Evaluated last, so for album types it overrides the hidden play button and
                // overlay from the branch above and forces two content lines.
                if (Util.isAlbum(type)) {
                    viewHolder.playImg.setVisibility(View.VISIBLE);
                    viewHolder.overlayImg.setVisibility(View.VISIBLE);

                    viewHolder.contentTxt.setSingleLine(false);
                    viewHolder.contentTxt.setLines(2);
                }
            }
        });
    }
}
