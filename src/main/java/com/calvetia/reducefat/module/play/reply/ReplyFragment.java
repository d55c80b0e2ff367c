/*
 * Builds a reply composer that combines typed text, up to three photos and one press-and-hold
 * voice clip, then uploads and publishes them. initView wires the listeners and resets the temp
 * folder. The record button's touch listener starts RecordTask on its own thread plus a one-second
 * ticker on handler, and on release keeps or discards the clip. Publishing runs sendComment, then
 * processImages on a background thread, then handler message 2568, then sendFileToServer and
 * publishToServer; with no media, sendComment calls publishToServer directly. Shared state is the
 * yuntingtemp folder with 1.mp3, curImages, curRecordSecond and replyRecord's tag ("0" ready to
 * record, "1" clip idle, "2" playing).
 */
package com.calvetia.reducefat.module.play.reply;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.czt.mp3recorder.MP3Recorder;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.YFile;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YLog;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.qa.QAApi;
import com.calvetia.reducefat.Api.qa.model.ReplyResultBean;
import com.calvetia.reducefat.Api.upload.MediaUploadApi;
import com.calvetia.reducefat.Api.upload.MediaUploadBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.qa.QAAskActivity;
import com.calvetia.reducefat.module.qa.event.QAEvent;
import com.calvetia.reducefat.module.qa.event.ReplyHideEvent;
import com.calvetia.reducefat.util.AudioUtil;
import com.calvetia.reducefat.util.BitmapUtil;
import com.calvetia.reducefat.util.DialogUtils;
import com.calvetia.reducefat.util.FileUtils;
import com.calvetia.reducefat.util.InputMethodUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 留言信息
 */

public class ReplyFragment extends AppFragment implements View.OnClickListener {

    @Bind(R.id.reply_record_length)
    TextView replyRecordLength;
    @Bind(R.id.tip_left_txt)
    TextView tipLeftTxt;
    @Bind(R.id.tip_right_txt)
    TextView tipRightTxt;
    @Bind(R.id.reply_record)
    ImageView replyRecord;
    @Bind(R.id.audio_txt)
    TextView audioTxt;
    @Bind(R.id.reply_record_delete)
    ImageView replyRecordDelete;
    @Bind(R.id.reply_layout_record)
    RelativeLayout replyLayoutRecord;
    @Bind(R.id.reply_image_preview)
    RecyclerView replyImagePreview;
    @Bind(R.id.reply_image_camera)
    TextView replyImageCamera;
    @Bind(R.id.reply_image_gallery)
    TextView replyImageGallery;
    @Bind(R.id.reply_image_above)
    LinearLayout replyImageAbove;
    @Bind(R.id.reply_layout_image)
    RelativeLayout replyLayoutImage;
    @Bind(R.id.vp_contains)
    ViewPager vpContains;
    @Bind(R.id.iv_image)
    LinearLayout ivImage;
    @Bind(R.id.ll_facechoose)
    RelativeLayout emojiLayout;
    @Bind(R.id.reply_layout_buttom)
    RelativeLayout replyLayoutButtom;
    @Bind(R.id.reply_layout_divideline1)
    View replyLayoutDivideline1;
    @Bind(R.id.reply_emoji_image)
    ImageView replyEmojiImage;
    @Bind(R.id.reply_choose_record)
    ImageView replyChooseRecord;
    @Bind(R.id.reply_record_count)
    TextView replyRecordCount;
    @Bind(R.id.reply_choose_image)
    ImageView replyChooseImage;
    @Bind(R.id.reply_photo_count)
    TextView replyPhotoCount;
    @Bind(R.id.reply_record_or_image)
    LinearLayout replyRecordOrImage;
    @Bind(R.id.reply_edittext)
    EditText replyEdittext;
    @Bind(R.id.reply_text_remains)
    TextView replyTextRemains;
    @Bind(R.id.reply_layout_edittext)
    LinearLayout replyLayoutEdittext;
    @Bind(R.id.ll_anchor)
    LinearLayout llAnchor;
    @Bind(R.id.scrollView_anchor)
    HorizontalScrollView scrollViewAnchor;
    @Bind(R.id.reply_cancel)
    TextView replyCancel;
    @Bind(R.id.reply_publish)
    TextView replyPublish;
    @Bind(R.id.reply_cancel_or_commit)
    RelativeLayout replyCancelOrCommit;
    @Bind(R.id.reply_layout_top)
    View replyLayoutTop;
    @Bind(R.id.speak_img)
    ImageView speakImg;
    @Bind(R.id.record_volume_img)
    ImageView recordVolumeImg;
    @Bind(R.id.volume_img_layout)
    LinearLayout volumeImgLayout;
    @Bind(R.id.record_cancel_img)
    ImageView recordCancelImg;
    @Bind(R.id.record_cancel_txt)
    TextView recordCancelTxt;
    @Bind(R.id.volume_up_cancel_txt)
    TextView volumeUpCancelTxt;
    @Bind(R.id.record_volume_layout)
    RelativeLayout recordVolumeLayout;
    /**
     * Set in onAttach and used as the context for toasts, dialogs, the permission check and the
     * image adapter. The handler drops every message while this is still null.
     */
    private Activity activity;
    private View view;
    /**
     * Photos chosen for the reply, filled from the gallery and camera results and shared with
     * rcAdapter, whose delete callback re-reads its size. The gallery and camera buttons refuse to
     * add more once it holds 3.
     */
    List<Image> curImages = new ArrayList<>();
    /**
     * True from finger-down until release or the 90-second cap. RecordTask reads it right after
     * starting the recorder, and the one-second runnable keeps counting only while it is true.
     */
    boolean isRecording = false;


