/*
 * Screen for composing and publishing a vote: a title, two to four option rows and up to three
 * images. LoadFram reads the ids from the launching intent, and InitView builds the form with two
 * starting rows. On publish, sortVoteName gathers the non-empty options. With images,
 * compressImages writes compressed copies on a worker thread and messages the handler, which
 * starts uploadImages on the main thread; the returned image list then goes to uploadText, which
 * creates the vote. The back button and the back key both go through showExitDialog, and finish
 * deletes the temporary image folder.
 */
package com.calvetia.reducefat.module.play.topic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.YFile;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YTextWatcher;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.topic.TopicApi;
import com.calvetia.reducefat.Api.topic.bean.SendVoteBean;
import com.calvetia.reducefat.Api.upload.MediaUploadApi;
import com.calvetia.reducefat.Api.upload.MediaUploadBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.components.brokenews.PhotoAdapter;
import com.calvetia.reducefat.events.TopicPublishEvent;
import com.calvetia.reducefat.module.play.reply.AlbumSelectActivity;
import com.calvetia.reducefat.module.play.reply.Image;
import com.calvetia.reducefat.util.BitmapUtil;
import com.calvetia.reducefat.util.DialogUtils;
import com.calvetia.reducefat.util.InputMethodUtils;
import com.calvetia.reducefat.util.Util;
import com.calvetia.reducefat.view.AtMostGridView;
import com.calvetia.reducefat.view.DialogShow;
import com.calvetia.reducefat.view.ICallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateVoteActivity extends AppActivity implements View.OnClickListener {
    private String programId;
    private String channelId;
    private String columnId;
    private String liveVideoId;
    private EditText etVoteTitle;
    private TextView tvVoteRemains;
    private LinearLayout llAddVote;
    private LinearLayout llVoteOptions;
    private RelativeLayout rlAddVote;
    /**
     * Number of option rows in llVoteOptions; onClick only adds while it is below 4 and
     * checkOption only offers delete above 2, so it stays between 2 and 4.
     */
    private int count;
    private TextView tvMostOption;
    private AtMostGridView gridView;
    private PhotoAdapter photoAdapter;
    private final int PHOTO_REQUEST_CAMERA = 130;
    private final int PHOTO_REQUEST_GALLERY = 131;
    /**
     * Number used to name the next camera file, e.g. 0.jpg then 1.jpg; it only advances when a
     * capture actually produced the file.
     */
    private int curPhotoIndex = 0;
    private List<Image> curImages = new ArrayList<>();
    /**
     * Trimmed, non-empty option texts in row order, rebuilt by sortVoteName; empty rows are left
     * out, so its size can be below count.
     */
    private List<String> voteOptNames = new ArrayList<>();
    /**
     * Temporary folder for camera shots and compressed upload copies; finish deletes it.
     */
    private final String filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp";
    private static final int MAX_NUM = 3;
    /**
     * Compressed files waiting for upload, filled by the worker thread in compressImages and read
     * by uploadImages.
     */
    private List<YFile> fileList = new ArrayList<>();

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_create_vote);
        // These ids are passed unchanged to createVote; any that the intent lacks arrive as null.
        programId = getIntent().getStringExtra("programId");
        channelId = getIntent().getStringExtra("channelId");
        columnId = getIntent().getStringExtra("columnId");
        liveVideoId = getIntent().getStringExtra("liveVideoId");
    }

    @Override
    protected void InitView() {
        initHeader("创建投票");
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setText("发布");
        titleLine.setVisibility(View.GONE);

        etVoteTitle = (EditText) findViewById(R.id.et_vote_title);
        tvVoteRemains = (TextView) findViewById(R.id.tv_vote_remains);
        gridView = (AtMostGridView) findViewById(R.id.grid_view);
        llVoteOptions = (LinearLayout) findViewById(R.id.ll_vote_options);
        rlAddVote = (RelativeLayout) findViewById(R.id.rl_add_vote);
        llAddVote = (LinearLayout) findViewById(R.id.ll_add_vote);
        tvMostOption = (TextView) findViewById(R.id.tv_most_option);
        // Starts with the two rows a vote needs; checkOption then sets each row's clear and delete
        // icons.
        addVoteOption();
        addVoteOption();
        checkOption(llVoteOptions);
		
        backImg.setOnClickListener(this);
        rightTxt.setOnClickListener(this);
        rlAddVote.setOnClickListener(this);

        photoAdapter = new PhotoAdapter(this, curImages, MAX_NUM);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap on the cell just past the last image opens the photo source chooser;
                // taps on existing images do nothing here.
                if (position == curImages.size()) {
                    DialogShow.showSelectPhotoDialog(CreateVoteActivity.this, new DialogShow.ISelectPhotoCallback() {
                        @Override
                        public void clickGallery() {
                            openGallery();
                        }

                        @Override
                        public void clickCamera() {
                            openCamera();
                        }
                    });
                }
            }
        });
        StringUtils.showRemainsLength(etVoteTitle, tvVoteRemains, 150, 1);
        Util.handleScroll(etVoteTitle);
    }

    private void openCamera() {
        File tempDir = new File(filePath);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        // The camera writes the full picture to this file instead of returning it in the result
        // intent, so onActivityResult looks for the same path built from curPhotoIndex.
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempDir + "/" + curPhotoIndex + ".jpg")));
        startActivityForResult(it, PHOTO_REQUEST_CAMERA);
    }

    private void openGallery() {
        Intent it = new Intent(this, AlbumSelectActivity.class);
        // Asks for at most the free slots: with one image already chosen, the picker may return
        // two more.
        it.putExtra("maxpic", MAX_NUM - curImages.size());
        it.putExtra("maxnum", MAX_NUM);
        startActivityForResult(it, PHOTO_REQUEST_GALLERY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                showExitDialog();
                break;
            case R.id.right_txt:
                publishVote();
                break;
            case R.id.rl_add_vote:
                // Adds a row only while fewer than four exist; checkOption then shows the limit
                // label once the fourth is added.
                if (count < 4) {
                    addVoteOption();
                    checkOption(llVoteOptions);
                }
                break;
        }
    }

    /**
     * 发布
     */
    public void publishVote() {
        // Refreshes voteOptNames from the rows first; the check counts filled rows, so filling
        // options one and three also passes.
        sortVoteName();
        if (TextUtils.isEmpty(etVoteTitle.getText().toString().trim())) {
            YToast.shortToast(this, "投票主题不能为空");
        } else if (voteOptNames.size() < 2) {
            YToast.shortToast(this, "选项一和选项二内容不能为空");
        } else {
            DialogUtils.showWaitDialog(this, "加载中...");
            // With no images the vote is created at once with an empty image value; otherwise
            // compression and upload run first and call uploadText afterwards.
            if (curImages.size() == 0) {
                uploadText("");
            } else {
                compressImages();
            }
        }
    }
	
    private void compressImages() {
        // Cleared so a retried publish does not send earlier files twice.
        fileList.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < curImages.size(); i++) {
                    Bitmap bm = BitmapUtil.compressBitmap(curImages.get(i).path);
                    // Files are named by list index, so a retry overwrites the previous compressed
                    // copies; a null result is skipped and that image is not uploaded.
                    File file = BitmapUtil.saveBitmap2File(bm, filePath, "compress_" + i + ".jpg");
                    if (file != null) {
                        YFile photoFile = new YFile("imageSrc", file.getName(), file);
                        fileList.add(photoFile);
                    }
                }
                // Hands back to the main thread through handler, so uploadImages and its toasts
                // run there.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    private void uploadImages() {
        new MediaUploadApi().multiMediaUpload(this, fileList, new CallBack<MediaUploadBean>(this) {
            @Override
            public void onResultOk(MediaUploadBean result) {
                super.onResultOk(result);
                // The image list returned by the upload becomes the image value of the vote.
                uploadText(result.getImgList());
            }

            // Each failure path closes the wait dialog and keeps the screen open, so the user can
            // publish again.
            @Override
            public void onNull() {
                super.onNull();
                YToast.shortToast(CreateVoteActivity.this, "发布失败，请重试!");
                DialogUtils.dismissDialog();
            }

            @Override
            public void onResultError(MediaUploadBean result) {
                super.onResultError(result);
                DialogUtils.dismissDialog();
                YToast.shortToast(CreateVoteActivity.this, "发布失败，请重试!");
            }

            @Override
            public void onNetError() {
                super.onNetError();
                DialogUtils.dismissDialog();
                YToast.shortToast(CreateVoteActivity.this, "发布失败，请重试!");
            }
        });
    }

    private void uploadText(String image) {
        // Options are joined into one string by Util.list2String; the title is sent as typed,
        // without the trim used in the empty check.
        new TopicApi().createVote(this, UserInfo.getUser().getAnchorpersonId(),
                UserInfo.getUser().getNickName(), channelId, columnId,
                image, Util.list2String(voteOptNames), programId, liveVideoId, "", etVoteTitle.getText().toString(), "0", new CallBack<SendVoteBean>(this) {
                    @Override
                    public void onResultOk(SendVoteBean result) {
                        super.onResultOk(result);
                        // Type 0 marks a successful publish for EventBus subscribers; onNull posts
                        // type 1, while the other error paths post nothing.
                        TopicPublishEvent topicPublishEvent = new TopicPublishEvent();
                        topicPublishEvent.setType(0);
                        EventBus.getDefault().post(topicPublishEvent);
                        YToast.shortToast(CreateVoteActivity.this, "投票发布成功");
                        DialogUtils.dismissDialog();
                        finish();
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        TopicPublishEvent topicPublishEvent = new TopicPublishEvent();
                        topicPublishEvent.setType(1);
                        EventBus.getDefault().post(topicPublishEvent);
                        YToast.shortToast(CreateVoteActivity.this, "投票发布失败");
                        DialogUtils.dismissDialog();
                    }

                    @Override
                    public void onResultError(SendVoteBean result) {
                        super.onResultError(result);
                        DialogUtils.dismissDialog();
                        YToast.shortToast(CreateVoteActivity.this, "投票发布失败");
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        DialogUtils.dismissDialog();
                        YToast.shortToast(CreateVoteActivity.this, "投票发布失败");
                    }
                });
    }

    private void showExitDialog() {
        sortVoteName();
        // Leaves without asking only when no option, title or image has been entered; the title
        // check here is not trimmed, so spaces alone still bring up the confirm dialog.
        if (voteOptNames.size() == 0 && TextUtils.isEmpty(etVoteTitle.getText().toString()) && curImages.size() == 0) {
            finish();
        } else {
            DialogShow.dialogShow(this, getString(R.string.confirm_exit_edit), null,
                    getString(R.string.confirm_exit_edit_btn), getString(R.string.confirm_cancel_btn), new ICallBack() {
                        @Override
                        public boolean OnCallBackDispath(boolean bSucceed, Object reLoad) {
                            // Closes only when the callback reports bSucceed; otherwise the form
                            // stays.
                            if (bSucceed) {
                                finish();
                            }
                            return false;
                        }
                    });
        }
    }

    private void addVoteOption() {
        View view = View.inflate(this, R.layout.vote_item, null);
        EditText editText = (EditText) view.findViewById(R.id.et_vote_option_title);
        // Each option is limited to 32 characters, matching the hint text set in sortVoteName.
        StringUtils.limitEditLength(this, editText, 32, "");
        // Every edit re-runs checkOption over all rows, so the clear icon appears or hides along
        // with the text.
        editText.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkOption(llVoteOptions);
            }
        });
        llVoteOptions.addView(view);
        count++;
        // Runs after count++ so the new row gets its numbered hint.
        sortVoteName();
    }

    private void sortVoteName() {
        voteOptNames.clear();
        for (int i = 0; i < llVoteOptions.getChildCount(); i++) {
            // Relies on the vote_item layout: each row's first child is a RelativeLayout whose
            // third child is the option EditText.
            RelativeLayout rlVoteOption = (RelativeLayout) ((LinearLayout) llVoteOptions.getChildAt(i)).getChildAt(0);
            EditText editText = (EditText) rlVoteOption.getChildAt(2);
            // Hints follow the current position, so the rows are renumbered after a deletion:
            // removing option two of three makes the old third read option two.
            switch (i) {
                case 0:
                    editText.setHint("选项一 （最多32个字符）");
                    break;
                case 1:
                    editText.setHint("选项二 （最多32个字符）");
                    break;
                case 2:
                    editText.setHint("选项三 （最多32个字符）");
                    break;
                case 3:
                    editText.setHint("选项四 （最多32个字符）");
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                voteOptNames.add(editText.getText().toString().trim());
            }
        }
    }

    private void checkOption(ViewGroup v) {
        // Walks the tree recursively and, for every EditText found, sets up the icons of the row
        // that holds it; listeners are replaced on each call.
        for (int i = 0; i < v.getChildCount(); i++) {
            if (v.getChildAt(i) instanceof ViewGroup) {
                checkOption((ViewGroup) v.getChildAt(i));
            } else if (v.getChildAt(i) instanceof EditText) {

    			/* 外层选项布局 */
                final LinearLayout llOpt = (LinearLayout) v.getChildAt(i).getParent().getParent();
                // The EditText's parent is the option's RelativeLayout, and its grandparent,
                // llOpt, is the row removed on delete.
                RelativeLayout rlOpt = (RelativeLayout) v.getChildAt(i).getParent();
				
    			/* 清空 && 删除图标 */
                ImageView ivClean = (ImageView) rlOpt.findViewById(R.id.iv_clean);
                ImageView ivDelete = (ImageView) rlOpt.findViewById(R.id.iv_delete_option);
				
    			/* 当前选项内容 */
                final EditText editText = (EditText) rlOpt.findViewById(R.id.et_vote_option_title);
				
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    ivClean.setVisibility(View.VISIBLE);
                    ivClean.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editText.setText("");
                        }
                    });
                } else {
                    ivClean.setVisibility(View.GONE);
                }
				
                // Delete is only offered with three or four rows, so a vote can never drop below
                // two options.
                if (count > 2) {
                    ivDelete.setVisibility(View.VISIBLE);
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // After removal the count, hints, option list and icons are all
                            // refreshed; with two rows left the delete icons disappear.
                            llVoteOptions.removeView(llOpt);
                            count--;
                            sortVoteName();
                            checkOption(llVoteOptions);
                        }
                    });
					
                    // At four rows the add row is replaced by the limit label.
                    if (count == 4) {
                        tvMostOption.setVisibility(View.VISIBLE);
                        llAddVote.setVisibility(View.GONE);
                    } else {
                        llAddVote.setVisibility(View.VISIBLE);
                        tvMostOption.setVisibility(View.GONE);
                    }
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PHOTO_REQUEST_GALLERY && resultCode == RESULT_OK) {
            if (null != data) {
                // The picker returns the chosen images as a Parcelable list under "images"; they
                // are appended to the ones already shown.
                ArrayList<Image> images = data.getParcelableArrayListExtra("images");
                curImages.addAll(images);
                photoAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == RESULT_OK) {
            File tempDir = new File(filePath);
            File tempFile = new File(tempDir + "/" + curPhotoIndex + ".jpg");
            // The picture is found by its path rather than from data; if the file is missing,
            // nothing is added and curPhotoIndex stays the same.
            if (tempFile.exists()) {
                Image tempImage = new Image(curPhotoIndex, tempFile.getName(), tempFile.getAbsolutePath(), true);
                curImages.add(tempImage);
                photoAdapter.notifyDataSetChanged();
                curPhotoIndex++;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // Deletes the temp folder on every close, including after a successful publish, which
        // removes both camera shots and compressed copies.
        File yuntingTemp = new File(filePath);
        Util.deleteDir(yuntingTemp);
        InputMethodUtils.hide(CreateVoteActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Key code 4 is the back key; it is consumed so that closing always goes through
        // showExitDialog.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (4 == keyCode)) {
            showExitDialog();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Created with the activity on the main thread, so messages sent from the compression thread
     * are handled there; any message starts the upload.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            uploadImages();
            return false;
        }
    });
}
