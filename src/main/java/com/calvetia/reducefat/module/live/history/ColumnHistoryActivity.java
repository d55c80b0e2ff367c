/*
 * Shows a full-width list pinned to the bottom of the screen with one column's programs, read from
 * the shared Constants.columnList and drawn by ColumnHistoryAdapter. The column id, column name
 * and program id come from the launching intent, and onCreate reads them before initView builds
 * the title and adapter. Tapping a row rewrites the shared Constants.curEntity, start and end
 * times and current column id. Depending on the program type it then opens LiveChatRoomActivity,
 * plays or pauses the shared MyPlayer, and finishes. getColumnHistory refills the same shared list
 * from the network and notifies the adapter.
 */
package com.calvetia.reducefat.module.live.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YLog;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.ColumnHistoryBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.live.LiveInteractiveApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.live.chatroom.LiveChatRoomActivity;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.util.TimerUtils;

import java.util.List;

public class ColumnHistoryActivity extends Activity {

    private Context context;

    /**
     * Plain reference assignment, so this field and Constants.columnList are one list object:
     * clearing or refilling it here changes the shared list too.
     */
    private List<ColumnHistoryBean.ColumnBean> columnList = Constants.columnList;
    private ColumnHistoryAdapter adapter;
    private String columnName;
    private String columnId;
    private String broadcastName;
    private String programId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_history);
        context = this;
        // Stretching the window to match the parent and anchoring it to Gravity.BOTTOM makes the
        // activity fill the screen width and sit at the bottom edge.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(wl);

        // These extras must be read before initView, because the title uses columnName and the
        // adapter is built with programId.
        columnId = getIntent().getStringExtra("columnId");
        columnName = getIntent().getStringExtra("columnName");
        broadcastName = getIntent().getStringExtra("broadcastName");
        programId = getIntent().getStringExtra("programId");

        initView();

    }

    private void initView() {
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        tvName.setText(columnName);
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final ListView listView = (ListView) findViewById(R.id.list_view);
        // The adapter gets the same list reference, so the clear/addAll in getColumnHistory
        // appears once notifyDataSetChanged runs.
        adapter = new ColumnHistoryAdapter(this, programId, columnList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Without a current entity there is nothing to update, so the tap is only logged
                // and no screen opens.
                if (null == Constants.curEntity) {
                    YLog.e("ColumnHistoryActivity Constants.curEntity is null!!");
                } else {
                    Intent intent = new Intent(context, LiveChatRoomActivity.class);
                    // The entity's play URL and id are overwritten before the type check, so they
                    // change even for type 4 or an unmatched type, which open no screen.
                    Constants.curEntity.setPlayUrl(columnList.get(position).getPlayUrl());
                    Constants.curEntity.setId(columnList.get(position).getProgramId());
                    // The date and time strings are joined with one space, for example programDate
                    // plus " " plus startTime, and TimerUtils turns the result into the
                    // hour/minute text stored in Constants.
                    String startTime = TimerUtils.getHourMinitesByDate(columnList.get(position).getProgramDate() + " " + columnList.get(position).getStartTime());
                    String endTime = TimerUtils.getHourMinitesByDate(columnList.get(position).getProgramDate() + " " + columnList.get(position).getEndTime());
                    Constants.startTime = startTime;
                    Constants.endTime = endTime;
                    Constants.curColumnId = "-1";
                    // Type 1 sends status "2" and type 2 sends status "3", and both start playing
                    // the row's URL. Type 3 sends status "1" and pauses the player. Type 4 only
                    // shows a toast and leaves this screen open.
                    if (columnList.get(position).getProgramType() == 1) {
                        intent.putExtra("status", "2");
                        intent.putExtra("programId", columnList.get(position).getProgramId());
                        Constants.curEntity.setType("1");
                        MyPlayer.getInstance(context).play(columnList.get(position).getPlayUrl());
                        context.startActivity(intent);
                        // Closing after startActivity takes this sheet off the stack, so Back from
                        // the chat room does not return to it.
                        finish();
                    } else if (columnList.get(position).getProgramType() == 2) {
                        intent.putExtra("status", "3");
                        intent.putExtra("programId", columnList.get(position).getProgramId());
                        Constants.curEntity.setType("2");
                        MyPlayer.getInstance(context).play(columnList.get(position).getPlayUrl());
                        context.startActivity(intent);
                        finish();
                    } else if (columnList.get(position).getProgramType() == 3) {
                        intent.putExtra("status", "1");
                        intent.putExtra("programId", columnList.get(position).getProgramId());
                        Constants.curEntity.setType("3");
                        // Type 3 starts no playback and only pauses whatever the shared player is
                        // doing.
                        MyPlayer.getInstance(context).mPause();
                        context.startActivity(intent);
                        finish();
                    } else if (columnList.get(position).getProgramType() == 4) {
                        YToast.shortToast(context, "节目暂未开始");
                    }
                }
            }
        });
    }

    private void initData() {
        getColumnHistory();
    }

    private void getColumnHistory() {
        new LiveInteractiveApi().getColumnHistory(this, columnId, new CallBack<ColumnHistoryBean>(context) {
            @Override
            public void onResultOk(ColumnHistoryBean result) {
                super.onResultOk(result);
                // The list is replaced only when the response has at least one item, so a null or
                // empty result keeps the rows already shown.
                if (null != result.getCon() && result.getCon().size() > 0) {
                    columnList.clear();
                    columnList.addAll(result.getCon());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

}
