/*
 * Binds one page of gifts into grid cells that show a name, an icon and a price. The cell whose
 * page and slot match the shared GiftConstant.point gets a yellow outline. The pager sets point on
 * a tap and refreshes, so the outline follows the last tapped gift. ViewHolder keeps each cell's
 * views and its original background.
 */
package com.calvetia.reducefat.components.gift;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YAdapter;
import com.calvetia.reducefat.Api.gift.GiftBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.util.FormatUtil;

import java.util.List;

/**
 * 礼物选择界面 GridView 适配器
 */
public class GiftGridViewAdapter extends YAdapter<GiftBean> {

    public GiftGridViewAdapter(final Context context, final List<GiftBean> dataList, final int index) {
        super(context, dataList, R.layout.item_gift_grid, null);

        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View view, ViewGroup parent, boolean viewIsNull) {
                ViewHolder holder;

                // When viewIsNull is true the cell is treated as new, so a holder is built and
                // kept in its tag; otherwise the recycled cell's tagged holder is reused.
                if (viewIsNull) {
                    // 获取 ViewHolder，缓存数据
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }

                GiftBean bean = getList().get(position);

                // point.x holds the selected page and point.y the slot within it; for example,
                // point (1, 3) outlines the fourth cell, and only in the adapter created with
                // index 1.
                if (GiftConstant.point.x == index && GiftConstant.point.y == position) {
                    holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_square_yellow_empty));
                } else {
                    // A recycled cell may still carry an old outline, so each unselected cell gets
                    // back the background captured when its holder was made.
                    holder.itemLayout.setBackgroundDrawable(holder.defaultBackground);
                }

                holder.JFLayout.setVisibility(View.VISIBLE);
                holder.moneyLayout.setVisibility(View.GONE);
                holder.nameTxt.setText(bean.getPresentName());

                YPic.with(context).into(holder.img).shape(YPic.Shape.SQUARE).load(bean.getPresentIcon());

                // RMB costs are parsed as a number and formatted by FormatUtil before the yuan
                // sign is added; JF costs appear as stored, followed by the bean's money name.
                if ("RMB".equals(bean.getPresentType())) {
                    holder.text.setText(FormatUtil.getFormatMoney(Double.parseDouble(bean.getPresentCost())) + "元");
                } else if ("JF".equals(bean.getPresentType())) {
                    holder.text.setText(bean.getPresentCost() + bean.getMoneyName());
                }
            }
        });
    }

    static class ViewHolder {
        @Bind(R.id.img)
        ImageView   img;
        @Bind(R.id.name_txt)
        TextView    nameTxt;
        @Bind(R.id.text)
        TextView    text;
        @Bind(R.id.JF_layout)
        RelativeLayout JFLayout;
        @Bind(R.id.money_txt)
        TextView moneyTxt;
        @Bind(R.id.money_layout)
        LinearLayout moneyLayout;
        @Bind(R.id.item_layout)
        LinearLayout itemLayout;
        Drawable defaultBackground;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Read after ButterKnife.bind, because itemLayout is null until then.
            defaultBackground = itemLayout.getBackground();
        }
    }
}
