/*
 * Screen callbacks through which the presenter delivers history records, a playback error,
 * playback and clearing.
 */
package com.calvetia.reducefat.module.mine.record;

import com.calvetia.reducefat.Api.record.RecordBean;

import java.util.List;

public interface IRecordView {
    void setRecord(List<RecordBean> recordList);

    void showResourceError();

    void playSong();

    void clearRecord();
}
