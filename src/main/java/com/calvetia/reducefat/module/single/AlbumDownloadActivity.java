/*
 * Shows an album's songs as a checklist, lets the user tick rows singly or all at once, and queues
 * the ticked rows with the DownloadService singleton. The activity and AlbumDownloadAdapter share
 * one songList, and each song's ifDownload value drives both: rows at 0 cannot be ticked, rows at
 * 1 are unticked and rows at 2 are ticked. Two views keep their state as string tags: the
 * select-all icon, where "1" makes the next click untick, and the download button, which queues
 * only while its tag is "1". setDownloadState recomputes these after ticking changes, and task
 * change events redraw the list.
 */
package com.calvetia.reducefat.module.single;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinonor.library.helper.user.AlbumInfoBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.components.download.DownloadService;
import com.calvetia.reducefat.components.download.DownloadTask;
import com.calvetia.reducefat.components.download.TaskChangeEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 专辑下载页面
 */
public class AlbumDownloadActivity extends AppActivity implements View.OnClickListener {

    TextView album_download_download;
    TextView album_download_cancel;
    ImageView album_download_status;

    ListView album_download_list;
    AlbumDownloadAdapter adapter;

    /**
     * Received as a serializable extra and passed to the adapter by reference, so ifDownload
     * changes made here or in the adapter are seen by both.
     */
    ArrayList<AlbumInfoBean.AlbumSongInfo> songList;

    String albumId;
    String albumName;

    @Override
    protected void LoadFram() {
        super.LoadFram();
        setContentView(R.layout.album_download);

        album_download_status = (ImageView) findViewById(R.id.album_download_status);
        album_download_status.setOnClickListener(this);
        // Both tags start at "0": nothing ticked and the download button inactive until
        // setDownloadState finds a ticked row.
        album_download_status.setTag("0");

        findViewById(R.id.album_download_cancel).setOnClickListener(this);

        album_download_download = (TextView) findViewById(R.id.album_download_download);
        album_download_download.setTag("0");
        album_download_download.setOnClickListener(this);

        songList = (ArrayList<AlbumInfoBean.AlbumSongInfo>) getIntent().getSerializableExtra("songList");

        albumId = getIntent().getStringExtra("albumId");
        albumName = getIntent().getStringExtra("albumName");
        album_download_cancel = (TextView) findViewById(R.id.album_download_cancel);
        album_download_list = (ListView) findViewById(R.id.album_download_list);
        adapter = new AlbumDownloadAdapter(this, songList);
        album_download_list.setAdapter(adapter);

        // Called by the adapter after a single row is toggled: refreshes the download button, then
        // shows the select-all icon as ticked only when every row is at 2. Rows at 0 count against
        // this, so with 5 rows of which one is 0 and four are ticked, selectedNum is 4 and the
        // icon stays unticked.
        adapter.setOnSelectListener(new AlbumDownloadAdapter.OnSelectListener() {
            @Override
            public void onSelectClick() {
                setDownloadState();
                int selectedNum = 0;
                for (int i = 0; i < songList.size(); i++) {
                    if (songList.get(i).getIfDownload() == 2) {
                        selectedNum++;
                    }
                }
                if (selectedNum == songList.size()) {
                    album_download_status.setTag("1");
                    album_download_status.setImageResource(R.drawable.pd_select);
                } else {
                    album_download_status.setTag("0");
                    album_download_status.setImageResource(R.drawable.pd_not_select);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_download_status:
                // Select-all follows the icon's tag: from "0" every row not at 0 becomes 2, from
                // "1" every such row goes back to 1; rows at 0 keep their value either way.
                if ((album_download_status.getTag()).equals("0")) {
                    for (int i = 0; i < songList.size(); i++) {
                        if (songList.get(i).getIfDownload() != 0) {
                            songList.get(i).setIfDownload(2);
                        }
                    }
                    album_download_status.setTag("1");
                    album_download_status.setImageResource(R.drawable.pd_select);
                } else {
                    for (int i = 0; i < songList.size(); i++) {
                        if (songList.get(i).getIfDownload() != 0) {
                            songList.get(i).setIfDownload(1);
                        }
                    }
                    album_download_status.setTag("0");
                    album_download_status.setImageResource(R.drawable.pd_not_select);
                }
                adapter.notifyDataSetChanged();
                setDownloadState();
                break;
            case R.id.album_download_cancel:
                finish();
                break;
            case R.id.album_download_download:
                // Nothing is queued while the button's tag is "0" or the service is not running.
                // Each row at 2 becomes a DownloadTask with the song's logo, id, name, play URL
                // and anchor, plus the album id and name from the intent. Rows are not reset here;
                // on the redraw the adapter looks each row up with getTask and sets a row whose
                // task is in states 1 to 4 to 0.
                if ((album_download_download.getTag()).equals("1")) {
                    if (DownloadService.mInstance != null) {
                        for (int i = 0; i < songList.size(); i++) {
                            if (songList.get(i).getIfDownload() == 2) {
                                DownloadTask task = new DownloadTask();
                                task.setPicUrl(songList.get(i).getLogoUrl());
                                task.setColumnId(albumId);
                                task.setColumnName(albumName);
                                task.setSongId(songList.get(i).getId());
                                task.setName(songList.get(i).getName());
                                task.setPlayUrl(songList.get(i).getPlayUrl());
                                task.setDescribe(songList.get(i).getAnchorperson());
                                DownloadService.mInstance.addToQueue(task);
                            }

                        }
                    }
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Enables the download button (brown text, tag "1") and returns at the first row at 2;
     * otherwise greys it out with tag "0" and, if any row is at 1, shows the select-all icon as
     * unticked.
     */
    public void setDownloadState() {
        int i = 0;
        for (i = 0; i < songList.size(); i++) {
            if (songList.get(i).getIfDownload() == 2) {
                album_download_download.setTextColor(getResources().getColor(R.color.font_brown));
                album_download_download.setTag("1");
                return;
            }
        }
        if (i == songList.size()) {
            album_download_download.setTextColor(getResources().getColor(R.color.download_lightgray));
            album_download_download.setTag("0");
        }

        for (i = 0; i < songList.size(); i++) {
            if (songList.get(i).getIfDownload() == 1) {
                album_download_status.setTag("0");
                album_download_status.setImageResource(R.drawable.pd_not_select);
                break;
            }
        }
        if (i == songList.size() && (album_download_download.getTag()).equals("1")) {
            album_download_status.setTag("1");
            album_download_status.setImageResource(R.drawable.pd_select);
        }
    }

    /**
     * Redraws the list when a download task changes, so progress and completion marks follow the
     * service; events without a task are ignored.
     */
    @Subscribe
    public void onEvent(TaskChangeEvent event) {
        if (event.getTask() != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
