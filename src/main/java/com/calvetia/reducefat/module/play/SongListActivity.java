/*
 * Shows the current playlist as a full-width list and lets the user jump to a track, reverse the
 * order or send the list to the download page. The list comes from Constants: the current album
 * when its column id matches curColumnId, the completed download tasks when curColumnId is "-4",
 * or otherwise the current song alone. A tag of "0" or "1" on the sort button records whether the
 * list is reversed. Reversals are written back into curAlbum, so album playback follows the
 * displayed order.
 */
package com.calvetia.reducefat.module.play;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.AlbumInfoBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.download.DownloadService;
import com.calvetia.reducefat.components.download.DownloadTask;
import com.calvetia.reducefat.module.single.AlbumDownloadActivity;
import com.calvetia.reducefat.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SongListActivity extends Activity implements View.OnClickListener {
    TextView album_activity_count, album_activity_sort;
    ListView song_list_listview;
    SongListAdapter songListAdapter;
    List<AlbumInfoBean.AlbumSongInfo> songList = new ArrayList<AlbumInfoBean.AlbumSongInfo>();
    String albumId = "", albumName = "";
    /**
     * Defaults to true unless the launching intent says otherwise; while true, only tracks with a
     * non-zero audition flag can be played and downloading is blocked.
     */
    private boolean unpurchased = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_song_list);
        this.findViewById(R.id.song_list_up).setOnClickListener(this);
        this.findViewById(R.id.song_list_close).setOnClickListener(this);
        // Column id "-4" is the downloaded-songs list, which gets no download button.
        if (Constants.curColumnId.equals("-4")) {
            this.findViewById(R.id.album_activity_download).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.album_activity_download).setOnClickListener(this);
        }
        album_activity_count = (TextView) this.findViewById(R.id.album_activity_count);
        album_activity_sort = (TextView) this.findViewById(R.id.album_activity_sort);
        album_activity_sort.setOnClickListener(this);
        // Starts at "0" for the original order.
        album_activity_sort.setTag("0");

        song_list_listview = (ListView) this.findViewById(R.id.song_list_listview);
        View footView = new View(this);
        footView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Util.dip2px(this,0.5f)));
        footView.setBackgroundColor(getResources().getColor(R.color.bg_type_1));
        // A half-dp divider added as a non-selectable footer, so it draws a line under the last
        // song but cannot be selected.
        song_list_listview.addFooterView(footView,null,false);

        //  是否未购买
        unpurchased = getIntent().getBooleanExtra("unpurchased", true);

        // The album branch wins even when curColumnId is "-4", as long as curAlbum's column id
        // matches it.
        if (Constants.curAlbum != null && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
            songList.addAll(Constants.curAlbum.getCon());
            albumId = Constants.curAlbum.getColumnId();
            albumName = Constants.curAlbum.getColumnName();
        }
        // 下载页面
        else if (Constants.curColumnId.equals("-4") && DownloadService.mInstance != null && DownloadService.mInstance.getCompleteTasks() != null) {
            for (int i = 0; i < DownloadService.mInstance.getCompleteTasks().size(); i++) {
                DownloadTask curTask = DownloadService.mInstance.getCompleteTasks().get(i);
                AlbumInfoBean.AlbumSongInfo tempSong = new AlbumInfoBean.AlbumSongInfo();
                tempSong.setId(curTask.getSongId());
                tempSong.setName(curTask.getName());
                tempSong.setLogoUrl(curTask.getPicUrl());
                tempSong.setPlayUrl(curTask.getPlayUrl());
                tempSong.setArtist(curTask.getColumnName());
                // Downloaded tracks are rebuilt as song records with a fixed provider name "3010"
                // and their description as the anchor text.
                tempSong.setProviderName("3010");
                tempSong.setAnchorperson(curTask.getDescribe());
                songList.add(tempSong);
            }
        }
        else if(Constants.curSong!=null){
            // Any other source shows just the current song; with no current song the list stays
            // empty.
            songList.add(Constants.curSong);
        }
        // The header count takes the form 共N集, for example 共12集 for twelve tracks.
        album_activity_count.setText("共" + songList.size() + "集");
        songListAdapter = new SongListAdapter(this, songList);
        song_list_listview.setAdapter(songListAdapter);

        song_list_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A track plays if the album is purchased or the track has a non-zero audition
                // flag; otherwise a pay reminder is shown.
                if (!unpurchased || songList.get(position).getIsAudition() != 0) {
                    // Clicking the only track, or the one already current, does nothing and keeps
                    // the page open.
                    if (songList.size() == 1 || songList.get(position).getId().equals(Constants.curSong.getId())) {
                        return;
                    }
                    if (Constants.curAlbum != null && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
                        // The displayed, possibly reversed, list becomes the album's list before
                        // playing, so position points into the same order the user sees.
                        Constants.curAlbum.setCon(songList);
                        MyPlayer.getInstance(SongListActivity.this).mPlayAlbum(SongListActivity.this,false,Constants.curAlbum,position);
                    }
                    else if(Constants.curColumnId.equals("-4") && DownloadService.mInstance != null && DownloadService.mInstance.getCompleteTasks() != null){
                        // Local playback indexes the original download order, so a reversed
                        // position is mapped back: with 5 songs, position 1 becomes 5 - 1 - 1 = 3.
                        int localIndex = album_activity_sort.getTag().equals("1") ? songList.size() - 1 - position : position;
                        MyPlayer.getInstance(SongListActivity.this).mPlayLocal(SongListActivity.this,localIndex);
                    }
                    // The page closes after any playable click, even when neither source branch
                    // matched.
                    finish();
                } else {
                    YToast.shortToast(SongListActivity.this,getString(R.string.album_pay_remind));
                }


            }
        });
        // Stretches the window to the full screen width.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(params);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.song_list_close:
            case R.id.song_list_up:
                finish();
                break;
            case R.id.album_activity_sort:
                // Reversing in place and flipping the tag on every tap keep the list order and the
                // tag in step.
                Collections.reverse(songList);
                songListAdapter.notifyDataSetChanged();

                if (album_activity_sort.getTag().equals("0")) {
                    album_activity_sort.setTag("1");
                    album_activity_sort.setCompoundDrawablesWithIntrinsicBounds(R.drawable.single_sort_top, 0, 0, 0);
                } else {
                    album_activity_sort.setTag("0");
                    album_activity_sort.setCompoundDrawablesWithIntrinsicBounds(R.drawable.single_sort_buttom, 0, 0, 0);
                }
                // Only an album source is written back; the download list is instead mapped back
                // at click time.
                if (Constants.curAlbum != null && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
                    Constants.curAlbum.setCon(songList);
                }
                break;
            case R.id.album_activity_download:
                if (unpurchased) {
                    YToast.shortToast(this, "该专辑为付费专辑");
                } else {
                    finish();
                    // A separate copy of the displayed list is sent, so later reversals of
                    // songList do not change it.
                    List<AlbumInfoBean.AlbumSongInfo> songsCanDownload = new ArrayList<>();
                    songsCanDownload.addAll(songList);

                    Intent intent=new Intent(this,AlbumDownloadActivity.class);
                    intent.putExtra("songList",(Serializable) songsCanDownload);
                    intent.putExtra("albumId",albumId);
                    intent.putExtra("albumName",albumName);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path goes through here, so the slide-out animation applies to the close
        // buttons, item clicks and the download button alike.
        overridePendingTransition(R.anim.hold, R.anim.out_from_bottom);
    }
}
