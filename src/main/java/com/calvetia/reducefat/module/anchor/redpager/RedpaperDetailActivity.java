/*
 * Shows the anchor's current red packet and offers delete, send, revoke and history actions.
 * LoadFram reads the anchor and currency extras from the Intent, wires the views and the claim
 * list adapter, and then calls getRedpaperDetail. On success, that request fills in the name, the
 * status, the counters and the shared userList, and it stores redgiftbagId, which deleteRedpaper
 * and revokeRedpaper later send. Those two calls end the screen with result code 888 when they
 * succeed. Send forwards every extra to SendRedpaperActivity, while history passes only anchorId.
 */
package com.calvetia.reducefat.module.anchor.redpager;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.calvetia.reducefat.Api.redpaper.ReadpaperBean;
import com.calvetia.reducefat.Api.redpaper.RedpaperApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.play.reply.MyRectangleView;
import com.calvetia.reducefat.view.DialogShow;
import com.calvetia.reducefat.view.ICallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播开启的红包详情  显示红包相关信息
 * 删除、发送、撤回操作
 */
public class RedpaperDetailActivity extends AppActivity implements View.OnClickListener {

    /**
     * Made visible only when the detail request succeeds, so its buttons appear only after a
     * packet id is known.
     */
    private RelativeLayout redpaper_detail_operation;
    TextView redpaper_detail_name, redpaper_detail_status, redpaper_detail_left, redpaper_detail_right;
    RedpaperListAdapter adapter;

    MyRectangleView redpaper_detail_delete, redpaper_detail_send, redpaper_detail_revoke;

    /**
     * Shown when the packet is fully claimed (status 1) and hidden while it is still running
     * (status 0).
     */
    View redpaper_detail_layout;

    /**
     * Keeps its initial value until getRedpaperDetail succeeds, and it is the id that delete and
     * revoke send to the server.
     */
    String redgiftbagId = "";
    String anchorId;
    String broadcastId;

    ListView redpaper_detail_list;
    /**
     * The same list instance is handed to RedpaperListAdapter, so it is updated in place and never
     * reassigned.
     */
    List<ReadpaperBean.ReadpaperUser> userList = new ArrayList<ReadpaperBean.ReadpaperUser>();

    /**
     * Not shown on this screen; these values are only forwarded to SendRedpaperActivity.
     */
    String moneyName, moneyCount;

    private String anchorIcon;
    private String anchorName;

    @Override
    protected void LoadFram() {
        // The layout must be set before any findViewById call below, or those lookups would return
        // null.
        setContentView(R.layout.redpaper_detail);
        anchorId = getIntent().getStringExtra("anchorId");
        anchorName = getIntent().getStringExtra("anchorName");
        anchorIcon = getIntent().getStringExtra("anchorIcon");
        broadcastId = getIntent().getStringExtra("broadcastId");
        moneyName = getIntent().getStringExtra("moneyName");
        moneyCount = getIntent().getStringExtra("moneyCount");
        findViewById(R.id.redpaper_detail_back).setOnClickListener(this);
        findViewById(R.id.redpaper_detail_history).setOnClickListener(this);
        redpaper_detail_operation = (RelativeLayout)findViewById(R.id.redpaper_detail_operation);
        redpaper_detail_name = (TextView)findViewById(R.id.redpaper_detail_name);
        redpaper_detail_status = (TextView)findViewById(R.id.redpaper_detail_status);
        redpaper_detail_left = (TextView)findViewById(R.id.redpaper_detail_left);
        redpaper_detail_right = (TextView)findViewById(R.id.redpaper_detail_right);
        redpaper_detail_layout = findViewById(R.id.redpaper_detail_layout);
        redpaper_detail_delete = (MyRectangleView)findViewById(R.id.redpaper_detail_delete);
        redpaper_detail_delete.setOnClickListener(this);
        redpaper_detail_send = (MyRectangleView)findViewById(R.id.redpaper_detail_send);
        redpaper_detail_send.setOnClickListener(this);
        redpaper_detail_revoke = (MyRectangleView)findViewById(R.id.redpaper_detail_revoke);
        redpaper_detail_revoke.setOnClickListener(this);
        redpaper_detail_list = (ListView)findViewById(R.id.redpaper_detail_list);
        // The adapter reads userList by reference, so filling this list and then calling
        // notifyDataSetChanged refreshes the rows.
        adapter = new RedpaperListAdapter(this, userList);
        redpaper_detail_list.setAdapter(adapter);
        // The request is started last, so every view and the adapter exist before its callback
        // touches them.
        getRedpaperDetail();
    }

