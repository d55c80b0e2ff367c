/*
 * Renders each song of an album as one list row, taking its artwork, download mark, counts,
 * duration and playing highlight from the song, the album given through setAlbumInfo, the global
 * Constants.curSong and the DownloadService singleton. Rows are recycled through a ViewHolder kept
 * in the view's tag, so every bind sets each widget's visibility and color again. The song list is
 * held by reference, and getView writes the album logo back into songs that lack one. Each row's
 * more button either shows a payment reminder or opens AlbumMoreActivity for that song.
 */
package com.calvetia.reducefat.module.single;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.AlbumInfoBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.download.DownloadService;

import java.util.List;

/**
 * 专辑页列表adapter
 */
public class AlbumAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    List<AlbumInfoBean.AlbumSongInfo> songList;
    Context context;
    /**
     * Must be set through setAlbumInfo before the list is drawn, because getView and the
     * more-button listener read it without a null check.
     */
    AlbumInfoBean albumInfo;
    public AlbumAdapter(Context context, List<AlbumInfoBean.AlbumSongInfo> songList) {
        this.context = context;
        this.songList = songList;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setAlbumInfo(AlbumInfoBean albumInfo) {
        this.albumInfo = albumInfo;
    }

    public int getCount() {
        return songList.size();
    }

    /**
     * Returns the position itself rather than the song; code that needs the song reads songList
     * directly.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Holds the current song's id only when a current song with an id exists and
        // Constants.curColumnId is not "-1"; the comparison further down uses it to pick the
        // highlighted row.
        String curSongId = "";
        if (Constants.curSong != null && Constants.curSong.getId() != null && !Constants.curColumnId.equals("-1")) {
            curSongId = Constants.curSong.getId();
        }
        ViewHolder viewHolder;
        // A new row is inflated and its widgets looked up once, then cached in the tag; a recycled
        // row reuses the cached holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.album_item, null);
            viewHolder.album_item_playing = (ImageView) convertView.findViewById(R.id.album_item_playing);
            viewHolder.album_item_image = (ImageView) convertView.findViewById(R.id.album_item_image);
            viewHolder.album_item_dwonloaded = (ImageView) convertView.findViewById(R.id.album_item_dwonloaded);
            viewHolder.album_item_name = (TextView) convertView.findViewById(R.id.album_item_name);
            viewHolder.album_item_replynum = (TextView) convertView.findViewById(R.id.album_item_replynum);
            viewHolder.album_item_listenNum = (TextView) convertView.findViewById(R.id.album_item_listenNum);
            viewHolder.album_item_duration = (TextView) convertView.findViewById(R.id.album_item_duration);
            viewHolder.album_item_more = convertView.findViewById(R.id.album_item_more);
            viewHolder.clockImg = convertView.findViewById(R.id.iv_song_duration);
            viewHolder.tryListenTxt = convertView.findViewById(R.id.try_listen_txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A song without its own logo shows the album logo, and that URL is written back into the
        // song so later binds of this row take the else branch.
        if (TextUtils.isEmpty(songList.get(position).getLogoUrl())) {
            YPic.with(context).into(viewHolder.album_item_image).resize(40, 40).placeHolder(R.drawable.default_play)
                    .load(albumInfo.getLogoUrl());
            songList.get(position).setLogoUrl(albumInfo.getLogoUrl());
        } else {
            YPic.with(context).into(viewHolder.album_item_image).resize(40, 40).placeHolder(R.drawable.default_play)
                    .load(songList.get(position).getLogoUrl());
        }


        // The downloaded mark appears only when the download service is running and reports a
        // completed task for this song id; otherwise it is hidden so a recycled row does not keep
        // an earlier row's mark.
        if (DownloadService.mInstance != null
                && DownloadService.mInstance.getCompleteTask(songList.get(position).getId()) != null) {
            viewHolder.album_item_dwonloaded.setVisibility(View.VISIBLE);
        } else {
            viewHolder.album_item_dwonloaded.setVisibility(View.GONE);
        }

        viewHolder.album_item_name.setText(songList.get(position).getName());
        viewHolder.album_item_replynum.setText(String.valueOf(songList.get(position).getReplyNum()));
        viewHolder.album_item_listenNum.setText(String.valueOf(songList.get(position).getListenNum()));
        viewHolder.album_item_duration.setText(songList.get(position).getDuration());
        // The row whose id matches the current song gets the playing icon and primary text color;
        // every other row is reset to a hidden icon and brown text.
        if (curSongId.equals(songList.get(position).getId())) {
            viewHolder.album_item_playing.setVisibility(View.VISIBLE);
            viewHolder.album_item_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            viewHolder.album_item_playing.setVisibility(View.GONE);
            viewHolder.album_item_name.setTextColor(context.getResources().getColor(R.color.font_brown));
        }
        // Duration and clock icon are hidden when the duration is empty or exactly "00:00"; a
        // value such as "03:15" shows both.
        if (!TextUtils.isEmpty(songList.get(position).getDuration()) && !"00:00".equals(songList.get(position).getDuration())) {
            //内容有时长
            viewHolder.clockImg.setVisibility(View.VISIBLE);
            viewHolder.album_item_duration.setVisibility(View.VISIBLE);
        } else {
            //内容没有时长
            viewHolder.clockImg.setVisibility(View.GONE);
            viewHolder.album_item_duration.setVisibility(View.GONE);
        }

        // Reset first because rows are recycled; the label is then shown only for an audition song
        // in an album whose needPay is 1 and whose isExpired is not 1.
        viewHolder.tryListenTxt.setVisibility(View.GONE);
        if (albumInfo.getNeedPay() == 1 && albumInfo.getIsExpired() != 1 && songList.get(position).getIsAudition() == 1) {
            viewHolder.tryListenTxt.setVisibility(View.VISIBLE);
        }

        /**
         * 跳转到更多
         */
        viewHolder.album_item_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same needPay and isExpired test as the try-listen label: in that case only a
                // toast appears. Otherwise AlbumMoreActivity receives this song's id, the provider
                // code turned into a string, and the album id and name. The position is captured
                // at bind time and the song is looked up again when the click happens.
                if (albumInfo.getNeedPay() == 1 && albumInfo.getIsExpired() != 1) {
                    YToast.shortToast(context, context.getString(R.string.album_pay_remind));
                } else {
                    Intent intent = new Intent(context, AlbumMoreActivity.class);
                    intent.putExtra("bFromAlbum", true);
                    intent.putExtra("songId", songList.get(position).getId());
                    intent.putExtra("providerCode", String.valueOf(albumInfo.getProviderCode()));
                    intent.putExtra("albumId", albumInfo.getColumnId());
                    intent.putExtra("albumName", albumInfo.getColumnName());
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    private final class ViewHolder {
        public TextView album_item_duration;
        public ImageView album_item_image;
        public ImageView album_item_playing;
        public TextView album_item_name;
        public TextView album_item_replynum;
        public TextView album_item_listenNum;
        public View album_item_more;
        public ImageView album_item_dwonloaded;
        public ImageView clockImg;
        TextView tryListenTxt;
    }
}
