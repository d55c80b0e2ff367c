/*
 * Turns recommend detail entries into list rows showing cover, name, description and anchor names.
 * Only type "3" entries get a play button. bindData reuses the ViewHolder stored in the view tag,
 * reads the entry at the position from getList(), and fills the row. The play button calls the
 * IFastPlay callback set through setFastPlay, and reads that field when tapped.
 */
package com.calvetia.reducefat.module.listen;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YAdapter;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.homepage.choiceness.IFastPlay;

import java.util.List;

/**
 * 听广播分组的列表（layout_list_common 的 listView）：封面、名称、简介、主播（没有时显示“暂无”）。
 * 专辑（type "3"）显示播放按钮，点按钮交给 fastPlay 快速播放整张专辑（单曲点行本身就点播）；
 * 点行本身由 ListenRadioAdapter 的 TypedOnItemClickListener 处理，getItem 返回该条数据。
 * 列表可以为 null（按空处理）。
 */
public class ListViewRadioAdapter extends YAdapter<RecommendBean.ConBean.DetailListBean> {
    /**
     * Looked up on each tap, so it can be set after the list is shown; while null, the play button
     * does nothing.
     */
    private IFastPlay fastPlay;

    public ListViewRadioAdapter(final Context context, List<RecommendBean.ConBean.DetailListBean> list) {
        super(context, list, R.layout.item_listen_list_radio, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(final int position, View view, ViewGroup parent, boolean viewIsNull) {
                ViewHolder holder;
                // The holder is built once per inflated view and stored in its tag; recycled rows
                // read it back.
                if (viewIsNull) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                final RecommendBean.ConBean.DetailListBean bean = getList().get(position);
                holder.nameTxt.setText(bean.getName());
                holder.desTxt.setText(bean.getDescriptions());
                // TextUtils.isEmpty covers both null and "", so either case shows the fallback
                // text instead of an empty anchor line.
                holder.anchorTxt.setText(TextUtils.isEmpty(bean.getUserNames()) ? "暂无" : bean.getUserNames());
                YPic.with(context).into(holder.logoImg).placeHolder(R.drawable.default_play).load(bean.getLogo());
                if ("3".equals(bean.getType())) {
                    holder.playImg.setVisibility(View.VISIBLE);
                    // Captures this bind's bean and position; rebinding the row replaces this
                    // listener with one for the new entry.
                    holder.playImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (fastPlay != null) {
                                fastPlay.play(bean, position);
                            }
                        }
                    });
                } else {
                    // Recycled rows may carry an earlier album's visible button and listener, so
                    // both are reset.
                    holder.playImg.setVisibility(View.GONE);
                    holder.playImg.setOnClickListener(null);
                }
            }
        });
    }

    public void setFastPlay(IFastPlay fastPlay) {
        this.fastPlay = fastPlay;
    }

    static class ViewHolder {
        ImageView logoImg;
        ImageView playImg;
        TextView nameTxt;
        TextView desTxt;
        TextView anchorTxt;

        ViewHolder(View view) {
            logoImg = (ImageView) view.findViewById(R.id.listen_item_logo);
            playImg = (ImageView) view.findViewById(R.id.listen_item_play);
            nameTxt = (TextView) view.findViewById(R.id.listen_item_name);
            desTxt = (TextView) view.findViewById(R.id.listen_item_des);
            // listen_item_anchor is the one view this row adds over the grid cells; it must exist
            // in item_listen_list_radio.
            anchorTxt = (TextView) view.findViewById(R.id.listen_item_anchor);
        }
    }
}
