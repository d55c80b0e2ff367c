/*
 * A list adapter for song names. getView recycles rows, keeping each row's name TextView as its
 * tag, and colours every row against Constants.curSong.
 */
package com.calvetia.reducefat.module.play;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinonor.library.helper.user.AlbumInfoBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;

import java.util.List;

/**
 * 播放列表（SongListActivity）：每行一首歌，正在播放的那首高亮。
 * 列表是页面自己的 songList，倒序时页面直接反转它再 notifyDataSetChanged。
 */
public class SongListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so getCount and getView always read the live list.
     */
    private List<AlbumInfoBean.AlbumSongInfo> list;
    private LayoutInflater layoutInflater;

    public SongListAdapter(Context context, List<AlbumInfoBean.AlbumSongInfo> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move with the rows when the list is reversed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.play_playbox_item1, parent, false);
            name = (TextView) convertView.findViewById(R.id.playbox_name_tv);
            // The tag holds the TextView, so recycled rows skip findViewById.
            convertView.setTag(name);
        } else {
            name = (TextView) convertView.getTag();
        }
        AlbumInfoBean.AlbumSongInfo song = list.get(position);
        name.setText(song.getName());
        // 按 id 比较当前歌曲，复用的行要把颜色设回来
        if (Constants.curSong != null && song.getId() != null && song.getId().equals(Constants.curSong.getId())) {
            // A song with a null id is never highlighted, and neither is any row when no song is
            // current.
            name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            name.setTextColor(context.getResources().getColor(R.color.font_gray));
        }
        return convertView;
    }
}
