/*
 * Shows a private conversation with one peer, taken from the intent, as a chat list that grows
 * upward: each pull-down prepends an older page. getOnePrivateMessage fetches a page keyed by a
 * message id, where "0" means the newest. It reverses and prepends the result, recomputes the
 * time-header flags and restores the scroll position. The voice, picture and text buttons go
 * through a login check and then a forbid-state check, which opens ReplyActivity unless the server
 * reports the user gagged. A CommentRefreshEvent of type 0 reloads the newest page.
 */
package com.calvetia.reducefat.module.mine.mymessage;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.AnchorpersonListEntity;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.ForbidBean;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.User.privatemessage.OnePrivateMessageBean;
import com.calvetia.reducefat.Api.User.privatemessage.PrivateApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.events.CommentRefreshEvent;
import com.calvetia.reducefat.module.play.reply.ReplyActivity;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.view.DialogShow;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PrivateActivity extends AppActivity implements View.OnClickListener {

    PrivateAdapter privateAdapter;
    /**
     * Id of the topmost (oldest) loaded message, passed as fId on the next pull-down. It starts as
     * "0" and is updated after every non-empty page.
     */
    String curfId = "0";

    PtrClassicFrameLayout ptrFrameLayout;
    ListView private_listview;
    List<OnePrivateMessageBean.OnePrivateMessageItem> messageList = new ArrayList<>();
    String peerUserid;
    int isAnchorperson;
    /**
     * True while a forbid-state request is in flight, so repeated taps don't start duplicate
     * checks or open several reply screens. Each callback of that request resets it.
     */
    private boolean bCheckingState = false;

    @Override
    protected void LoadFram() {
        super.LoadFram();
        setContentView(R.layout.activity_private);
        // isAnchorperson defaults to 0 when absent. It is appended to the user's own role to build
        // the role code sent with each fetch.
        peerUserid = getIntent().getStringExtra("peerUserid");
        isAnchorperson = getIntent().getIntExtra("isAnchorperson", 0);
        initHeader(getIntent().getStringExtra("peerUsername"));

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        private_listview = (ListView) findViewById(R.id.private_listview);
        privateAdapter = new PrivateAdapter(this, messageList);
        private_listview.setAdapter(privateAdapter);
        findViewById(R.id.iv_voice).setOnClickListener(this);
        findViewById(R.id.iv_pic).setOnClickListener(this);
        findViewById(R.id.iv_text).setOnClickListener(this);

        TextView tv_write_comment = findViewById(R.id.tv_write_comment);
        tv_write_comment.setText(getResources().getString(R.string.private_first_hint));

        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, private_listview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-down passes the oldest loaded id, so the server returns the page before it.
                getOnePrivateMessage(curfId);
            }
        });

        // The first load asks for the newest page with "0", which also clears whatever the list
        // holds.
        getOnePrivateMessage("0");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_voice:
                beforestartReplyActivity(0);
                break;
            case R.id.iv_pic:
                beforestartReplyActivity(1);
                break;
            case R.id.iv_text:
                beforestartReplyActivity(2);
                break;
        }
    }

    @Subscribe
    public void onEvent(CommentRefreshEvent event) {
        // Only type 0 triggers a reload; it refetches from "0", which replaces the whole
        // conversation.
        if (event.getType() == 0) {
            getOnePrivateMessage("0");
        }
    }

    public void getOnePrivateMessage(String fId) {

        // Concatenates the two roles as strings, e.g. role 1 and isAnchorperson 0 give "10".
        String selfAndPeerRole = String.valueOf(Constants.userMode.getRole()) + String.valueOf(isAnchorperson);
        new PrivateApi().getOnePrivateMessage(this, peerUserid, selfAndPeerRole, fId, new CallBack<OnePrivateMessageBean>(this) {
            @Override
            public void onResultOk(OnePrivateMessageBean result) {
                super.onResultOk(result);

                ptrFrameLayout.refreshComplete();
                if (result.getCon() != null && result.getCon().size() != 0) {
                    // A newest-page load ("0") discards the current list; an older page keeps it
                    // and is prepended.
                    if (fId.equals("0"))
                        messageList.clear();
                    // Reverses the page and inserts it at index 0, so the list stays in display
                    // order with the oldest message at the top.
                    Collections.reverse(result.getCon());
                    messageList.addAll(0, result.getCon());
                    // Time-header flags depend on neighbouring messages, so they are recomputed
                    // over the whole list after every merge.
                    setShowOrHideTime();
                    privateAdapter.notifyDataSetChanged();
                    if (fId.equals("0")) {
                        // For a fresh load the list equals the page, so size - 1 selects the
                        // newest message at the bottom.
                        private_listview.setSelection(result.getCon().size() - 1);
                    } else {
                        // For an older page of 10 added above 20 messages, selecting index 10
                        // keeps the previously top message in place. Scrolling back by 300 pixels
                        // then reveals some of the new ones.
                        private_listview.setSelection(result.getCon().size());
                        private_listview.smoothScrollBy(-300, 0);
                    }
                    curfId = messageList.get(0).getId();
                } else {
                    //没有更多数据
                    YToast.shortToast(PrivateActivity.this, "没有更多记录啦");
                }
            }
        });
    }

    /**
     * Marks each message to show its timestamp when it is more than five minutes after the message
     * before it. The starting date is 1 Jan 1980 (deprecated Date(year - 1900, month, day) form),
     * so the first message normally shows its time. Times 10:00, 10:03 and 10:09 give show, hide,
     * show: the gap is measured from the previous message, not from the last shown one.
     */
    public void setShowOrHideTime() {
        Date curDate = new Date(80, 0, 1);
        SimpleDateFormat sdt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            for (int i = 0; i < messageList.size(); i++) {
                Date nowDate = sdt.parse(messageList.get(i).getCreateTime());
                if (nowDate.getTime() - curDate.getTime() > 5 * 60 * 1000) {//超过5分钟
                    messageList.get(i).setbShowTime(true);
                    curDate = nowDate;
                } else {
                    curDate = nowDate;
                    messageList.get(i).setbShowTime(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void beforestartReplyActivity(int startType) {
        // Users who aren't logged in are sent to phone login instead of the reply screen.
        if (!Constants.isLogin || Constants.userMode == null) {
            loginInfo();
            return;
        }
        //检查是否禁言
        if (!bCheckingState) {
            // The reply screen opens only from the forbid-state callback, after the server
            // answers.
            getForbidState(startType);
            bCheckingState = true;
        }

    }

    public void getForbidState(int startType) {
        new UserApi().getForbidState(this, Constants.userMode.getId(), new CallBack<ForbidBean>(this) {
            @Override
            public void onResultOk(ForbidBean result) {
                super.onResultOk(result);
                // ifgag 1 shows the server's description in a dialog and blocks the reply; any
                // other value opens the reply screen.
                if (result.getIfgag() == 1) {
                    DialogShow.showForbidDialog(PrivateActivity.this, result.getDes());
                } else {
                    startReplyActivity(startType);
                }
                bCheckingState = false;
            }

            @Override
            public void onNull() {
                super.onNull();
                // A null response is treated as not gagged and opens the reply screen.
                startReplyActivity(startType);
                bCheckingState = false;
            }

            @Override
            public void onResultError(ForbidBean result) {
                super.onResultError(result);
                bCheckingState = false;
            }

            @Override
            public void onNetError() {
                super.onNetError();
                bCheckingState = false;
            }
        });
    }

    /**
     * type is the input mode chosen in onClick: 0 voice, 1 picture, 2 text. The reply is addressed
     * to the current peer and marked as private and coming from this screen, with an empty anchor
     * list.
     */
    public void startReplyActivity(int type) {
        ArrayList<AnchorpersonListEntity> anchorpersonList = new ArrayList<>();
        Intent intent2 = new Intent(this, ReplyActivity.class);
        intent2.putExtra("replyUserId", peerUserid);  //replyUserId 与 peerUserid是一样的
        intent2.putExtra("bPrivateReply", true);
        intent2.putExtra("bFromPrivateActivity", true);
        intent2.putExtra("isAnchorperson", isAnchorperson);
        intent2.putExtra("startType", type);
        intent2.putExtra("correlateId", "");
        intent2.putExtra("type", "8");
        intent2.putExtra("anchorpersonList", anchorpersonList);
        startActivity(intent2);
        overridePendingTransition(R.anim.activity_open, 0);
    }

    private void loginInfo() {
        Intent intent = new Intent(this, LoginByPhoneActivity.class);
        startActivity(intent);
    }
}