    @Override
    protected void InitView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.redpaper_detail_back:
                finish();
                break;
            case R.id.redpaper_detail_history:
                Intent intent = new Intent(this, RedpaperHistoryActivity.class);
                intent.putExtra("anchorId", anchorId);
                startActivity(intent);
                break;
            case R.id.redpaper_detail_delete:
                deleteRedpaper();
                break;
            case R.id.redpaper_detail_send:
                Intent intent2 = new Intent(this, SendRedpaperActivity.class);
                intent2.putExtra("anchorId", anchorId);
                intent2.putExtra("anchorName", anchorName);
                intent2.putExtra("anchorIcon", anchorIcon);
                intent2.putExtra("broadcastId", broadcastId);
                intent2.putExtra("moneyName", moneyName);
                intent2.putExtra("moneyCount", moneyCount);
                startActivity(intent2);
                break;
            case R.id.redpaper_detail_revoke:
                // Revoking first asks for confirmation, and revokeRedpaper runs only when the
                // dialog reports bSucceed as true; a cancel does nothing.
                DialogShow.dialogShow(this,getString(R.string.redpaper_confirm_back),getString(R.string.redpaper_confirm_back_content),getString(R.string.confirm_back_btn),getString(R.string.confirm_cancel_btn), new ICallBack() {
                    @Override
                    public boolean OnCallBackDispath(boolean bSucceed, Object obj) {
                        if (bSucceed) {
                            revokeRedpaper();
                        }
                        return false;
                    }
                });
                break;
            default:break;
        }
    }

    /**
     * 获得红包详情
     */
    private void getRedpaperDetail() {
        RedpaperApi apiModel = new RedpaperApi();
        apiModel.getRedpaperDetail(this, anchorId, new CallBack<ReadpaperBean>(this){
            @Override
            public void onResultOk(ReadpaperBean result) {
                super.onResultOk(result);
                redpaper_detail_operation.setVisibility(View.VISIBLE);
                // The id from the result is turned into a String here because the delete and
                // revoke API calls take it in that form.
                redgiftbagId = String.valueOf(result.getRedgiftbagId());
                redpaper_detail_name.setText(result.getRedgiftbagName());
                // Only status values 0 and 1 are handled. Any other value leaves the status text,
                // the result layout and the revoke button exactly as the layout file defines them.
                if (result.getStatus() == 0) {
                    redpaper_detail_status.setText("正在进行中...");
                    redpaper_detail_layout.setVisibility(View.GONE);
                    redpaper_detail_revoke.setVisibility(View.VISIBLE);
                } else if (result.getStatus() == 1) {
                    redpaper_detail_status.setText("已领完");
                    redpaper_detail_layout.setVisibility(View.VISIBLE);
                    redpaper_detail_revoke.setVisibility(View.GONE);
                }
                // Both counters are set from every successful result, whatever the status.
                redpaper_detail_left.setText("已领取个数: " + result.getSendNum());
                redpaper_detail_right.setText("已领取" + result.getIntegralAlias() + ":  " + result.getIntegral());
                // A null claim list keeps whatever rows are already shown. A non-null list
                // replaces them, so clearing first prevents duplicated rows.
                if (result.getCon() != null) {
                    userList.clear();
                    userList.addAll(result.getCon());
                }
                // The alias is set before notifyDataSetChanged so that the rebuilt rows already
                // show the unit after each amount.
                adapter.setIntegralAlias(result.getIntegralAlias());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNull() {
                // The toast is shown before the base class handles the empty response.
                YToast.shortToast(RedpaperDetailActivity.this, "获取红包信息失败");
                super.onNull();
            }
        });
    }

    /**
     * 删除红包
     */
    private void deleteRedpaper(){
        RedpaperApi apiModel = new RedpaperApi();
        apiModel.deleteRedpaper(this, redgiftbagId, new CallBack<BaseBean>(this){
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                // Result code 888 reaches the previous screen only if it started this one with
                // startActivityForResult; it marks the packet as deleted.
                setResult(888);
                finish();
            }

            @Override
            public void onNull() {
                YToast.shortToast(RedpaperDetailActivity.this, "删除红包失败");
                super.onNull();
            }
        });
    }

    /**
     * 撤回红包
     */
    private void revokeRedpaper(){
        RedpaperApi apiModel = new RedpaperApi();
        apiModel.revokeRedpaper(this, redgiftbagId, new CallBack<BaseBean>(this){
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                // Revoking ends the same way as deleting: a toast, result code 888, and then the
                // screen closes.
                YToast.shortToast(RedpaperDetailActivity.this, "撤回红包成功");
                setResult(888);
                finish();
            }

            @Override
            public void onNull() {
                YToast.shortToast(RedpaperDetailActivity.this, "撤回红包失败");
                super.onNull();
            }
        });
    }
}