    private String questionId;

    /**
     * sendComment starts a publish only while this is false.
     */
    boolean bSendToServer = false;
    /**
     * Set when a recording press paused the app's player, so that onDestroyView resumes it.
     */
    private boolean bPauseByRecord=false;

    int mediaState = 0;//0=播放完毕或没有播放，1=正在播放，2=暂停播放

    /**
     * Request codes passed to startActivityForResult in onClick and matched again in
     * onActivityResult.
     */
    private final int PHOTO_REQUEST_CAMERA = 120;// 拍照
    private final int PHOTO_REQUEST_GALLERY = 121;// 从相册中选择
    /**
     * Number used for the next camera file name, <index>.jpg in the temp folder. It advances only
     * when a capture's file turns up, so a cancelled capture reuses the same name.
     */
    int curPhotoIndex = 0;

    /**
     * Seconds recorded. The runnable increments it, making it 1 on its first run; it is sent to
     * the server as the voice length, and deleteAudioRecord resets it to 0.
     */
    int curRecordSecond = 0;

    RecyclerViewAdapter rcAdapter;
    /**
     * Upload list rebuilt by processImages on its background thread and read by sendFileToServer
     * after message 2568.
     */
    List<YFile> yFileList = new ArrayList<>();


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null parent, so the root's layout params are not resolved against a
        // container. bind must come before initView, because initView dereferences the bound
        // views.
        View view = inflater.inflate(R.layout.qa_reply, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Keeps the activity as context; this runs before onCreateView.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Stores the question id, the type string (the values "0", "1" and "3" change the ids in
     * publishToServer) and whether Publish sends directly. The arguments are read again at publish
     * time.
     */
    public static ReplyFragment getInstance(String questionId, String type, boolean confirmSend) {
        Bundle args = new Bundle();
        ReplyFragment pageFragment = new ReplyFragment();
        args.putString("questionId", questionId);
        args.putString("type", type);
        args.putBoolean("send", confirmSend);
        pageFragment.setArguments(args);
        return pageFragment;
    }

    /**
     * Reads confirmSend, sets the listeners, and shows the record tab in its idle state. It wipes
     * and recreates the temp folder last, which discards any 1.mp3 or photos left from an earlier
     * view so that getIsEmpty sees no stale voice file.
     */
    private void initView() {
        confirmSend = getArguments().getBoolean("send");
        replyChooseImage.setOnClickListener(this);
        replyChooseRecord.setOnClickListener(this);
        replyEmojiImage.setOnClickListener(this);
        audioTxt.setOnClickListener(this);
        replyImageGallery.setOnClickListener(this);
        replyImageCamera.setOnClickListener(this);
        replyRecordDelete.setOnClickListener(this);
        replyPublish.setOnClickListener(this);
        replyCancel.setOnClickListener(this);
        onCommentTabSelected(1);
        updateRecordUI(0);
        StringUtils.showRemainsLength(replyEdittext, replyTextRemains, 300, 0);
        //按住录音，上滑取消
        replyRecord.setTag("0");
        // Runs a press-and-hold gesture. Down starts recording, move toggles the cancel overlay by
        // vertical distance, and up or cancel stops recording and decides whether to keep the
        // clip.
        replyRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                YLog.i("replyRecord onTouch");
                if (replyRecord.getTag().equals("0")) {  //录音功能
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (hasAudioPermission) {
                            isRecording = false;
                            if (audioRecord != null && audioRecord.isRecording()) audioRecord.stop();
                            // curRecordSecond is an int, bumped once on press and then each
                            // second, so this holds only for 0 or 1, meaning a release within
                            // about a second. Message 0 then deletes the clip, because 1 is also
                            // under the handler's limit of 2.
                            if (curRecordSecond < 1.5) {
                                recordCancel = true;
                                handler.sendEmptyMessage(0);
                            } else {
                                // Keeping the clip: the tag moves to "1" (play mode) before the
                                // slide check, and deleteAudioRecord sets it back to "0" when the
                                // slide cancels.
                                replyRecord.setTag("1");
                                replyRecord.setImageResource(R.drawable.reply_record_play);
                                replyRecordCount.setVisibility(View.VISIBLE);
                                replyEdittext.setEnabled(true);
                                y2 = event.getY();
                                // Example: y1 = 900 and a release at y2 = 650 gives 250 > 200, so
                                // the clip is discarded. A release at 800 gives 100, so the clip
                                // is kept and UI state 2 is shown.
                                if (y1 - y2 > 200) {
                                    recordCancel = true;
                                    deleteAudioRecord();
                                    updateRecordUI(0);
                                } else {
                                    updateRecordUI(2);
                                }
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // The permission is checked on each press and remembered for the move and
                        // up events of the same gesture, which do nothing without it.
                        hasAudioPermission = AudioUtil.isHasPermission(activity);
                        if (hasAudioPermission) {
                            y1 = event.getY();
                            isRecording = true;
                            // Recording runs on its own thread while the one-second counter runs
                            // on handler; the edit text stays disabled until release.
                            new Thread(new RecordTask()).start();
                            handler.post(runnable);
                            updateRecordUI(1);
                            replyEdittext.setEnabled(false);
                            // Pauses the app's player when XlPlayerService reports state 1, and
                            // records that in bPauseByRecord.
                            if (XlPlayerService.instance != null && XlPlayerService.instance.getState() == 1) {
                                MyPlayer.getInstance(activity).mPause();
                                bPauseByRecord = true;
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (hasAudioPermission) {
                            y2 = event.getY();
                            YLog.i("y1===" + y1 + "       y2 === " + y2);
                            // Sliding up by more than 200 pixels from the press point shows the
                            // cancel image and text in place of the volume meter; moving back
                            // restores the meter.
                            if (y1 - y2 > 200) {
                                volumeImgLayout.setVisibility(View.GONE);
                                recordCancelImg.setVisibility(View.VISIBLE);
                                recordCancelTxt.setVisibility(View.VISIBLE);
                                volumeUpCancelTxt.setVisibility(View.GONE);
                            } else {
                                volumeImgLayout.setVisibility(View.VISIBLE);
                                recordCancelImg.setVisibility(View.GONE);
                                recordCancelTxt.setVisibility(View.GONE);
                                volumeUpCancelTxt.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Returning true consumes the gesture, so its later move and up events arrive
                    // here.
                    return true;
                }
                return false;
            }
        });
        //初始化照片预览
        replyImagePreview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rcAdapter = new RecyclerViewAdapter(activity, curImages);
        replyImagePreview.setAdapter(rcAdapter);
        // The callback only refreshes the photo badge from curImages' current size, and hides it
        // at zero.
        rcAdapter.setIdeleteImage(new RecyclerViewAdapter.IdeleteImage() {
            @Override
            public void deleteImage() {
                if (curImages.isEmpty()) replyPhotoCount.setVisibility(View.GONE);
                else {
                    replyPhotoCount.setVisibility(View.VISIBLE);
                    replyPhotoCount.setText(curImages.size() + "");
                }
            }
        });
        //录音和播放
        audioRecord = new MP3Recorder(new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp/", "1.mp3"));
        mediaPlayer = new MediaPlayer();
        //删除文件夹
        yuntingTemp = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp");
        FileUtils.deleteDir(yuntingTemp);
        yuntingTemp.mkdirs();
    }

    public ReplyFragment() {
    }

    //上传文件到服务器
    public void sendFileToServer() {
        // Uploads yFileList in one call; on success the result goes to publishToServer. Each
        // failure path closes the wait dialog shown by sendComment and shows a retry toast.
        new MediaUploadApi().multiMediaUpload(activity, yFileList, new CallBack<MediaUploadBean>(activity) {
            @Override
            public void onResultOk(MediaUploadBean result) {
                super.onResultOk(result);
                publishToServer(result);
            }

            @Override
            public void onNull() {
                super.onNull();
                YToast.shortToast(activity, "发布失败，请重试!");
                DialogUtils.dismissDialog();
            }

            @Override
            public void onResultError(MediaUploadBean result) {
                super.onResultError(result);
                DialogUtils.dismissDialog();
                YToast.shortToast(activity, "发布失败，请重试!");
            }

            @Override
            public void onNetError() {
                super.onNetError();
                DialogUtils.dismissDialog();
                YToast.shortToast(activity, "发布失败，请重试!");
            }
        });
    }

    //发布到服务器
    public void publishToServer(MediaUploadBean result) {
        // Empty strings stand for no media when sendComment's text-only path calls this with null.
        String imgList = "";
        String voice = "";
        if (result != null) {
            imgList = result.getImgList();
            voice = result.getVoiceUrl();
        }
        String totalMoney = String.valueOf(QAAskActivity.totalCharge);
        String expertId;
        // For type "0" the expert id comes from QAAskActivity's static field, otherwise from
        // UserInfo. For types "1" and "3" that expert id also replaces the user id.
        if (String.valueOf(0).equals(getArguments().getString("type"))) {
            expertId = QAAskActivity.expertId;
        } else {
            expertId = UserInfo.getExpertId();
        }
        final String questionId = getArguments().getString("questionId");
        final String type = getArguments().getString("type");
        String userId = UserInfo.getUser().getId();
        if (String.valueOf(1).equals(getArguments().getString("type")) || String.valueOf(3).equals(getArguments().getString("type"))) {
            userId = expertId;
        }
        new QAApi()
                .sendQuestionAnswer(activity, totalMoney, replyEdittext.getText().toString(), expertId, imgList, questionId, type, userId, voice, "",
                        String.valueOf(curRecordSecond), new CallBack<ReplyResultBean>(activity) {
                            @Override
                            public void onNull() {
                                super.onNull();
                                DialogUtils.dismissDialog();
                            }

                            @Override
                            public void onResultError(ReplyResultBean result) {
                                super.onResultError(result);
                                DialogUtils.dismissDialog();
                                YToast.shortToast(activity, result.getDes());
                                // On a server error the fragment hides itself. On success it stays
                                // and posts a QAEvent carrying the type, the new id and the order
                                // number.
                                getActivity().getSupportFragmentManager().beginTransaction()
                                        .hide(ReplyFragment.this).commit();

                            }

                            @Override
                            public void onResultOk(ReplyResultBean result) {
                                super.onResultOk(result);
                                DialogUtils.dismissDialog();
                                if (!type.equals(String.valueOf(0)))
                                    YToast.shortToast(activity, result.getDes());
                                QAEvent event = new QAEvent();
                                event.setType(type);
                                event.setQuestionId(result.getId());
                                event.setOrderNo(result.getAlipayOrderNo());
                                EventBus.getDefault().post(event);
                            }
                        });
    }

    /**
     * Hides all three panels, then shows one (0 emoji, 1 record, 2 image) and hides the soft
     * keyboard. Any other index leaves all three hidden and the keyboard untouched.
     */
    private void onCommentTabSelected(int index) {
        replyLayoutRecord.setVisibility(View.GONE);
        replyLayoutImage.setVisibility(View.GONE);
        emojiLayout.setVisibility(View.GONE);
        switch (index) {
            case 0:// 点击了表情
                emojiLayout.setVisibility(View.VISIBLE);
                InputMethodUtils.hide(activity);
                break;
            case 1:// 点击了语音输入
                replyLayoutRecord.setVisibility(View.VISIBLE);
                InputMethodUtils.hide(activity);
                break;
            case 2:// 点击了图片
                replyLayoutImage.setVisibility(View.VISIBLE);
                InputMethodUtils.hide(activity);
                break;
        }
    }

    //重新设置界面
    private void updateRecordUI(int type) {
        // Hides the four recording widgets, then shows the set for state 0 (record button only), 1
        // (recording overlay plus button) or 2 (duration text and delete button). Any other value
        // leaves all four hidden.
        audioTxt.setVisibility(View.GONE);
        replyRecord.setVisibility(View.GONE);
        replyRecordDelete.setVisibility(View.GONE);
        recordVolumeLayout.setVisibility(View.GONE);
        switch (type) {
            case 0:
                replyRecord.setVisibility(View.VISIBLE);
                break;
            case 1:
                recordVolumeLayout.setVisibility(View.VISIBLE);
                replyRecord.setVisibility(View.VISIBLE);
                break;
            case 2:
                recordVolumeLayout.setVisibility(View.GONE);
                audioTxt.setVisibility(View.VISIBLE);
                replyRecord.setVisibility(View.GONE);
                replyRecordDelete.setVisibility(View.VISIBLE);
                break;
        }
    }

    //删除录音文件，并重新设置界面
    private void deleteAudioRecord() {
        // Only pauses playback; the next play from mediaState 0 calls reset before setting the
        // source again.
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.pause();
        replyRecordCount.setVisibility(View.GONE);
        new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp/1.mp3").delete();
        // Returns the button to ready-to-record; callers pair this with updateRecordUI(0) to
        // restore the visible widgets.
        replyRecord.setTag("0");
        replyRecord.setImageResource(R.drawable.reply_record_image);
        curRecordSecond = 0;
        mediaState = 0;
        replyRecordLength.setText("长按开始录音");
    }

    /**
     * Folder for the voice clip, camera photos and compressed upload copies. It is deleted and
     * recreated in initView, and deleted again in onDestroyView.
     */
    File yuntingTemp;
    /**
     * Handles three codes: 0 after a release, 2568 once processImages has built the upload list,
     * and 10001 from RecordTask with a volume level in arg1.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (activity == null) return true;
            switch (msg.what) {
                case 0: {   //说话时间太短
                    // The short-clip check acts only when the release path set recordCancel. The
                    // flag is cleared afterwards, so a later message 0 does nothing unless the
                    // flag is set again.
                    if (curRecordSecond < 2&&recordCancel) {
                        deleteAudioRecord();
                        YToast.shortToast(activity, "录音时间过短，请重新录制");
                        updateRecordUI(0);
                    }
                    recordCancel = false;
                    break;
                }
                case 2568: {  //发布到服务器
                    sendFileToServer();
                    break;
                }
                case 10001:
                    // Buckets of 10 from 50 upward. Example: arg1 = 65 fails the <=50 and <=60
                    // tests and stops at <=70, which shows amp3; anything above 100 shows amp7.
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
            return true;
        }
    });
    private float y1;
    MP3Recorder audioRecord;
    MediaPlayer mediaPlayer;
    private float y2 = 0;
    private boolean recordCancel = false;    //录音是否取消
    private boolean confirmSend = false;
    private boolean hasAudioPermission = false;
    /**
     * One-second ticker posted on press; each run adds a second and reschedules itself while
     * recording. At 90 it stops the recorder and shows UI state 2 without waiting for the finger.
     * The release then still switches the tag to play mode, because 90 is not under 1.5.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (isRecording) {
                    curRecordSecond++;
                    if (curRecordSecond < 90) {
                        audioTxt.setText(curRecordSecond + "\"");
                        handler.postDelayed(this, 1000);
                    } else {
                        audioTxt.setText("90\"");
                        isRecording = false;
                        if (audioRecord != null && audioRecord.isRecording()) audioRecord.stop();
                        updateRecordUI(2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Starts the recorder and samples its level every 100 ms until the recorder stops. The stop
     * comes from the release path, the 90-second cap or onDestroyView.
     */
    class RecordTask implements Runnable {
        private long curTime = 0;

        @Override
        public void run() {
            if (!yuntingTemp.exists()) yuntingTemp.mkdirs();
            try {
                audioRecord.start();
                // If the finger was lifted before this thread started, isRecording is already
                // false, so the recorder stops at once and the loop below never runs.
                if (!isRecording) audioRecord.stop();
                while (audioRecord.isRecording()) {
                    Thread.sleep(100);
                    // 10·log10(v²) equals 20·log10(v). A reading of 0 gives negative infinity,
                    // which the int cast turns into Integer.MIN_VALUE, so the lowest image is
                    // shown.
                    int volume = (int) (10 * (Math.log10(audioRecord.getRealVolume() * audioRecord.getRealVolume())));
                    YLog.i("volume:" + volume);
                    long nowTime = System.currentTimeMillis();
                    // curTime starts at 0, so the first sample is sent at once; after that at most
                    // one message per 200 ms goes to the handler.
                    if (nowTime - curTime > 200) {
                        curTime = nowTime;
                        Message message = new Message();
                        message.what = 10001;
                        message.arg1 = volume;
                        handler.sendMessage(message);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    //对图片进行压缩
    public void processImages(final File voiceFile) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inDither = true;
                // Clearing first lets a repeated publish rebuild the list rather than append to
                // it.
                yFileList.clear();
                for (int i = 0; i < curImages.size(); i++) {
                    Bitmap bm = BitmapUtil.compressBitmap(curImages.get(i).path);
                    File file = BitmapUtil.saveBitmap2File(bm, yuntingTemp.getAbsolutePath(), i + "photo.jpg");
                    if (file != null) {
                        YFile yFile = new YFile("imageSrc", file.getName(), file);
                        yFileList.add(yFile);
                    }
                }
                if (voiceFile.exists()) {
                    YFile yFile = new YFile("voiceSrc", voiceFile.getName(), voiceFile);
                    yFileList.add(yFile);
                }
                handler.sendEmptyMessage(2568);
            }
        }).start();
    }

    // 添加图片
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode -1 is Activity.RESULT_OK. A gallery result appends the images list carried by
        // the returned intent.
        if (requestCode == PHOTO_REQUEST_GALLERY && resultCode == -1 && data != null) {// 从相册中选择
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            curImages.addAll(images);
            rcAdapter.notifyDataSetChanged();
            replyPhotoCount.setVisibility(View.VISIBLE);
            replyPhotoCount.setText(curImages.size() + "");
        } else if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == -1) {// 照相
            // The camera wrote to the path given as EXTRA_OUTPUT, so the only success check here
            // is whether <curPhotoIndex>.jpg exists.
            File tempFile = new File(yuntingTemp + "/" + curPhotoIndex + ".jpg");
            if (tempFile.exists()) {
                Image tempImage = new Image(0, tempFile.getName(), tempFile.getAbsolutePath(), true);
                curImages.add(tempImage);
                rcAdapter.notifyDataSetChanged();
                replyPhotoCount.setVisibility(View.VISIBLE);
                replyPhotoCount.setText(curImages.size() + "");
                curPhotoIndex++;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v == replyChooseImage) {//插入照片
            onCommentTabSelected(2);
        } else if (v == replyChooseRecord) {// 插入音频
            onCommentTabSelected(1);
        } else if (v == replyEmojiImage) {// 点击了表情按钮
            onCommentTabSelected(0);
        }  else if (v == audioTxt) {
            // Playback toggle keyed on the tag. With "1", it resumes after a pause (mediaState 2)
            // or plays from the start (mediaState 0); with "2", it pauses. Completion returns the
            // tag to "1" and mediaState to 0.
            if (replyRecord.getTag().equals("1")) {
                if (mediaState == 2) {//暂停播放
                    mediaPlayer.start();
                    replyRecord.setTag("2");
                } else if (mediaState == 0) {//从开头播放
                    try {
                        // reset lets an already used player accept a new data source.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp/1.mp3");
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        mediaState = 1;
                        replyRecord.setTag("2");
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mediaState = 0;
                                replyRecord.setTag("1");
                            }
                        });

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            } else if (replyRecord.getTag().equals("2")) {  //暂停播放音频
                mediaPlayer.pause();
                mediaState = 2;
                replyRecord.setTag("1");
            }
        } else if (v == replyImageGallery) {//相册
            // Both photo sources stop at three. Example: with one photo chosen, the gallery is
            // asked for at most 3 - 1 = 2 more.
            if (curImages.size() == 3) {
                Toast.makeText(activity, "最多只能选择3张图片", Toast.LENGTH_SHORT).show();
            } else {
                Intent intentgallery = new Intent(activity, AlbumSelectActivity.class);
                intentgallery.putExtra("maxpic", 3 - curImages.size());//最大选择图片数量
                intentgallery.putExtra("maxnum", 3);//最大选择图片数量
                startActivityForResult(intentgallery, PHOTO_REQUEST_GALLERY);
            }
        } else if (v == replyImageCamera) {//拍照
            if (curImages.size() == 3) {
                Toast.makeText(activity, "最多只能选择3张图片", Toast.LENGTH_SHORT).show();
            } else {
                if (!yuntingTemp.exists())
                    yuntingTemp.mkdirs();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 指定调用相机拍照后照片的储存路径
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(yuntingTemp + "/" + curPhotoIndex + ".jpg")));
                startActivityForResult(cameraIntent, PHOTO_REQUEST_CAMERA);
            }
        } else if (v == replyRecordDelete) {    //删除录音
            deleteAudioRecord();
            updateRecordUI(0);
        } else if (v == replyPublish) {
            // With confirmSend the reply is published here. Otherwise the fragment only hides
            // itself and reports, through ReplyHideEvent, whether anything was entered.
            if (confirmSend) sendComment();
            else {
                InputMethodUtils.hide(activity);
                ReplyHideEvent event = new ReplyHideEvent();
                event.setContentEmpty(getIsEmpty());
                EventBus.getDefault().post(event);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .hide(this).commit();
            }
        } else if (v == replyCancel) {
            // Cancel detaches rather than hides, which destroys the view and so runs
            // onDestroyView's cleanup.
            InputMethodUtils.hide(activity);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .detach(this).commit();
        }
    }

    private boolean getIsEmpty() {
        // && binds tighter than ||, so this is true when either reference is null, or when the
        // trimmed text is blank, no photos are chosen and no 1.mp3 exists.
        return replyEdittext == null || curImages == null || TextUtils.isEmpty(replyEdittext.getText().toString().trim()) &&
                curImages.size() == 0 && !new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp/1.mp3").exists();
    }

    /**
     * Does nothing once the view is unbound and rejects an empty reply. It goes through
     * processImages when a photo or clip exists, and otherwise calls publishToServer with null.
     * The wait dialog shown here is closed by the upload and publish callbacks.
     */
    public void sendComment() {
        if (replyEdittext != null) {
            if (getIsEmpty()) {
                Toast.makeText(activity, "内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!bSendToServer) {
                File voiceFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp/1.mp3");
                if (curImages.size() > 0 || voiceFile.exists()) {
                    DialogUtils.showWaitDialog(activity, "加载中..");
                    processImages(voiceFile);
                } else {
                    DialogUtils.showWaitDialog(activity, "加载中..");
                    publishToServer(null);
                }
            }

        }
    }


    @Override
    public void onDestroyView() {
        // After unbinding, releases the player, stops the recorder and removes the temp folder
        // with any clip and photos. It resumes the app player if a recording press had paused it.
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (mediaPlayer != null) mediaPlayer.release();
        if (audioRecord != null) audioRecord.stop();
        FileUtils.deleteDir(yuntingTemp);
        if (bPauseByRecord) MyPlayer.getInstance(activity).play();
    }
}
