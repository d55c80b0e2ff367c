/*
 * Shows and manages the comment thread for one item, identified by the correlateId and type intent
 * extras. The list loads through getComment, which either restarts from "0" or pages on from the
 * fId cursor, driven by pull-to-refresh, load-more, the empty-state text and CommentRefreshEvent.
 * The two comment events set the reply target fields, publishToServer sends text with them, and a
 * keyboard-close layout pass clears them. Voice, picture and text replies open ReplyActivity, but
 * only after a forbid check passes. Voice comments play through one MediaPlayer, and finish hands
 * the comment count back as the activity result.
 */
package com.calvetia.reducefat.module.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.AnchorpersonListEntity;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.ForbidBean;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.comment.CommentApi;
import com.calvetia.reducefat.Api.comment.CommentBean;
import com.calvetia.reducefat.Api.comment.SendCommentBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.events.CommentGetFirstEvent;
import com.calvetia.reducefat.events.CommentGetSecondEvent;
import com.calvetia.reducefat.events.CommentRefreshEvent;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.play.PlaySongActivity;
import com.calvetia.reducefat.module.play.reply.ReplyActivity;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.util.InputMethodUtils;
import com.calvetia.reducefat.view.DialogShow;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class WebCommentActivity extends AppActivity implements View.OnClickListener {
    private ListView comment_activity_list;
    private CommentAdapter adapter;
    private View view_input;
    private EditText editText;
    private TextView noCommentTxt;
    //歌曲详情头部图片等
    private TextView cNumTxt;
    private ImageView cPicImg;
    private TextView cSongNameTxt;
    private TextView cColumnNameTxt;
    /**
     * These empty defaults are overwritten in LoadFram by getStringExtra, which yields null for
     * any extra the intent lacks.
     */
    private String picUrl = "";
    private String songNameStr = "";
    private String columnNameStr = "";
    //是否输入法弹出
    boolean isOpened = false;

    //评论列表
    private List<CommentBean.ConBean> dataList = new ArrayList<>();

    /**
     * correlateId and type go with every list request, every sent comment and the ReplyActivity
     * intent.
     */
    private String correlateId = "";
    private String type = "";
    /**
     * Holds the raw time extra until InitView cuts it to the date part and adds the label.
     */
    private String timeStr = "";
    /**
     * Paging cursor: the id of the last first-level comment loaded. "0" requests the first page
     * and clears the list; load-more passes the current value.
     */
    private String fId = "0";

    /**
     * Set from the server total on each list response and lowered on deletion. finish returns it
     * only when it is above zero.
     */
    private int songCommentCount = 0;

    /**
     * Created up front. stopVoice releases it and sets it to null, and playVoice builds a new one
     * when it finds null.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Playback state as playVoice sets it: 0 is idle or failed, 1 is preparing, 2 is playing.
     */
    private int status = 0;
    private String currentVoiceUrl = "";
    private boolean bCheckingState=false;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.comment_activity);
        correlateId = getIntent().getStringExtra("correlateId");
        type = getIntent().getStringExtra("type");
        picUrl = getIntent().getStringExtra("picUrl");
        songNameStr = getIntent().getStringExtra("songNameStr");
        columnNameStr = getIntent().getStringExtra("columnNameStr");
        timeStr = getIntent().getStringExtra("time");
        initHeader("评论");
        noCommentTxt = findViewById(R.id.no_comment_txt);
        // The empty-state text doubles as a retry button that reloads the first page.
        noCommentTxt.setOnClickListener(this);
        editText = findViewById(R.id.et_input);
        findViewById(R.id.input_send).setOnClickListener(this);

        findViewById(R.id.iv_voice).setOnClickListener(this);
        findViewById(R.id.iv_pic).setOnClickListener(this);
        findViewById(R.id.iv_text).setOnClickListener(this);

        //系统输入法变化时，刷新页面布局
        setListenerToRootView();
    }

    @Override
    protected void InitView() {
        comment_activity_list = findViewById(R.id.comment_activity_list);

        cPicImg = findViewById(R.id.comment_pic_img);
        cSongNameTxt = findViewById(R.id.comment_song_name_txt);
        cColumnNameTxt = findViewById(R.id.comment_column_name_txt);
        cNumTxt = findViewById(R.id.comment_num_txt);
        view_input = findViewById(R.id.view_input);
        adapter = new CommentAdapter(this, dataList, UserInfo.getAnchorpersonUserId(), false, type);

        adapter.setiPlayVoice(new CommentAdapter.IPlayVoice() {
            @Override
            public void play(String url) {
                playVoice(url);
            }
        });

        adapter.setiDeleteCommentSuc(new CommentAdapter.IDeleteCommentSuc() {
            @Override
            public void onSucess(int position) {
                //删除主评论时
                songCommentCount = songCommentCount - adapter.getList().get(position).getDetailsCount() - 1;
                cNumTxt.setText("互动评论 (" + songCommentCount + ")");
            }
        });

        //设置适配器
        comment_activity_list.setAdapter(adapter);

        //刷新加载更多
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {


            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // The pull-up check is made against the comment list itself, not the content view
                // the library passes in.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, comment_activity_list, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more asks for the page after the last loaded comment, and results are
                // appended.
                getComment(fId);

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, comment_activity_list, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts from the first page, so getComment clears the list before
                // adding.
                getComment("0");
            }
        });


        YPic.with(this).into(cPicImg).placeHolder(R.drawable.default_play).load(picUrl);
        //显示歌曲名
        cSongNameTxt.setText(songNameStr);
        //发布时间只显示日期部分
        if (!StringUtils.isEmpty(timeStr) && timeStr.contains(" ")) {
            timeStr = timeStr.substring(0, timeStr.indexOf(" "));
            timeStr = "发布时间：" + timeStr;
        }
        // For type "3" the second header line shows the column name, otherwise the trimmed publish
        // time.
        if ("3".equals(type)) {
            cColumnNameTxt.setText(columnNameStr);
        } else {
            cColumnNameTxt.setText(timeStr);
        }


        //获取评论
        getComment("0");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_comment_txt:
                getComment("0");
                break;
            case R.id.input_send:
                // Sending needs both the login flag and a user model; if either is missing, the
                // login screen opens instead.
                if (Constants.isLogin && null != Constants.userMode) {
                    //隐藏软键盘
                    InputMethodUtils.hide(this);
                    //发送文字评论
                    publishToServer(editText.getText().toString());
                } else {
                    Intent intent = new Intent(this, LoginByPhoneActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_voice:
                // The three buttons map to startType 0, 1 and 2, which is passed unchanged to
                // ReplyActivity.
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

    /**
     * Reply target that publishToServer sends. The comment events set it; all four fields are
     * cleared when the keyboard closes.
     */
    private String replyCommentId, replyUserId, replyUserName;
    private String beReplyCommentId;

    /**
     * 一级评论
     */
    @Subscribe
    public void onEvent(CommentGetFirstEvent event) {
        // A tapped top-level comment becomes the reply target, with its author shown in the hint,
        // or a fixed anonymous label when the name is empty.
        String name = event.getComment().getDiscussantName();
        if (StringUtils.isNotEmpty(name)) {
            editText.setHint("回复  " + name + ":");
        } else {
            editText.setHint("回复  匿名用户:");
        }
        editText.setVisibility(View.VISIBLE);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Opening the keyboard makes the root-view layout listener hide the bottom input bar.
        InputMethodManager inputManager =
                (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);

        // A top-level reply has no second-level target, so beReplyCommentId is cleared here.
        replyCommentId = event.getComment().getId();
        replyUserId = event.getComment().getReplyUserId();
        replyUserName = event.getComment().getReplyUserName();
        beReplyCommentId = null;
    }

    /**
     * 二级评论
     */
    @Subscribe
    public void onEvent(CommentGetSecondEvent event) {
        String name = event.getSecondComment().getDiscussantName();
        if (StringUtils.isNotEmpty(name)) {
            editText.setHint("回复  " + name + ":");
        } else {
            editText.setHint("回复  匿名用户:");
        }
        editText.setVisibility(View.VISIBLE);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);


        // For a second-level reply the parent comment id stays the thread target, the user is this
        // comment's author, and this comment's own id goes in beReplyCommentId.
        replyCommentId = event.getSecondComment().getReplyCommentId();
        replyUserId = event.getSecondComment().getDiscussantId();
        replyUserName = event.getSecondComment().getDiscussantName();
        beReplyCommentId = event.getSecondComment().getId();
    }


    /**
     * 评论刷新
     */
    @Subscribe
    public void onEvent(CommentRefreshEvent event) {
        // Only type 0 refresh events reload; other types are ignored.
        if (event.getType() == 0) {
            getComment("0");
        }
    }

    /**
     * 获取某一首歌的评论列表（一级评论）
     */
    private void getComment(final String curId) {
        // curId is already a String, so String.valueOf passes it through unchanged.
        new CommentApi().getCommentList(this, correlateId, String.valueOf(curId), type, UserInfo.getAnchorpersonUserId(), new CallBack<CommentBean>(this) {

            @Override
            public void onResultOk(CommentBean result) {
                super.onResultOk(result);
                // The pull indicator is closed on both success and error, so the frame never stays
                // stuck refreshing.
                ptrFrameLayout.refreshComplete();

                //刷新时清空原有列表
                if (curId.equals("0")) {
                    // Only a first-page load clears the list, so load-more results append to what
                    // is already shown.
                    adapter.getList().clear();
                }

                //适配adapter数据源
                if (null != result.getCon()) {//两级评论数据源
                    adapter.getList().addAll(result.getCon());
                    if (!adapter.getList().isEmpty()) {
                        // fId only moves when the list is non-empty. A load-more that returns
                        // nothing leaves it as is, so the next pull repeats the same cursor.
                        fId = adapter.getList().get(adapter.getList().size() - 1).getId();
                    }
                }
                adapter.notifyDataSetChanged();

                cNumTxt.setText("互动评论 (" + result.getDes() + "条)");
                // des carries the total as text. It must be a plain integer string here, or
                // Integer.valueOf throws.
                songCommentCount = Integer.valueOf(result.getDes());

                //如果评论列表为空
                if (adapter.getList().size() == 0) {
                    ptrFrameLayout.setVisibility(View.GONE);
                    noCommentTxt.setVisibility(View.VISIBLE);
                } else {
                    ptrFrameLayout.setVisibility(View.VISIBLE);
                    noCommentTxt.setVisibility(View.GONE);
                }


                // The "no more data" toast appears only for a load-more (curId not "0") that
                // brought no items.
                if (!curId.equals("0") && (null == result.getCon() || result.getCon().size() == 0)) {
                    YToast.shortToast(WebCommentActivity.this, getResources().getString(R.string.no_more_date_to_load));
                }


            }

            @Override
            public void onResultError(CommentBean result) {
                super.onResultError(result);
                // On error the current list and cursor are left as they were.
                ptrFrameLayout.refreshComplete();
            }
        });
    }


    /**
     * Assigned in InitView; getComment and its callbacks depend on it.
     */
    PtrClassicFrameLayout ptrFrameLayout;


    public void setListenerToRootView() {
        // The content view shrinks when the soft keyboard takes space, while the root view keeps
        // its full height.
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        int heightDiff = activityRootView.getRootView().getHeight()
                                - activityRootView.getHeight();

                        // For example, a root height of 1920 and a content height of 1200 give a
                        // difference of 720. That is over 350, so the keyboard counts as open.
                        if (heightDiff > 350) { // 高度差超过350像素，表示软键盘显示了
                            isOpened = true;
                            view_input.setVisibility(View.GONE);
                        } else if (isOpened == true) {
                            //键盘隐藏了，重置标记和回复对象，显示输入栏
                            editText.setText("");
                            editText.setHint(getResources().getString(R.string.comment_first_hint));
                            isOpened = false;
                            replyCommentId = null;
                            replyUserId = null;
                            replyUserName = null;
                            beReplyCommentId = null;
                            view_input.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }


    /**
     * 发表评论
     */
    public void publishToServer(String text) {

        // Input made only of whitespace is rejected. getText().toString() never yields null, so
        // trim is always safe to call.
        if (TextUtils.isEmpty(text.trim())) {
            YToast.shortToast(this, "评论不能为空");
        } else {
            // When no comment event has fired, or after the keyboard closed, the four reply fields
            // are null and the text goes out as a top-level comment.
            new CommentApi().sendComment(this, "", "", text, correlateId, null, replyCommentId, replyUserId, replyUserName, songNameStr, HttpClentLinkNet.providerCode, type, beReplyCommentId, "", "", "", new CallBack<SendCommentBean>(this) {

                @Override
                public void onResultOk(SendCommentBean result) {
                    super.onResultOk(result);
                    YToast.shortToast(WebCommentActivity.this, result.getDes());

                    //刷新
                    getComment("0");
                    editText.setText("");
                }

                @Override
                public void onResultError(SendCommentBean result) {
                    super.onResultError(result);
                    YToast.shortToast(WebCommentActivity.this, result.getDes());
                }
            });
        }

    }


    public void beforestartReplyActivity(final int startType) {
        //判断用户登陆没有

        if (Constants.isLogin && null != Constants.userMode) {
            // Taps are ignored while a forbid check is in flight, so only one request and one
            // ReplyActivity come from a burst of taps. The flag is cleared in the success, null,
            // error and network-error callbacks.
            if(!bCheckingState){
                getForbidState(startType);
                bCheckingState = true;
            }

        } else {
            loginInfo();
        }

    }

    public void getForbidState(final int startType) {
        // Constants.userMode is non-null here only because beforestartReplyActivity checks it
        // first.
        new UserApi().getForbidState(this, Constants.userMode.getId(), new CallBack<ForbidBean>(this) {
            @Override
            public void onResultOk(ForbidBean result) {
                super.onResultOk(result);
                // ifgag equal to 1 means the user may not comment, so the server message is shown
                // instead of opening the reply screen.
                if (result.getIfgag() == 1) {
                    DialogShow.showForbidDialog(WebCommentActivity.this, result.getDes());
                } else {
                    startReplyActivity(startType);
                }
                bCheckingState = false;
            }

            @Override
            public void onNull() {
                super.onNull();
                // An empty response is treated as not forbidden and opens the reply screen.
                startReplyActivity(startType);
                bCheckingState = false;
            }

            @Override
            public void onResultError(ForbidBean result) {
                // Errors only release the flag; no reply screen opens.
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

    public void startReplyActivity(int startType) {

        // The anchorperson list is always sent empty from this screen.
        ArrayList<AnchorpersonListEntity> anchorpersonList = new ArrayList<>();

        Intent intent2 = new Intent(this, ReplyActivity.class);
        intent2.putExtra("replyUserId", Constants.userMode.getId());
        intent2.putExtra("startType", startType);
        intent2.putExtra("correlateId", correlateId);
        intent2.putExtra("type", type);
        intent2.putExtra("anchorpersonList", anchorpersonList);
        startActivity(intent2);
        // The enter animation replaces the default transition; 0 leaves the outgoing screen
        // unanimated.
        overridePendingTransition(R.anim.activity_open, 0);
    }

    private void loginInfo() {
        Intent intent = new Intent(this, LoginByPhoneActivity.class);
        startActivity(intent);
    }


    public void playVoice(String url) {
        // The only tap that is skipped is one on the same URL while it is still preparing (status
        // 1). The same URL while playing (status 2) restarts from the beginning, and a different
        // URL replaces what is current.
        if (status != 1 || !currentVoiceUrl.equals(url)) {
            // The player is null after stopVoice, so a new one is built before use.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            try {
                currentVoiceUrl = url;
                // reset puts the player back to idle, which setDataSource requires whatever state
                // it was in before.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Preparing is asynchronous, so playback starts in the prepared listener, not
                // here.
                mediaPlayer.prepareAsync();
                status = 1;

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        status = 2;
                    }
                });

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // When playback ends, the main player is resumed only if the adapter
                        // paused it for this clip, and the flag is cleared either way.
                        status = 0;
                        if (adapter.isbPauseByCommentListern()) {
                            MyPlayer.getInstance(WebCommentActivity.this).play();
                        }
                        adapter.setbPauseByCommentListern(false);
                    }
                });

                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        status = 0;
                        // Returning false also makes MediaPlayer call the completion listener,
                        // which resets status and resumes the main player.
                        return false;
                    }
                });


            } catch (Exception e) {
                // Any setup failure marks playback idle, tells the user, and gives the main player
                // back just as completion does.
                e.printStackTrace();
                status = 0;
                YToast.shortToast(this, "语音播放失败");
                if (adapter.isbPauseByCommentListern()) {
                    MyPlayer.getInstance(WebCommentActivity.this).play();
                }
                adapter.setbPauseByCommentListern(false);
            }
        }
    }


    @Override
    public void finish() {
        // The count is returned as a string extra only when it is positive; otherwise no result is
        // set.
        if (songCommentCount > 0) {
            Intent intent = new Intent(this, PlaySongActivity.class);
            intent.putExtra("songCommentCount", String.valueOf(songCommentCount));
            setResult(Activity.RESULT_OK, intent);
        }
        // Audio is released before the activity closes so the clip does not keep playing after the
        // screen is gone.
        stopVoice();
        super.finish();
    }

    public void stopVoice() {
        // Playing audio is stopped first; the player is released in every state.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            status = 0;
            // Clearing the flag here does not resume the main player, unlike completion and
            // failure in playVoice.
            adapter.setbPauseByCommentListern(false);
        }
    }
}
