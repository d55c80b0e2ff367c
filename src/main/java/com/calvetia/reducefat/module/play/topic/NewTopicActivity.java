/*
 * Lets the user write a topic title and body, attach up to three pictures from the album page or
 * the camera, and publish them. Tapping the header's right text checks both fields and calls
 * publishTopic, which shows a wait dialog. With no pictures it posts the text at once. Otherwise
 * it compresses the pictures on a worker thread, returns to the UI thread through handler, uploads
 * the files, and then posts the text with the image list the server returns. Camera shots and
 * compressed copies share one temp folder, which is removed when the activity finishes.
 */
package com.calvetia.reducefat.module.play.topic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.YFile;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.topic.TopicApi;
import com.calvetia.reducefat.Api.topic.bean.SendTopicBean;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewTopicActivity extends AppActivity implements View.OnClickListener {

    EditText new_topic_tittle;
    TextView new_topic_tittleremain;
    EditText new_topic_content;
    TextView new_topic_remains;

    /**
     * Read from the launching intent in LoadFram and passed unchanged to createTopic; a missing
     * extra stays null.
     */
    String programId;
    String liveVideoId;
    String channelId;
    String columnId;

    private PhotoAdapter photoAdapter;
    private AtMostGridView gridView;

    /**
     * Upper bound on attached pictures; both the photo adapter and openGallery receive it.
     */
    private static final int MAX_NUM = 3;
    /**
     * Request codes that onActivityResult uses to tell a camera result from an album result.
     */
    private final int PHOTO_REQUEST_CAMERA = 130;// 照相
    private final int PHOTO_REQUEST_GALLERY = 131;// 从相册中选择

    /**
     * Number used to name the next camera file, as in 0.jpg then 1.jpg. It only advances once the
     * captured file is found, so a cancelled capture reuses the same name.
     */
    int curPhotoIndex = 0;
    private List<Image> curImages = new ArrayList<>();
    /**
     * Temp folder shared by camera output and compressed copies; finish deletes the whole folder.
     */
    private final String filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp";

    /**
     * Filled by compressImages on its worker thread and read by uploadImages once handler runs.
     */
    private List<YFile> fileList = new ArrayList<>();

    @Override
    protected void LoadFram() {
        setContentView(R.layout.new_topic_activity);
        new_topic_tittleremain = (TextView) findViewById(R.id.new_topic_tittleremain);
        new_topic_remains = (TextView) findViewById(R.id.new_topic_remains);
        new_topic_tittle = (EditText) findViewById(R.id.new_topic_tittle);
        // The counters are given a limit of 12 for the title and 500 for the body.
        StringUtils.showRemainsLength(new_topic_tittle, new_topic_tittleremain, 12, 1);
        new_topic_content = (EditText) findViewById(R.id.new_topic_content);
        StringUtils.showRemainsLength(new_topic_content, new_topic_remains, 500, 1);



        // 从上级页面中获取
        programId = getIntent().getStringExtra("programId");
        channelId = getIntent().getStringExtra("channelId");
        columnId = getIntent().getStringExtra("columnId");
        liveVideoId = getIntent().getStringExtra("liveVideoId");

        gridView = (AtMostGridView) findViewById(R.id.grid_view);
        photoAdapter = new PhotoAdapter(this, curImages, MAX_NUM);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap on the position just past the last picture opens the source dialog,
                // for example position 2 when two pictures are attached; taps on pictures do
                // nothing.
                if (position == curImages.size()) {
                    DialogShow.showSelectPhotoDialog(NewTopicActivity.this, new DialogShow.ISelectPhotoCallback() {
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
    }

    @Override
    protected void InitView() {
        initHeader("发表话题");
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setText("发布");
        rightTxt.setOnClickListener(this);
        titleLine.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_txt:
                // Both checks use trimmed text, so input made only of whitespace counts as empty
                // and nothing is sent.
                if (TextUtils.isEmpty(new_topic_tittle.getText().toString().trim())) {
                    Toast.makeText(NewTopicActivity.this, "话题不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.isEmpty(new_topic_content.getText().toString().trim())) {
                        Toast.makeText(NewTopicActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    }else {
                        publishTopic();
                    }
                }
                break;
        }
    }

    private void openCamera() {
        File tempDir = new File(filePath);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        // 打开相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 创建图片的Uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempDir + "/" + curPhotoIndex + ".jpg")));
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
    }

    private void openGallery() {
        // 打开相册
        Intent intent = new Intent(NewTopicActivity.this, AlbumSelectActivity.class);
        // Remaining slots: with one picture already attached, the album page may return two more.
        intent.putExtra("maxpic", MAX_NUM - curImages.size());
        intent.putExtra("maxnum", MAX_NUM);
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    private void compressImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Cleared first so that a second publish attempt does not send the copies from an
                // earlier attempt again.
                fileList.clear();
                for (int i = 0; i < curImages.size(); i++) {
                    Bitmap bm = BitmapUtil.compressBitmap(curImages.get(i).path);
                    // Copies are named by list position and a null file is skipped, so three
                    // pictures with a failed second save give only compress_0 and compress_2.
                    File file = BitmapUtil.saveBitmap2File(bm, filePath, "compress_" + i + ".jpg");
                    if (file != null) {
                        YFile yFile = new YFile("imageSrc", file.getName(), file);
                        fileList.add(yFile);
                    }
                }
                // Posting to handler moves the upload back to the looper thread that built the
                // activity; the message content is ignored.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Built without an explicit Looper, so it runs on the thread that constructs the activity; any
     * message starts uploadImages.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            uploadImages();
            return false;
        }
    });

    private void uploadImages() {
        // Every failure path dismisses the wait dialog and shows a retry toast but keeps the page
        // open; success passes the server's image list to uploadText.
        new MediaUploadApi().multiMediaUpload(this, fileList, new CallBack<MediaUploadBean>(this) {
            @Override
            public void onResultOk(MediaUploadBean result) {
                super.onResultOk(result);
                uploadText(result.getImgList());
            }

            @Override
            public void onNull() {
                super.onNull();
                YToast.shortToast(NewTopicActivity.this, "发布失败，请重试!");
                DialogUtils.dismissDialog();
            }

            @Override
            public void onResultError(MediaUploadBean result) {
                super.onResultError(result);
                DialogUtils.dismissDialog();
                YToast.shortToast(NewTopicActivity.this, "发布失败，请重试!");
            }

            @Override
            public void onNetError() {
                super.onNetError();
                DialogUtils.dismissDialog();
                YToast.shortToast(NewTopicActivity.this, "发布失败，请重试!");
            }
        });
    }

    /**
     * Sends the topic with image as its picture list, which is empty when no pictures are
     * attached; the two literal arguments are passed as they stand.
     */
    private void uploadText(String image) {
        // Falls back to the fixed title only when the field has no characters at all; otherwise
        // the untrimmed text is sent.
        String topicTitle = new_topic_tittle.getText().length() > 0 ? new_topic_tittle.getText().toString() : "主播话题";
        new TopicApi().createTopic(this,
                UserInfo.getUser().getAnchorpersonId(),
                UserInfo.getUser().getNickName(),
                channelId,
                columnId,
                new_topic_content.getText().toString(),
                "",
                image,
                programId,
                liveVideoId,
                topicTitle,
                "0", new CallBack<SendTopicBean>(this) {
                    @Override
                    public void onResultOk(SendTopicBean result) {
                        super.onResultOk(result);
                        // Type 0 on success and type 1 on both failure paths tell EventBus
                        // subscribers how the publish ended; only success closes the page.
                        TopicPublishEvent topicPublishEvent = new TopicPublishEvent();
                        topicPublishEvent.setType(0);
                        EventBus.getDefault().post(topicPublishEvent);
                        Toast.makeText(NewTopicActivity.this, "话题发布成功！", Toast.LENGTH_SHORT).show();
                        DialogUtils.dismissDialog();
                        finish();
                    }

                    @Override
                    public void onResultError(SendTopicBean result) {
                        super.onResultError(result);
                        TopicPublishEvent topicPublishEvent = new TopicPublishEvent();
                        topicPublishEvent.setType(1);
                        EventBus.getDefault().post(topicPublishEvent);
                        Toast.makeText(NewTopicActivity.this, result.getDes(), Toast.LENGTH_SHORT).show();
                        DialogUtils.dismissDialog();
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        TopicPublishEvent topicPublishEvent = new TopicPublishEvent();
                        topicPublishEvent.setType(1);
                        EventBus.getDefault().post(topicPublishEvent);
                        Toast.makeText(NewTopicActivity.this, "话题发布失败！", Toast.LENGTH_SHORT).show();
                        DialogUtils.dismissDialog();
                    }
                });
    }

    public void publishTopic() {
        DialogUtils.showWaitDialog(NewTopicActivity.this, "正在发布...");
        // With no pictures, the compress and upload steps are skipped and an empty image string is
        // sent.
        if (curImages.size() == 0) {
            uploadText("");
        } else {
            compressImages();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The album page returns its picks under "images"; they are appended, so earlier camera
        // shots stay in the list.
        if (requestCode == PHOTO_REQUEST_GALLERY && resultCode == RESULT_OK && data != null) {
            // 相册页返回的已选图片
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            curImages.addAll(images);
            photoAdapter.notifyDataSetChanged();
        } else if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == RESULT_OK) {
            File tempDir = new File(filePath);
            File tempFile = new File(tempDir + "/" + curPhotoIndex + ".jpg");
            // Existence is checked because the camera writes the file directly instead of
            // returning it in data.
            if (tempFile.exists()) {
                // curPhotoIndex doubles as the Image id before it is advanced for the next
                // capture.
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
        // Runs on every close, including the success path in uploadText, and removes both camera
        // shots and compressed copies.
        File yuntingTemp = new File(filePath);
        Util.deleteDir(yuntingTemp);
        InputMethodUtils.hide(this);
    }
}
