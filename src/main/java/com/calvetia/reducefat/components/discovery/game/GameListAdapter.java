/*
 * Adapter that draws each game of a caller-owned list as a row with an image, name, type,
 * description, player count and a play button. It holds the caller's list reference, so the caller
 * changes that list and calls notifyDataSetChanged to refresh. Clicks are not handled here. They
 * go to a GameListAdapterListener with the row position, as type 0 for the whole row and type 1
 * for the play button. The listener must be set through setGameListAdapterListener before any row
 * is clicked, since the click handlers call it without checking for null.
 */
package com.calvetia.reducefat.components.discovery.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvetia.reducefat.Api.game.GameListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.util.ImageUtil;

import java.util.List;

public class GameListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<GameListBean.ConsBean> gameListBeans;
    private Context context;
    private GameListAdapterListener gameListAdapterListener;

    public GameListAdapter(List<GameListBean.ConsBean> gameListBeans, Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Keeps the caller's list itself, so later clear and addAll calls on it change what
        // getCount and getView see.
        this.gameListBeans = gameListBeans;
    }

    @Override
    public int getCount() {
        return gameListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return gameListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A recycled row already carries its ViewHolder as a tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.gamelist_item, null);
            vh.choiceness_mains = (LinearLayout) convertView
                    .findViewById(R.id.choiceness_mains);// 最外层布局
            vh.headphoness = (ImageView) convertView
                    .findViewById(R.id.headphoness);//头像
            vh.names = (TextView) convertView.findViewById(R.id.names);//游戏名称
            vh.game_type = (TextView) convertView.findViewById(R.id.game_type);
            vh.descriptions = (TextView) convertView.findViewById(R.id.descriptions);// 描述
            vh.game_number = (TextView) convertView.findViewById(R.id.game_number);// 在玩人数
            vh.game_paly = (TextView) convertView.findViewById(R.id.game_paly);// 立即游玩
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }


        // Clearing the image when there is none keeps a recycled row from showing the previous
        // game's picture.
        if (gameListBeans.get(position).getGameImg() != null) {
            ImageUtil.setImageView(gameListBeans.get(position)
                    .getGameImg(), vh.headphoness);
        } else {
            vh.headphoness.setImageDrawable(null);
        }
        // Listeners are set again on every bind so that they capture this row's position and not
        // the position the recycled view had before.
        vh.choiceness_mains.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gameListAdapterListener.setClick(position, 0);
            }
        });


        vh.names.setText(gameListBeans.get(position).getGameName());
        vh.game_type.setText(gameListBeans.get(position).getGameType());
        vh.descriptions.setText(gameListBeans.get(position)
                .getGameContent());
        // The count is shown with the suffix "在玩", so a count of 12 displays as "12在玩".
        vh.game_number.setText(gameListBeans.get(position)
                .getGameCount() + "在玩");

        vh.game_paly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameListAdapterListener.setClick(position, 1);
            }
        });

        return convertView;
    }

    /**
     * Caches one row's child views, stored as the row's tag in getView.
     */
    private final class ViewHolder {
        /**
         * 左边的图片
         */
        public ImageView headphoness;
        /**
         * 最外成布局
         */
        public LinearLayout choiceness_mains;
        /**
         * 游戏名称
         */
        public TextView names;
        /**
         * 游戏类型显示
         */
        public TextView game_type;
        /**
         * 描述 词条话题
         */
        public TextView descriptions;
        /**
         * 当前游戏的人数
         */
        public TextView game_number;
        /**
         * 立即游戏
         */
        public TextView game_paly;
    }

    public GameListAdapterListener getGameListAdapterListener() {
        return gameListAdapterListener;
    }

    public void setGameListAdapterListener(GameListAdapterListener gameListAdapterListener) {
        this.gameListAdapterListener = gameListAdapterListener;
    }

    public interface GameListAdapterListener {
        /**
         * position indexes the adapter's list; type is 0 for a row click and 1 for the play
         * button.
         */
        void setClick(int position, int type);
    }
}
