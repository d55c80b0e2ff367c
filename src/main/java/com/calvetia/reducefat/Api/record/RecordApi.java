/*
 * Reads, clears and appends stored records by passing each RecordDao call to the shared
 * RecordDBHelper instance obtained from the given context; nothing is cached or transformed here.
 */
package com.calvetia.reducefat.Api.record;

import android.content.Context;

import com.calvetia.reducefat.module.mine.record.RecordDBHelper;

import java.util.List;

public class RecordApi implements RecordDao {


    @Override
    public List<RecordBean> getRecordList(Context context) {
        return RecordDBHelper.getInstance(context).findAll();
    }

    @Override
    public void clearRecord(Context context) {

        RecordDBHelper.getInstance(context).deleteAll();
    }

    @Override
    public void addRecord(Context context, RecordBean bean) {

        RecordDBHelper.getInstance(context).insert(bean);
    }
}
