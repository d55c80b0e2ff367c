/*
 * Runs a compose screen for a comment or a private message that can carry text, one voice clip and
 * up to three photos. A press-and-hold gesture on the record button drives MediaRecorder through a
 * main-thread timer and a background thread that samples loudness, and both report to one Handler,
 * which also receives the end of photo compression. Publishing runs from the empty check through
 * background compression of the photos plus the clip into yFileList, then a multi-file upload,
 * then the comment or private-message API with the returned URLs; text alone skips the first two
 * steps. On success the screen posts a refresh event and closes, and all working files live in one
 * temporary folder that is wiped when the screen opens.
 */
package com.calvetia.reducefat.module.play.reply;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.YFile;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YLog;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.AnchorpersonListEntity;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.privatemessage.PrivateApi;
import com.calvetia.reducefat.Api.comment.CommentApi;
import com.calvetia.reducefat.Api.comment.SendCommentBean;
import com.calvetia.reducefat.Api.upload.MediaUploadApi;
import com.calvetia.reducefat.Api.upload.MediaUploadBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.components.useraction.TrackerPath;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.components.useraction.UserBehaviourHttp;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.constant.PlayerConstant;
import com.calvetia.reducefat.events.CommentRefreshEvent;
import com.calvetia.reducefat.module.nim.custom.CustomMsgUtil;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.video.VideoEvent;
import com.calvetia.reducefat.util.AudioUtil;
import com.calvetia.reducefat.util.BitmapUtil;
import com.calvetia.reducefat.util.DialogUtils;
import com.calvetia.reducefat.util.InputMethodUtils;
import com.calvetia.reducefat.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Reads its whole setup from the starting Intent in initView (private-reply mode, target ids, chat
 * room, content type and anchor list) and keeps the values in fields for the later API calls.
 */
public class ReplyActivity extends Activity implements View.OnClickListener {

    EditText reply_edittext;
    ImageView reply_record;
    TextView reply_record_length;
    TextView reply_record_count;
    TextView reply_photo_count;
    TextView reply_text_remains;
    TextView commentTitleTxt;
    private ImageView recordVolumeImg; // 录音时的音量图片
    private ImageView recordCancelImg;
    private TextView recordCancelTxt;
    private TextView recordUpCancelTxt;
    private RelativeLayout emojiLayout;
    private RelativeLayout recordVolumeLayout;
    private LinearLayout recordVolumeImgLayout;
    private ImageView emojiImg;
    private ImageView recordImg;
    private ImageView photoImg;
    private TextView audioTxt;
    private LinearLayout llAnchor;
    private View scrollView_anchor;
    RecyclerView recycler_view;
    RecyclerViewAdapter rcAdapter;
    View reply_layout_record;
    View reply_layout_image;
    ImageView reply_record_delete;
    /**
     * The same list instance is handed to RecyclerViewAdapter, so every add here is followed by
     * notifyDataSetChanged; its size also drives the three-photo limit and the photo badge.
     */
    List<Image> curImages = new ArrayList<Image>();
    /**
     * Written on the main thread and polled by RecordTask's loop and the one-second timer; setting
     * it false ends both.
     */
    boolean isRecording = false;
    /**
     * Set only in publishToServer and cleared when the comment or private-message call fails or
     * returns nothing, so a second tap on publish during a send is ignored; an upload failure
     * leaves it false, so the user can retry.
     */
    boolean bSendToServer = false;
    int startType = 0; //1:图片
    int mediaState = 0; //播放状态,0:开始状态,1:播放状态,2:暂停状态
    String type;
    private boolean bPauseByRecord = false; //录音时是否暂停了播放
    /**
     * 纪录是否有录音权限
     */
    private boolean hasAudioPermission = false;
    /**
     * Finger Y positions at press and at move or release; a drop of more than 200 pixels means the
     * finger slid up to cancel. Example: pressed at 900 and released at 650 gives 250, so the clip
     * is discarded.
     */
    private float y1;
    private float y2;

    private final int PHOTO_REQUEST_CAMERA = 120;// 拍照标记
    private final int PHOTO_REQUEST_GALLERY = 121;// 相册标记

    /**
     * Suffix of the next camera file (0.jpg, 1.jpg, ...); it advances only when a capture actually
     * produced a file, so a cancelled capture reuses the same name.
     */
    int curPhotoIndex = 0;

    String correlateId;
    /**
     * Working folder on external storage; initView deletes and recreates it, so leftovers from an
     * earlier session never count as attachments.
     */
    String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yuntingtemp";

    File yuntingTemp;
    /**
     * Folder path with a trailing slash; the voice clip is always filePath + "1.amr", and whether
     * that file exists is what publish uses to decide if a clip is attached.
     */
    String filePath;

    private MediaRecorder mRecorder;
    MediaPlayer mediaPlayer;

    /**
     * Files queued for upload, rebuilt by processImages on each publish attempt; entries keyed
     * "voiceSrc" are the clip and "imageSrc" the compressed photos, and sendMessageToChatRoom
     * reads the same list after success.
     */
    List<YFile> yFileList = new ArrayList<>();

    private final int MSG_FILE_PATH = 2568;

