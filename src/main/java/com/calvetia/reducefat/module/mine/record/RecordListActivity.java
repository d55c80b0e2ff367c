/*
 * Shows the listening history as a list and acts as the view for RecordPresenter. InitView sets
 * the header, makes the header's right text a clear button and wires row taps to playback. It then
 * asks the presenter for records, which come back at once through setRecord. Clearing first asks
 * for confirmation, then empties both the storage and the adapter.
 */
package com.calvetia.reducefat.module.mine.record;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.util.YToast;
import com.calvetia.reducefat.Api.record.RecordBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.view.DialogShow;
import com.calvetia.reducefat.view.ICallBack;

import java.util.List;

public class RecordListActivity extends AppActivity implements IRecordView, View.OnClickListener {

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.empty_txt)
    TextView emptyTxt;
    private RecordAdapter adapter;
    /**
     * The presenter gets this activity both as its context and as its view, so its callbacks land
     * on the methods below.
     */
    private RecordPresenter presenter = new RecordPresenter(this, this);

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_record_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void InitView() {
        initHeader("最近收听");
        rightTxt.setText("清空");
        rightTxt.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped record is read from the adapter's list, which setRecord assigns
                // before any row can be tapped.
                presenter.playSong(RecordListActivity.this, adapter.getList().get(position));
            }
        });
        // With the empty view set, the list shows the empty text whenever the adapter has no rows,
        // including after clearRecord.
        listView.setEmptyView(emptyTxt);

        presenter.getRecordList();

    }

    @Override
    public void onClick(View v) {
        if (v == rightTxt) {
            DialogShow.dialogShow(this, getString(R.string.history_confirm_clear), null,
                    getString(R.string.confirm_clear_btn), getString(R.string.confirm_cancel_btn), new ICallBack() {
                        @Override
                        public boolean OnCallBackDispath(boolean bSucceed, Object objs) {
                            if (bSucceed) {
                                presenter.clearRecord();
                                rightTxt.setVisibility(View.GONE);
                            }
                            return false;
                        }
                    });
        }
    }

    @Override
    public void setRecord(List<RecordBean> recordList) {
        // A new adapter is built on each call, and the clear button is shown only when at least
        // one record exists.
        adapter = new RecordAdapter(this, recordList);
        listView.setAdapter(adapter);
        if (recordList.size() > 0) {
            rightTxt.setVisibility(View.VISIBLE);
        } else {
            rightTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void showResourceError() {
        YToast.shortToast(this, "单曲不存在");
    }

    @Override
    public void playSong() {

    }

    @Override
    public void clearRecord() {
        // The list is cleared in place and the change is announced, which needs setRecord to have
        // run first or adapter is null.
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
    }
}
