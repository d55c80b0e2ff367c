/*
 * Declares the three record operations (list, clear and add), each needing a Context.
 */
package com.calvetia.reducefat.Api.record;

import android.content.Context;

import java.util.List;

public interface RecordDao {

    List<RecordBean> getRecordList(Context context);

    void clearRecord(Context context);

    void addRecord(Context context, RecordBean bean);
}
