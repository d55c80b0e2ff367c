/*
 * Keeps the listening history in a FinalDb table behind a singleton that is created on first use.
 * insert saves the new record, then deletes an earlier row with the same record id. If no row
 * shares the id and 20 or more rows were stored, it deletes the first row returned instead.
 * findAll returns the rows by id, newest first.
 */
package com.calvetia.reducefat.module.mine.record;

import android.content.Context;

import com.calvetia.reducefat.Api.record.RecordBean;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class RecordDBHelper {
    private static RecordDBHelper mInstance;
    private static final int MAX_SIZE = 20;
    private FinalDb db;

    private RecordDBHelper() {

    }

    private RecordDBHelper(Context context) {
        db = FinalDb.create(context.getApplicationContext());
    }

    public static RecordDBHelper getInstance(Context context) {
        // This is not synchronized, and the first caller's context supplies the application
        // context that every later call shares.
        if (mInstance == null) {
            mInstance = new RecordDBHelper(context);
        }
        return mInstance;
    }

    //插入对象
    public void insert(RecordBean record) {
        // The list is read before the save, so the duplicate search and the size check see only
        // earlier rows: with 20 stored and a new id, the first row returned is deleted and 20
        // remain.
        List<RecordBean> recordList = db.findAll(RecordBean.class);
        db.save(record);
        boolean hasSameRecord = false;
        for (int i = 0; i < recordList.size(); i++) {
            if (recordList.get(i).getRecordId().equals(record.getRecordId())) {
                db.delete(recordList.get(i));
                hasSameRecord = true;
                break;
            }
        }

        if (!hasSameRecord) {
            if (recordList.size() >= MAX_SIZE) {
                db.delete(recordList.get(0));
            }
        }
    }

    //删除数据记录
    public void delete(RecordBean record) {
        db.delete(record);
    }

    //删除所有数据记录
    public void deleteAll() {
        List<RecordBean> recordList = db.findAll(RecordBean.class);
        for (int i = 0; i < recordList.size(); i++) {
            db.delete(recordList.get(i));
        }
    }

    //查询所有记录
    public List<RecordBean> findAll() {
        return db.findAll(RecordBean.class, "id desc");
    }


}
