/*
 * Binds favourite album rows, showing the column name, the album logo and an update marker when
 * hasUpdate is above 0. Edit mode works as in the song list. The static
 * FavoriteMainActivity.bEditing flag, read on each bind, decides whether the check image shows.
 * Tapping it flips the AlbumItem's bChecked, redraws the list and notifies the IItemClick set
 * through setItemClick.
 */
package com.calvetia.reducefat.module.mine.favorite;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YAdapter;
import com.calvetia.reducefat.R;

import java.util.List;

/**
 * 我的收藏---专辑列表。编辑模式（FavoriteMainActivity.bEditing）下显示勾选框，点勾选框切换 bChecked
 * 并通知 IItemClick，由页面更新全选状态。
 */
public class FavoriteAlbumAdapter extends YAdapter<FavoriteMainActivity.AlbumItem> {

    /**
     * Has no arguments. The page must check every AlbumItem's bChecked to learn what is selected
     * now.
     */
    public interface IItemClick {
        void click();
    }

    private IItemClick itemClick;

    public FavoriteAlbumAdapter(final Context context, List<FavoriteMainActivity.AlbumItem> list) {
        // The binder is null here and set right after. An anonymous binder passed to super could
        // not refer to this adapter's getList or notifyDataSetChanged.
        super(context, list, R.layout.item_favorite_album, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View v, ViewGroup parent, boolean viewIsNull) {
                // getList is the list given to the constructor, so flipping bChecked here changes
                // the caller's items directly.
                final FavoriteMainActivity.AlbumItem item = getList().get(position);
                ImageView checkImg = (ImageView) v.findViewById(R.id.favorite_check_img);
                ImageView logoImg = (ImageView) v.findViewById(R.id.favorite_logo_img);
                TextView nameTxt = (TextView) v.findViewById(R.id.favorite_name_txt);
                TextView updateTxt = (TextView) v.findViewById(R.id.favorite_update_txt);

                nameTxt.setText(item.albumBean.getColumnName());
                // 专辑有新节目时显示“更新”
                updateTxt.setVisibility(item.albumBean.getHasUpdate() > 0 ? View.VISIBLE : View.GONE);
                YPic.with(context).into(logoImg).placeHolder(R.drawable.default_no).load(item.albumBean.getLogo());

                if (FavoriteMainActivity.bEditing) {
                    checkImg.setVisibility(View.VISIBLE);
                    // Each bind sets the ticked or unticked image, so a reused row never shows the
                    // previous album's state.
                    checkImg.setImageResource(item.bChecked ? R.drawable.check_select : R.drawable.check_noselect);
                    // A fresh listener per bind captures the item at this position, which keeps
                    // recycled views toggling the right album.
                    checkImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            item.bChecked = !item.bChecked;
                            // Redraws the whole list so the flipped image appears.
                            notifyDataSetChanged();
                            // Skipped when no listener was set; the item's state still changes.
                            if (itemClick != null) {
                                itemClick.click();
                            }
                        }
                    });
                } else {
                    // Outside edit mode the image is hidden and takes no space.
                    checkImg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns notification off.
     */
    public void setItemClick(IItemClick itemClick) {
        this.itemClick = itemClick;
    }
}
