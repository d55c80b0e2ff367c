/*
 * Binds favourite song rows, each showing the song name, album name and logo from
 * SongItem.songBean. While the static FavoriteMainActivity.bEditing flag is set, each row shows a
 * check image. Tapping it flips that item's bChecked, redraws the list and calls the registered
 * IItemClick so the page can recount its selection. The flag is read at bind time, so rows change
 * only after the adapter is redrawn.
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
 * 我的收藏---节目（单曲）列表。编辑模式（FavoriteMainActivity.bEditing）下显示勾选框，点勾选框切换 bChecked
 * 并通知 IItemClick，由页面更新全选状态。
 */
public class FavoriteAdapter extends YAdapter<FavoriteMainActivity.SongItem> {

    /**
     * Fired after any row's check state flips. It carries no position, so the listener must scan
     * the items' bChecked flags itself.
     */
    public interface IItemClick {
        void click();
    }

    private IItemClick itemClick;

    public FavoriteAdapter(final Context context, List<FavoriteMainActivity.SongItem> list) {
        // The binder is null here and set just below. An anonymous binder passed into super could
        // not use this adapter's getList or notifyDataSetChanged.
        super(context, list, R.layout.item_favorite_song, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View v, ViewGroup parent, boolean viewIsNull) {
                final FavoriteMainActivity.SongItem item = getList().get(position);
                ImageView checkImg = (ImageView) v.findViewById(R.id.favorite_check_img);
                ImageView logoImg = (ImageView) v.findViewById(R.id.favorite_logo_img);
                TextView nameTxt = (TextView) v.findViewById(R.id.favorite_name_txt);
                TextView albumTxt = (TextView) v.findViewById(R.id.favorite_album_txt);

                nameTxt.setText(item.songBean.getSongName());
                albumTxt.setText(item.songBean.getAlbumName());
                YPic.with(context).into(logoImg).placeHolder(R.drawable.default_no).load(item.songBean.getLogo());

                if (FavoriteMainActivity.bEditing) {
                    checkImg.setVisibility(View.VISIBLE);
                    // Both check states are set explicitly because row views are recycled and
                    // could otherwise keep a stale tick.
                    checkImg.setImageResource(item.bChecked ? R.drawable.check_select : R.drawable.check_noselect);
                    // The listener is replaced on every bind, so a recycled view always toggles
                    // the item now bound at its position.
                    checkImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            item.bChecked = !item.bChecked;
                            // Redraws all rows so the tapped image shows the new state.
                            notifyDataSetChanged();
                            // A listener is optional. Without one the toggle still happens, but
                            // the page is not told.
                            if (itemClick != null) {
                                itemClick.click();
                            }
                        }
                    });
                } else {
                    // GONE, not INVISIBLE, also removes the space the check image takes outside
                    // edit mode.
                    checkImg.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setItemClick(IItemClick itemClick) {
        this.itemClick = itemClick;
    }
}
