/*
 * Binds paid-album entries from a list into rows of a list view. Each row shows the album name, a
 * listen count joined with anchor names, the amount and a logo, plus either an expiry date or an
 * expired label with a button. A row holder is created once per inflated view, cached in the
 * view's tag and reused when the view is recycled. Tapping the row or the button opens the album
 * screen for that entry, or shows a toast if the entry is marked deleted; the button also passes
 * showBuy to that screen.
 */
package com.calvetia.reducefat.module.mine.shoppingCar;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YAdapter;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.album.AlbumPayedListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.single.AlbumActivity;
import com.calvetia.reducefat.util.FormatUtil;

import java.util.List;

public class ShoppingCarAdapter extends YAdapter<AlbumPayedListBean.ConBean> {

    public ShoppingCarAdapter(final Context context, List<AlbumPayedListBean.ConBean> list) {
        super(context, list, R.layout.shoppingcar_item, null);


        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View view, ViewGroup parent, boolean isNullConvertView) {
                ViewHolder holder;
                // A fresh view gets a new holder stored in its tag, and a recycled view takes the
                // holder back from its tag, so nothing else may overwrite that tag.
                if (isNullConvertView) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }

                // Reads from the list returned by getList, which the activity clears and appends
                // to before calling notifyDataSetChanged.
                final AlbumPayedListBean.ConBean bean = getList().get(position);

                holder.nameTxt.setText(bean.getColumnName());

                // The text is the listen count as formatted by FormatUtil, then the fixed
                // separator text, then the anchor names as joined by UserInfo.
                holder.hostTxt.setText(FormatUtil.getTenThousandNum(bean.getListenNum()) + "次播放 | " + UserInfo.getAnchorpersonName(bean.getAnchorpersonList()));

                holder.moneyTxt.setText(String.valueOf(bean.getAmount()));

                YPic.with(context).into(holder.img).load(bean.getLogoUrl());

                // Listeners are set again on every bind because views are recycled; each one
                // captures this position's bean, so a reused view never opens the previous entry.
                holder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A deleteStatus of 1 only shows the deleted toast; any other value opens
                        // the album screen.
                        if (bean.getDeleteStatus() == 1) {
                            YToast.shortToast(context, "专辑已被删除");
                        } else {

                            Intent intent = new Intent(context, AlbumActivity.class);
                            intent.putExtra("zjId", bean.getColumnId());
                            // Same extras as the row click below, plus showBuy set to true; the
                            // provider code is a fixed string.
                            intent.putExtra("providerCode", "3010");
                            intent.putExtra("showBuy", true);
                            context.startActivity(intent);
                        }
                    }
                });

                // Any status other than 1 shows the button and the expired label, while status 1
                // hides the button and shows the expiry date, so the button appears only on
                // expired entries.
                if (bean.getStatus() != 1) {
                    holder.btn.setVisibility(View.VISIBLE);
                    holder.dateTxt.setText("已过期");
                } else {
                    holder.btn.setVisibility(View.GONE);
                    holder.dateTxt.setText("(有效期至" + bean.getExpireDate() + ")");
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.getDeleteStatus() == 1) {
                            YToast.shortToast(context, "专辑已被删除");
                        } else {

                            Intent intent = new Intent(context, AlbumActivity.class);
                            intent.putExtra("zjId", bean.getColumnId());
                            intent.putExtra("providerCode", "3010");
                            context.startActivity(intent);
                        }
                    }
                });

            }
        });
    }

    /**
     * Holds the six views of one row, which ButterKnife fills in the constructor through the view
     * binder; layout has no binding and stays null.
     */
    static class ViewHolder {
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.name_txt)
        TextView nameTxt;
        @Bind(R.id.host_txt)
        TextView hostTxt;
        @Bind(R.id.date_txt)
        TextView dateTxt;
        @Bind(R.id.btn)
        Button btn;
        @Bind(R.id.money_txt)
        TextView moneyTxt;

        LinearLayout layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