    /**
     * Whole seconds counted by the timer runnable, capped at 90; sent to the server as the clip
     * length and multiplied by 1000 for chat-room audio messages.
     */
    int curRecordSecond = 0;
    private String roomId;
    private String anchorId;
    private String replyUserId;    //私信回复的用户id
    /**
     * 私信的回复
     */
    private boolean bPrivateReply = false;
    private int isAnchorperson;
    private String albumName;
    private boolean bFromPrivateActivity;
    List<AnchorpersonListEntity> anchorpersonList;
    /**
     * Index into anchorpersonList of the private-message target; starts at 0, matching the first
     * item that setAnchorInfo highlights.
     */
    private int curAnchorIndex = 0;
    /**
     * Set when a release ends the recording as too short or slid away; only handler message 0
     * reads and then clears it.
     */
    private boolean recordCancel = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reply_layout);
        initView();
        // Starts on the voice tab with the idle record button; the layout listener may switch to
        // the photo tab when startType is 1.
        onCommentTabSelected(1);
        updateRecordUI(0);
        // Placeholder recorder; startRecording releases it and builds a fresh one for every press,
        // because a stopped MediaRecorder has to be configured again before it can record.
        mRecorder = new MediaRecorder();
    }

    private void initView() {
        recordVolumeImg = (ImageView) findViewById(R.id.record_volume_img);
        recordVolumeLayout = (RelativeLayout) findViewById(R.id.record_volume_layout);
        audioTxt = (TextView) findViewById(R.id.audio_txt);
        audioTxt.setOnClickListener(this);
        reply_layout_record = findViewById(R.id.reply_layout_record);
        reply_layout_image = findViewById(R.id.reply_layout_image);
        reply_record_delete = (ImageView) findViewById(R.id.reply_record_delete);
        reply_record_delete.setOnClickListener(this);
        reply_record_length = (TextView) findViewById(R.id.reply_record_length);
        reply_record_count = (TextView) findViewById(R.id.reply_record_count);
        reply_photo_count = (TextView) findViewById(R.id.reply_photo_count);
        commentTitleTxt = (TextView) findViewById(R.id.comment_title_txt);

        reply_edittext = (EditText) findViewById(R.id.reply_edittext);
        reply_text_remains = (TextView) findViewById(R.id.reply_text_remains);
        StringUtils.showRemainsLength(reply_edittext, reply_text_remains, 300, 0);
        recordVolumeImgLayout = (LinearLayout) findViewById(R.id.volume_img_layout);
        recordCancelImg = (ImageView) findViewById(R.id.record_cancel_img);
        recordCancelTxt = (TextView) findViewById(R.id.record_cancel_txt);
        recordUpCancelTxt = (TextView) findViewById(R.id.volume_up_cancel_txt);

        reply_record = (ImageView) findViewById(R.id.reply_record);
        // The tag is the button's mode: "0" records on press-and-hold, "1" means a clip exists and
        // is stopped or paused, "2" means the clip is playing. The touch listener and the
        // audio_txt click branch both switch on it.
        reply_record.setTag("0");
        reply_record.setOnClickListener(this);
        reply_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only record mode handles touches here; in the other modes returning false lets
                // normal click handling run.
                if (reply_record.getTag().equals("0")) {//录音按钮状态
                    if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // Uses the permission result stored on ACTION_DOWN of the same gesture, so
                        // a press without permission produces no stop on release.
                        if (hasAudioPermission) {
                            isRecording = false;//停止录音
                            if (mRecorder != null) {
                                try {
                                    // stop() throws a RuntimeException when nothing usable was
                                    // recorded or recording already ended, for instance at the
                                    // 90-second cap, so the exception is only logged.
                                    mRecorder.stop();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // curRecordSecond holds whole seconds, so this means 0 or 1. The timer
                            // ticks at once on press, so holding for 0.8 s leaves the value at 1
                            // and the clip is dropped through handler message 0.
                            if (curRecordSecond < 1.5) {//录音过短
                                recordCancel = true;
                                reply_edittext.setEnabled(true);//恢复可编辑状态
                                handler.sendEmptyMessage(0);
                            } else {//录制合法
                                // A valid length switches the button to play mode before the
                                // slide-away check, which may reset it again through
                                // deleteAudioRecord.
                                reply_record.setTag("1");
                                reply_record.setImageResource(R.drawable.reply_record_play);
                                reply_record_count.setVisibility(View.VISIBLE);
                                reply_edittext.setEnabled(true);//恢复可编辑状态
                                y2 = event.getY();
                                if ((y1 - y2) > 200) { //如果已将手指移出范围则不录音
                                    recordCancel = true;
                                    deleteAudioRecord();//删除录音
                                    updateRecordUI(0);
                                } else {
                                    updateRecordUI(2);
                                }

                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        // Permission is checked on every press and stored for the MOVE and UP
                        // events that follow; without it the whole gesture is ignored.
                        hasAudioPermission = AudioUtil.isHasPermission(ReplyActivity.this);
                        if (hasAudioPermission) {
                            y1 = event.getY();
                            // Service state 1 is treated as playing; pausing it here sets
                            // bPauseByRecord so that finish resumes playback.
                            if (XlPlayerService.instance != null
                                    && XlPlayerService.instance.getState() == 1) {
                                MyPlayer.getInstance(ReplyActivity.this).mPause();
                                bPauseByRecord = true;

                            }
                            //停止播放
                            VideoEvent videoEvent = new VideoEvent();
                            videoEvent.setEvent(302);
                            EventBus.getDefault().post(videoEvent);
                            isRecording = true;
                            // The loudness sampler starts before the recorder; its first read
                            // comes after a 100 ms sleep, by which time startRecording has
                            // normally started the new recorder.
                            new Thread(new RecordTask()).start();
                            startRecording();//开始录音
                            // The first timer tick runs right away and counts the first second; it
                            // then reposts itself each second while isRecording holds.
                            handler.post(runnable);//启动定时器
                            updateRecordUI(1);//更新界面,显示录音界面
                            // Text editing is locked while recording and unlocked again on
                            // release.
                            reply_edittext.setEnabled(false);//禁用编辑状态
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {// 滑动手指
                        // 检测是否有录音权限
                        if (hasAudioPermission) {
                            y2 = event.getY();
                            if ((y1 - y2) > 200) {// 手指上滑，取消录音
                                recordVolumeImgLayout.setVisibility(View.GONE);
                                recordCancelImg.setVisibility(View.VISIBLE);
                                recordCancelTxt.setVisibility(View.VISIBLE);
                                recordUpCancelTxt.setVisibility(View.GONE);
                            } else {
                                recordVolumeImgLayout.setVisibility(View.VISIBLE);
                                recordCancelImg.setVisibility(View.GONE);
                                recordCancelTxt.setVisibility(View.GONE);
                                recordUpCancelTxt.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Consuming the whole gesture is what delivers MOVE and UP events to this
                    // listener.
                    return true;
                }
                return false;
            }
        });

        findViewById(R.id.reply_cancel).setOnClickListener(this);
        findViewById(R.id.reply_publish).setOnClickListener(this);
        findViewById(R.id.reply_layout_top).setOnClickListener(this);
        findViewById(R.id.reply_image_gallery).setOnClickListener(this);
        findViewById(R.id.reply_image_camera).setOnClickListener(this);
        emojiLayout = (RelativeLayout) findViewById(R.id.ll_facechoose);
        emojiImg = (ImageView) findViewById(R.id.reply_emoji_image);
        emojiImg.setOnClickListener(this);
        recordImg = (ImageView) findViewById(R.id.reply_choose_record);
        recordImg.setOnClickListener(this);
        photoImg = (ImageView) findViewById(R.id.reply_choose_image);
        photoImg.setOnClickListener(this);
        recycler_view = (RecyclerView) findViewById(R.id.reply_image_preview);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is given curImages itself; after the adapter's delete callback the badge is
        // recomputed from that list and hidden when the list is empty.
        rcAdapter = new RecyclerViewAdapter(this, curImages);
        recycler_view.setAdapter(rcAdapter);
        rcAdapter.setIdeleteImage(new RecyclerViewAdapter.IdeleteImage() {
            @Override
            public void deleteImage() {
                if (curImages.isEmpty()) {
                    reply_photo_count.setVisibility(View.GONE);
                } else {
                    reply_photo_count.setVisibility(View.VISIBLE);
                    reply_photo_count.setText("" + curImages.size());
                }

            }
        });

        // Extras are read once here; a non-null roomId means a successful comment is also
        // forwarded to that chat room, and anchorpersonList arrives as a serialized ArrayList that
        // may be absent.
        roomId = getIntent().getStringExtra("roomId");
        anchorId = getIntent().getStringExtra("anchorId");
        bPrivateReply = getIntent().getBooleanExtra("bPrivateReply", false);
        albumName = getIntent().getStringExtra("albumName");
        startType = getIntent().getIntExtra("startType", 0);
        correlateId = getIntent().getStringExtra("correlateId");
        type = getIntent().getStringExtra("type");
        anchorpersonList = (ArrayList<AnchorpersonListEntity>) getIntent().getSerializableExtra("anchorpersonList");
        bFromPrivateActivity = getIntent().getBooleanExtra("bFromPrivateActivity", false);
        isAnchorperson = getIntent().getIntExtra("isAnchorperson", 0);
        replyUserId = getIntent().getStringExtra("replyUserId");
        // Stretches the window to the full screen width and keeps its other attributes.
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度设置为铺满
        getWindow().setAttributes(p); // 设置生效 

        mediaPlayer = new MediaPlayer();
        yuntingTemp = new File(dirPath);
        // Wipes the working folder on every open so stale 1.amr or photo files cannot pass as this
        // reply's attachments, then recreates it for the recorder and the camera.
        Util.deleteDir(yuntingTemp);
        if (!yuntingTemp.exists()) {
            yuntingTemp.mkdirs();
        }
        filePath = yuntingTemp.getAbsolutePath() + "/";
        View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        // Runs on every layout pass; the first pass with startType 1 opens the photo panel instead
        // of the voice panel, and setting startType to -1 stops later passes from overriding the
        // tab the user picks.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                             @Override
                                                                             public void onGlobalLayout() {
                                                                                 if (startType == 1) {
                                                                                     reply_layout_record.setVisibility(View.GONE);
                                                                                     reply_layout_image.setVisibility(View.VISIBLE);
                                                                                     startType = -1;
                                                                                 }
                                                                             }
                                                                         }
        );
        // Private mode only changes the hint and title here; the send path splits later in
        // publishToServer.
        if (bPrivateReply) {
            reply_edittext.setHint("发私信");
            commentTitleTxt.setText("私信");
        }
        scrollView_anchor = findViewById(R.id.scrollView_anchor);
        llAnchor = (LinearLayout) findViewById(R.id.ll_anchor);
        //多主播
        if (bPrivateReply && anchorpersonList != null && anchorpersonList.size() > 1) {
            scrollView_anchor.setVisibility(View.VISIBLE);
            llAnchor.removeAllViews();
            // Builds one empty item per anchor; setAnchorInfo fills them by child index, so the
            // views follow the list order.
            for (int i = 0; i < anchorpersonList.size(); i++) {
                View item = View.inflate(this, R.layout.anchor_list_item, null);
                int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each item is a quarter of the screen width; on a 1080-pixel-wide display that is
                // 270 pixels, so four fit across.
                params.width = screenWidth / 4;
                item.setLayoutParams(params);
                llAnchor.addView(item);
            }
            setAnchorInfo();

        }   // end 多主播

    }

    @Override
    public void onClick(View view) {
        // Every click is ignored while a recording runs, so publish, delete or close cannot act on
        // a half-written clip.
        if (isRecording) {
            return;
        }
        switch (view.getId()) {
            case R.id.reply_record_delete:
                deleteAudioRecord();
                updateRecordUI(0);
                break;
            case R.id.reply_cancel:
                finish();
                break;
            case R.id.reply_publish:
                // Content means trimmed text, at least one photo or an existing clip file;
                // whitespace-only text with nothing else is refused.
                if (TextUtils.isEmpty(reply_edittext.getText().toString().trim()) && curImages.size() == 0 &&
                        !(new File(filePath + "1.amr").exists())) {
                    Toast.makeText(ReplyActivity.this, "评论不能为空", 0).show();
                    return;
                }
                if (!bSendToServer) {
                    File file = new File(filePath + "1.amr");
                    // With any attachment the flow goes through background compression and upload,
                    // which then calls publishToServer with the URLs; text alone goes straight to
                    // publishToServer with null.
                    if (curImages.size() > 0 || file.exists()) {
                        DialogUtils.showWaitDialog(ReplyActivity.this, "发布中..");
                        processImages(file);
                    } else {
                        DialogUtils.showWaitDialog(ReplyActivity.this, "发布中..");
                        publishToServer(null);
                    }

                }

                break;
            case R.id.reply_layout_top:
                finish();
                break;

            case R.id.reply_image_gallery:
                // Three photos is the ceiling; the gallery is asked only for the remaining slots.
                if (curImages.size() == 3) {
                    Toast.makeText(ReplyActivity.this, "最多只能选择3张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intentgallery = new Intent(this, AlbumSelectActivity.class);
                // Example: with one photo already chosen, the gallery may return at most two.
                intentgallery.putExtra("maxpic", 3 - curImages.size());    //还可以选几张
                intentgallery.putExtra("maxnum", 3);    //总的最多可选几张
                startActivityForResult(intentgallery, PHOTO_REQUEST_GALLERY);
                break;

            case R.id.reply_image_camera:
                if (curImages.size() == 3) {
                    Toast.makeText(ReplyActivity.this, "最多只能选择3张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes its image straight into the working folder under the current
                // index, and onActivityResult picks it up from the same path.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath + curPhotoIndex + ".jpg")));
                startActivityForResult(cameraIntent, PHOTO_REQUEST_CAMERA);
                break;
            case R.id.reply_emoji_image:
                onCommentTabSelected(0);
                break;
            case R.id.reply_choose_record:
                // 已获得录音权限则切换到录音页面
                int permissionCheck = PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
                // Without the permission the tab simply does not switch, and nothing requests the
                // permission here.
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    onCommentTabSelected(1);
                }
                break;
            case R.id.reply_choose_image:
                onCommentTabSelected(2);
                break;
            case R.id.audio_txt:
                // audio_txt toggles playback: mode "1" starts or resumes and mode "2" pauses.
                // mediaState tells a fresh start (0) from a resume after a pause (2).
                if (reply_record.getTag().equals("1")) {
                    if (mediaState == 2) {
                        mediaPlayer.start();
                        reply_record.setTag("2");
                    } else if (mediaState == 0) {
                        try {
                            // reset clears any earlier source before the clip is loaded again;
                            // prepare blocks until the file is ready, and any failure is only
                            // logged, leaving the mode at "1".
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(filePath + "1.amr");
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            mediaState = 1;
                            reply_record.setTag("2");
                            // At the end of the clip the player returns to the fresh-start state,
                            // so the next tap replays from the beginning.
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mediaState = 0;
                                    reply_record.setTag("1");
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (reply_record.getTag().equals("2")) {
                    mediaPlayer.pause();
                    mediaState = 2;
                    reply_record.setTag("1");
                }
                break;
            default:
                break;
        }
    }

    /**
     * All three panels are hidden, then only the chosen one of emoji, voice or photo is shown; an
     * index outside 0 to 2 leaves them all hidden. Each choice also hides the soft keyboard.
     */
    private void onCommentTabSelected(int index) {
        reply_layout_record.setVisibility(View.GONE);
        reply_layout_image.setVisibility(View.GONE);
        emojiLayout.setVisibility(View.GONE);
        switch (index) {
            case 0:
                emojiLayout.setVisibility(View.VISIBLE);
                InputMethodUtils.hide(this); //隐藏键盘
                break;
            case 1:
                reply_layout_record.setVisibility(View.VISIBLE);
                InputMethodUtils.hide(this); //隐藏键盘
                break;
            case 2:
                reply_layout_image.setVisibility(View.VISIBLE);
                InputMethodUtils.hide(this); //隐藏键盘
                break;
        }
    }

    // 根据当前录音状态更新录音界面
    private void updateRecordUI(int recordState) {
        // States: 0 shows only the idle button, 1 shows the volume overlay over the button while
        // recording, and 2 shows the playback text and delete button with no record button.
        // Everything is hidden first, so each state sets only what it needs.
        audioTxt.setVisibility(View.GONE);
        reply_record.setVisibility(View.GONE);
        reply_record_delete.setVisibility(View.GONE);
        recordVolumeLayout.setVisibility(View.GONE);
        switch (recordState) {
            case 0: {
                reply_record.setVisibility(View.VISIBLE);
                break;
            }
            case 1:
                recordVolumeLayout.setVisibility(View.VISIBLE);
                reply_record.setVisibility(View.VISIBLE);
                break;
            case 2:
                recordVolumeLayout.setVisibility(View.GONE);
                audioTxt.setVisibility(View.VISIBLE);
                reply_record.setVisibility(View.GONE);
                reply_record_delete.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Returns the recorder area to its first state: playback paused, clip file removed, tag back
     * to "0", counter and mediaState zeroed. Because publish tests the file, a deleted clip is no
     * longer sent.
     */
    private void deleteAudioRecord() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        reply_record_count.setVisibility(View.GONE);
        File file = new File(filePath + "1.amr");
        YLog.i("deleteAudioRecord Path = " + file.getPath());
        file.delete();
        reply_record.setTag("0");//切换成录音按钮状态
        reply_record.setImageResource(R.drawable.reply_record_image);
        curRecordSecond = 0;
        mediaState = 0;
        reply_record_length.setText("长按开始录音");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery results arrive as a parcelable list under "images" and are appended to what is
        // already chosen.
        if (requestCode == PHOTO_REQUEST_GALLERY && resultCode == RESULT_OK
                && data != null) {  //取得图片
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            curImages.addAll(images);
            rcAdapter.notifyDataSetChanged();
            reply_photo_count.setVisibility(View.VISIBLE);
            reply_photo_count.setText("" + curImages.size());
        } else if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == RESULT_OK) { //拍照图片
            // A capture given EXTRA_OUTPUT may return no data, so the result is found by checking
            // the file the intent pointed at.
            File tempFile = new File(filePath + curPhotoIndex + ".jpg");
            if (tempFile.exists()) {
                Image tempImage = new Image(0L, tempFile.getName(), tempFile.getAbsolutePath(), true);
                curImages.add(tempImage);
                rcAdapter.notifyDataSetChanged();
                reply_photo_count.setVisibility(View.VISIBLE);
                reply_photo_count.setText("" + curImages.size());
                curPhotoIndex++;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition has to follow finish directly to replace the closing
        // animation.
        this.overridePendingTransition(0, R.anim.activity_closes);
        // Releasing here covers every exit, since cancel, the top area and successful sends all go
        // through finish.
        if (mediaPlayer != null) mediaPlayer.release();
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        // Playback paused for a recording is resumed on leaving, whether or not the clip was sent.
        if (bPauseByRecord) {//如果又暂停将其恢复
            MyPlayer.getInstance(this).play();
        }
        //完成活动返回通知
        VideoEvent videoEvent = new VideoEvent();
        videoEvent.setEvent(304);
        EventBus.getDefault().post(videoEvent);
    }

    /**
     * Sends the reply once any attachments are uploaded; imgUrlData is null for text-only replies,
     * and then empty strings go out for images and voice.
     */
    public void publishToServer(MediaUploadBean imgUrlData) {
        // The tracking name is chosen in order: COMMENT_EVENT_NAME unless it is null or "-", then
        // the current entity's name when curColumnId is "-1", then the current song's name,
        // otherwise empty.
        String SongName = "";
        // 行为事件
        if ((null != TrackerPath.COMMENT_EVENT_NAME) && (!"-".equals(TrackerPath.COMMENT_EVENT_NAME))) {
            SongName = TrackerPath.COMMENT_EVENT_NAME;
        } else if ((null != Constants.curEntity) && (Constants.curColumnId.equals("-1"))) {
            SongName = Constants.curEntity.getName();
        } else if (null != Constants.curSong) {
            SongName = Constants.curSong.getName();
        }

        String imgList = "";
        String voice = "";
        if (null != imgUrlData) {
            imgList = imgUrlData.getImgList();
            voice = imgUrlData.getVoiceUrl();
        }
        final String eventName = SongName;
        // Set before either network call so a repeat tap is ignored; both callback sets clear it
        // on an error or an empty response.
        bSendToServer = true;
        if (bPrivateReply) {
            privateReply(imgList, voice);
        } else {
            final String text = reply_edittext.getText().toString();
            // curRecordSecond goes out as the clip-length string with every comment, whether or
            // not a clip is attached.
            new CommentApi().sendComment(this, anchorId, "", text, correlateId, imgList, null, null, null, SongName, HttpClentLinkNet.providerCode, type,
                    correlateId, voice, "", String.valueOf(curRecordSecond), new CallBack<SendCommentBean>(this) {
                        @Override
                        public void onResultOk(SendCommentBean result) {
                            super.onResultOk(result);
                            // Without a chat room the server's message is shown; with one, the
                            // text and the local files are also sent there as chat messages.
                            if (roomId == null) {
                                YToast.shortToast(ReplyActivity.this, result.getDes());
                            } else {
                                //通过IM回复
                                sendMessageToChatRoom(text);
                            }

                            // A live-room origin with a program id adds a live-record call.
                            if (TrackerPath.isFromLiveRoom && !TextUtils.isEmpty(TrackerPath.programId)) {
                                // 此处请求用户直播记录接口
                                UserBehaviourHttp.liveRecord(TrackerPath.columnId, TrackerPath.programId, TrackerPath.resourceId, 204);
                            }
                            // 行为事件, 评论
                            doTracker(TrackerPath.WHERE, eventName);
                            // CommentRefreshEvent type 0 is posted on EventBus before closing so
                            // that listeners can reload.
                            CommentRefreshEvent event = new CommentRefreshEvent();
                            event.setType(0);
                            EventBus.getDefault().post(event);
                            DialogUtils.dismissDialog();
                            ReplyActivity.this.finish();
                        }

                        @Override
                        public void onResultError(SendCommentBean result) {
                            super.onResultError(result);
                            // A failure re-enables publish and keeps the screen open with the
                            // draft intact.
                            bSendToServer = false;
                            DialogUtils.dismissDialog();
                            YToast.shortToast(ReplyActivity.this, result.getDes());

                        }

                        @Override
                        public void onNull() {
                            super.onNull();
                            bSendToServer = false;
                            DialogUtils.dismissDialog();
                        }
                    });

        }
    }

    /**
     * Forwards the sent reply to the chat room using the local files collected by processImages,
     * not the uploaded URLs. Example: a 12-second clip goes out as an audio message of 12000 ms,
     * then each photo follows as an image message.
     */
    private void sendMessageToChatRoom(String text) {
        if (!TextUtils.isEmpty(text)) {
            CustomMsgUtil.getInstance().sendTextMessage(roomId, text);
        }
        if (yFileList.size() > 0) {
            for (int i = 0; i < yFileList.size(); i++) {
                if (yFileList.get(i).getFileKey().equals("voiceSrc")) {
                    CustomMsgUtil.getInstance().sendAudioMessage(roomId, curRecordSecond * 1000, yFileList.get(i).getFile());
                } else {
                    CustomMsgUtil.getInstance().sendImageMessage(roomId, yFileList.get(i).getFile());
                }
            }

        }
    }

    /**
     * The role string is the sender's role digit followed by the peer's. From the private-message
     * screen the peer is replyUserId and its role is the isAnchorperson extra; otherwise the peer
     * is the selected anchor and its role is fixed at "1". Example: sender role 2 to a listed
     * anchor gives "21".
     */
    public void privateReply(String imgList, String voice) {
        String selfAndPeerRole = String.valueOf(Constants.userMode.getRole());
        String curreplyUserId = "";
        if (bFromPrivateActivity) {
            selfAndPeerRole += String.valueOf(isAnchorperson);
            curreplyUserId = replyUserId;
        } else {
            selfAndPeerRole += "1";
            // Needs a non-empty anchorpersonList whenever bFromPrivateActivity is false;
            // curAnchorIndex stays 0 when the picker is not shown.
            curreplyUserId = anchorpersonList.get(curAnchorIndex).getAnchorpersonId();
        }

        PrivateApi api = new PrivateApi();
        // The text is read again at send time and is not trimmed.
        api.sendPrivateMessage(this, reply_edittext.getText().toString(), imgList, selfAndPeerRole, curreplyUserId, voice, String.valueOf(curRecordSecond),
                new CallBack<BaseBean>(this) {

                    @Override
                    public void onResultOk(BaseBean result) {
                        super.onResultOk(result);
                        YToast.shortToast(ReplyActivity.this, "发送成功");
                        CommentRefreshEvent event = new CommentRefreshEvent();
                        event.setType(0);
                        EventBus.getDefault().post(event);
                        DialogUtils.dismissDialog();
                        ReplyActivity.this.finish();
                    }

                    @Override
                    public void onResultError(BaseBean result) {
                        super.onResultError(result);
                        bSendToServer = false;
                        DialogUtils.dismissDialog();
                        YToast.shortToast(ReplyActivity.this, result.getDes());
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        bSendToServer = false;
                        DialogUtils.dismissDialog();
                    }
                });
    }


    /**
     * Runs off the main thread because decoding and compressing photos can take long; results go
     * into yFileList, and the main thread is told through MSG_FILE_PATH. The clip file's existence
     * is checked again here.
     */
    public void processImages(File file) {
        //处理图片:压缩、生成File文件
        new Thread(new Runnable() {
            public void run() {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = false;
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                opts.inDither = true;
                // Cleared first so a retry after a failed upload does not add the same files
                // twice.
                yFileList.clear();
                if (file.exists()) {
                    YFile yFile = new YFile("voiceSrc", file.getName(), file);//音频
                    yFileList.add(yFile);
                }
                for (int i = 0; i < curImages.size(); i++) {
                    Bitmap bm = BitmapUtil.compressBitmap(ReplyActivity.this.curImages.get(i).path);
                    // Compressed copies are named 0photo.jpg, 1photo.jpg and so on, so they never
                    // overwrite camera originals named 0.jpg, 1.jpg in the same folder; a photo
                    // whose save returns null is left out of the upload.
                    File file = BitmapUtil.saveBitmap2File(bm, filePath, i + "photo.jpg");
                    if (file != null) {
                        YFile yFile = new YFile("imageSrc", file.getName(), file);//File
                        yFileList.add(yFile);
                    }
                }
                // Hands control back to the main thread, where the Handler starts the upload.
                handler.sendEmptyMessage(MSG_FILE_PATH);
            }
        }).start();
    }

    /**
     * Uploads all queued files in one call; on success publishToServer receives the returned URLs,
     * and on any failure the dialog closes and a retry message is shown while bSendToServer is
     * still false.
     */
    public void sendFileToServer() {
        MediaUploadApi api = new MediaUploadApi();
        api.multiMediaUpload(this, yFileList, new CallBack<MediaUploadBean>(this) {

            @Override
            public void onResultOk(MediaUploadBean result) {
                super.onResultOk(result);
                publishToServer(result);
            }

            @Override
            public void onNull() {
                super.onNull();
                YToast.shortToast(ReplyActivity.this, "发布失败，请重试!");
                DialogUtils.dismissDialog();
            }

            @Override
            public void onResultError(MediaUploadBean result) {
                super.onResultError(result);
                DialogUtils.dismissDialog();
                YToast.shortToast(ReplyActivity.this, "发布失败，请重试!");
            }

            @Override
            public void onNetError() {
                super.onNetError();
                DialogUtils.dismissDialog();
                YToast.shortToast(ReplyActivity.this, "发布失败，请重试!");
            }

        });
    }

    /**
     * Created with the activity on the main thread, so messages sent from RecordTask and
     * processImages are handled on the UI thread, where views can be changed.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Runs after a too-short release; checking recordCancel keeps this from
                    // deleting a clip outside that path.
                    if (curRecordSecond < 2 && recordCancel) {//录音过短,则删除文件
                        deleteAudioRecord();
                        YToast.shortToast(ReplyActivity.this, "录音时间过短，请重新录制");
                        updateRecordUI(0);
                    }
                    recordCancel = false;
                    break;
                case MSG_FILE_PATH://发送文件
                    sendFileToServer();
                    break;
                // arg1 is the decibel level computed by RecordTask, and each 10 dB band above 50
                // picks a larger meter image. Example: amplitude 3162 gives 69 after truncation,
                // so amp3 is shown; a zero amplitude gives a large negative value and amp1.
                case REPLY_VOLUME: {
                    if (msg.arg1 <= 50) {
                        recordVolumeImg.setImageResource(R.drawable.amp1);
                    } else if (msg.arg1 <= 60) {
                        recordVolumeImg.setImageResource(R.drawable.amp2);
                    } else if (msg.arg1 <= 70) {
                        recordVolumeImg.setImageResource(R.drawable.amp3);
                    } else if (msg.arg1 <= 80) {
                        recordVolumeImg.setImageResource(R.drawable.amp4);
                    } else if (msg.arg1 <= 90) {
                        recordVolumeImg.setImageResource(R.drawable.amp5);
                    } else if (msg.arg1 <= 100) {
                        recordVolumeImg.setImageResource(R.drawable.amp6);
                    } else {
                        recordVolumeImg.setImageResource(R.drawable.amp7);
                    }
                    break;
                }
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * One-second recording timer on the main thread: each tick adds a second and shows it until
     * the 90-second limit, where it stops the recorder itself and shows the recorded state. Once
     * isRecording is false it stops rescheduling.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            if (isRecording) {
                curRecordSecond++;
                // Ticks 1 through 89 reschedule; the tick that reaches 90 ends recording about 89
                // seconds after the press, because the first tick ran immediately.
                if (curRecordSecond < 90) {//最多能录制90s
                    audioTxt.setText(curRecordSecond + "\"");
                    handler.postDelayed(this, 1000);
                } else {//录制结束
                    audioTxt.setText("90\"");
                    isRecording = false;//停止录音
                    if (mRecorder != null) {
                        try {
                            mRecorder.stop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    updateRecordUI(2);
                    return;
                }
            }
        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen leaves the foreground, using whichever view
        // holds focus.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Fills the items built in initView, by index, with each anchor's name and circular avatar,
     * and makes each item select its anchor on tap. handleItemClick(0) runs on every pass, so
     * after the loop the first anchor is marked, matching curAnchorIndex 0.
     */
    private void setAnchorInfo() {
        for (int i = 0; i < anchorpersonList.size(); i++) {
            final int pos = i;
            LinearLayout item = (LinearLayout) llAnchor.getChildAt(i);
            if (item != null) {
                TextView tvName = (TextView) item.findViewById(R.id.tv_name);
                ImageView ivHead = (ImageView) item.findViewById(R.id.iv_head);
                tvName.setText(anchorpersonList.get(i).getAnchorpersonName());
                YPic.with(this)
                        .into(ivHead)
                        .shape(YPic.Shape.CIRCLE)
                        .placeHolder(R.drawable.default_no)
                        .load(anchorpersonList.get(i).getAnchorpersonPic());
                handleItemClick(0);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleItemClick(pos);
                        curAnchorIndex = pos;
                    }
                });
            }
        }
    }

    /**
     * Marks the item at pos as chosen (tick shown, rounded head background, selected name color)
     * and resets all others; it relies on llAnchor having one child per list entry, as initView
     * builds it.
     */
    private void handleItemClick(int pos) {
        for (int i = 0; i < anchorpersonList.size(); i++) {
            if (i == pos) {
                llAnchor.getChildAt(i).findViewById(R.id.iv_selected).setVisibility(View.VISIBLE);
                llAnchor.getChildAt(i).findViewById(R.id.iv_head).setBackgroundResource(R.drawable.head_round_corner);
                ((TextView) llAnchor.getChildAt(i).findViewById(R.id.tv_name)).setTextColor(getResources().getColor(R.color.anchor_selected));
            } else {
                llAnchor.getChildAt(i).findViewById(R.id.iv_selected).setVisibility(View.GONE);
                llAnchor.getChildAt(i).findViewById(R.id.iv_head).setBackgroundColor(getResources().getColor(R.color.transparent));
                ((TextView) llAnchor.getChildAt(i).findViewById(R.id.tv_name)).setTextColor(getResources().getColor(R.color.font_brown));
            }
        }
    }

    /**
     * A final field with a literal value is a compile-time constant, which lets the Handler use it
     * as a case label; its value differs from MSG_FILE_PATH and 0.
     */
    private final int REPLY_VOLUME = 10001;

    /**
     * MediaRecorder requires this order: source, output format, output file, encoder, then prepare
     * and start. A failure is logged and ends recording, so the release is treated as too
     * short.
     */
    private void startRecording() {
        //1.创建对象MediaRecorder
        if (mRecorder != null) {
            // Each press gets a fresh recorder; the previous one is released first so that the
            // microphone and native resources are not held twice.
            mRecorder.release();
        }
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        //2.设置音频文件的格式
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        //3.设置音频文件存放的位置
        mRecorder.setOutputFile(filePath + "1.amr");
        //4.设置音频文件的编码格式
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            //准备，
            mRecorder.prepare();
            //开始录音
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            isRecording = false;
        }
    }

    /**
     * Loudness sampler that runs on its own thread for one press: every 100 ms it reads the peak
     * amplitude since the last read, converts it to decibels with 20·log10 and sends at most one
     * level message per 200 ms.
     */
    class RecordTask implements Runnable {
        private long curTime = 0;

        public void run() {
            try {
                // The loop ends when isRecording turns false on release, at the cap or after a
                // failed start; any exception thrown while reading the recorder also ends it.
                while (isRecording) {
                    Thread.sleep(100);
                    int db = (int) (20 * Math.log10(mRecorder.getMaxAmplitude()));// 分贝
                    YLog.i("volume:" + db);
                    long nowTime = System.currentTimeMillis();
                    // curTime starts at 0, so the first sample is always sent; after that, with
                    // 100 ms sleeps, roughly every third sample passes the over-200 ms test.
                    if (nowTime - curTime > 200) {
                        curTime = nowTime;
                        Message msg = new Message();
                        msg.what = REPLY_VOLUME;
                        msg.arg1 = db;
                        handler.sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void requestRecordPermission() {
    }

    /**
     * Tags the comment by where the user came from: 1, 2 or 3 choose the label set sent to
     * appTracker and other values send nothing; the count in countBehaviour runs in every case.
     */
    private void doTracker(int where, String songName) {
        switch (where) {
            case 1:
                UploadUserAction.appTracker(this, songName, "推荐", "-",
                        albumName,
                        TrackerPath.POSITION_NAME, "评论");
                break;
            case 2:
                UploadUserAction.appTracker(this, songName, "电台", "-", albumName,
                        "-",
                        "评论");
                break;
            case 3:
                UploadUserAction.appTracker(this, songName, "分类", TrackerPath.CLASSIFY_LEVEL_NAME,
                        albumName,
                        "-",
                        "评论");
                break;

        }
        countBehaviour(correlateId, songName);
    }

    /**
     * Counts by content type: "8" reports the playing entity's channel and column from
     * PlayerConstant, while "9" and "10" report the correlated id and name and differ only in the
     * last argument; any other type counts nothing.
     */
    private void countBehaviour(String id, String songName) {
        if ("8".equals(type)) {//电台
            UserBehaviourHttp.User_Program("8", PlayerConstant.getEntity().getChannelId(),
                    PlayerConstant.getEntity().getBroadcastName(),
                    PlayerConstant.getEntity().getColumnId(),
                    PlayerConstant.getEntity().getName());
        } else if ("9".equals(type)) {// 直播
            UserBehaviourHttp.countVideo(id, songName, "4", "0");
        } else if ("10".equals(type)) {//回看
            UserBehaviourHttp.countVideo(id, songName, "4", "1");
        }
    }

}
