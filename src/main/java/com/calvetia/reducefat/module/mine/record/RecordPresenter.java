/*
 * Connects the history screen to storage and playback. Loading and clearing records go through
 * RecordApi and then report back to the view. playSong first picks a provider code. It then either
 * opens TVDemandActivity with that code and the play URL, or hands the record to the player
 * service and opens PlaySongActivity.
 */
package com.calvetia.reducefat.module.mine.record;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvetia.reducefat.Api.record.RecordApi;
import com.calvetia.reducefat.Api.record.RecordBean;
import com.calvetia.reducefat.Api.song.SongApi;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.module.listen.TVDemandActivity;
import com.calvetia.reducefat.module.play.PlaySongActivity;
import com.calvetia.reducefat.module.play.PlayerUtil;

import java.util.List;

public class RecordPresenter {
    private RecordApi recordApi = new RecordApi();
    private SongApi songApi = new SongApi();
    private IRecordView recordView;
    private Context context;

    public RecordPresenter(Context context, IRecordView recordView) {
        this.recordView = recordView;
        this.context = context;
    }

    public void getRecordList() {
        List<RecordBean> recordList = recordApi.getRecordList(context);
        recordView.setRecord(recordList);
    }

    public void clearRecord() {
        recordApi.clearRecord(context);
        recordView.clearRecord();
    }

    public void playSong(Context context, RecordBean record) {
        String resourceId;
        // An empty or null provider code falls back to "3010", which is passed on as resourceId.
        if (TextUtils.isEmpty(record.getProviderCode())) {
            resourceId = "3010";
        } else {
            resourceId = record.getProviderCode();
        }

        // getColumnId() must be non-null here, since equals is called on it.
        if (record.getColumnId().equals("-6")) {
            Intent intent = new Intent(context, TVDemandActivity.class);
            intent.putExtra("resourceId", resourceId);
            intent.putExtra("resourceUrl", record.getPlayUrl());
            context.startActivity(intent);
        } else {
            // Playback starts only when the service instance exists and its current URL differs,
            // so tapping the record already playing just reopens the player screen.
            if (XlPlayerService.instance != null) {
                if (!XlPlayerService.instance.getCurPlayUrl().equals(record.getPlayUrl())) {
                    PlayerUtil.fastSongPlay(context, "", record.getRecordId(),
                            record.getPlayUrl(), record.getName(), record.getColumnId(),
                            record.getPicUrl(), "", record.getColumnName(), resourceId);
                    recordView.playSong();
                }
            }
            Intent intent = new Intent(context, PlaySongActivity.class);
            context.startActivity(intent);
        }
    }
}
