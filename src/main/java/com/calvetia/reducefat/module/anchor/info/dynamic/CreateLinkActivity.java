/*
 * Lets an anchor publish a link post made of a comment, a link title, a URL and one cover picture
 * from the album or camera. The picture is kept in curImages, and reDrawImage switches between the
 * add button and the preview. Publishing checks all four inputs, compresses the picture on a
 * background thread, and returns to the main thread through the handler to upload it. It then
 * sends the texts with the returned image string as a dynamic with type flag "1". Success closes
 * the screen and posts a DynamicRefreshEvent, and finish deletes the temp folder.
 */
package com.calvetia.reducefat.module.anchor.info.dynamic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.YFile;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YToast;
import com.calvetia.reducefat.Api.dynamic.DynamicApi;
import com.calvetia.reducefat.Api.upload.MediaUploadApi;
import com.calvetia.reducefat.Api.upload.MediaUploadBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.play.reply.AlbumSelectActivity;
import com.calvetia.reducefat.module.play.reply.Image;
import com.calvetia.reducefat.util.BitmapUtil;
import com.calvetia.reducefat.util.DialogUtils;
import com.calvetia.reducefat.util.InputMethodUtils;
import com.calvetia.reducefat.util.Util;
import com.calvetia.reducefat.view.DialogShow;
import com.calvetia.reducefat.view.ICallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateLinkActivity extends AppActivity implements View.OnClickListener {

    /**
     * Only one cover picture is allowed, so openGallery asks for 1 - curImages.size() pictures,
     * which is 1 when none is chosen yet.
     */
    private static final int MAX_NUM = 1;

    private EditText etLinkContent;
    private EditText etLinkURL;
    private EditText etLinkTitle;
    private TextView tvContentRemains;
    private TextView tvTitleRemains;
    private RelativeLayout rlLinkLayout;
    private ImageView linkImage;
    private ImageView linkDelete;
    private ImageView linkAddImage;

    private final int PHOTO_REQUEST_CAMERA = 0x82;     // 拍照
    private final int PHOTO_REQUEST_GALLERY = 0x83;    // 从相册中选择
    /**
     * Numbers the camera shot files. It advances only after a shot file is found, so a cancelled
     * capture reuses the name.
     */
    private int curPhotoIndex = 0;
    /**
     * Temp folder for camera shots and compressed copies. openCamera creates it and finish deletes
     * it.
     */
    private final String filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp";
    /**
     * The chosen cover picture(s). reDrawImage reads this list to decide which views to show.
     */
    private List<Image> curImages = new ArrayList<>();
    /**
     * Compressed files for upload, rebuilt on each publish attempt.
     */
    private List<YFile> fileList = new ArrayList<>();

    private String anchorId;


    /**
     * 压缩图片
     */
    private void compressImages() {
        // Cleared first so that a retry does not upload the previous attempt's files as well.
        fileList.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread so that bitmap decoding and compression stay off the
                // main thread.
                for (int i = 0; i < curImages.size(); i++) {
                    // 这里压缩
                    Bitmap bm = BitmapUtil.compressBitmap(curImages.get(i).path);
                    // The compressed copy is written into the temp folder as <i>.jpg. If it cannot
                    // be saved, the picture is left out of the upload.
                    File file = BitmapUtil.saveBitmap2File(bm, filePath, i + ".jpg");
                    if (file != null) {
                        YFile yFile = new YFile("imageSrc", file.getName(), file);
                        fileList.add(yFile);
                    }
                }
                // Returns control to the main thread, which built the handler, so the upload
                // callbacks can touch the dialog and toasts.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            uploadImages();
            return false;
        }
    });

    /**
     * 上传图片
     */
    private void uploadImages() {
        new MediaUploadApi().multiMediaUpload(this, fileList, new CallBack<MediaUploadBean>(this) {
            @Override
            public void onResultOk(MediaUploadBean result) {
                super.onResultOk(result);
                // The image string returned by the server is passed on as the dynamic's image
                // argument.
                uploadText(result.getImgList());
            }

            @Override
            public void onNull() {
                super.onNull();
                YToast.shortToast(CreateLinkActivity.this, "发布失败，请重试!");
                DialogUtils.dismissDialog();
            }

            @Override
            public void onResultError(MediaUploadBean result) {
                super.onResultError(result);
                DialogUtils.dismissDialog();
                YToast.shortToast(CreateLinkActivity.this, "发布失败，请重试!");
            }

            @Override
            public void onNetError() {
                super.onNetError();
                DialogUtils.dismissDialog();
                YToast.shortToast(CreateLinkActivity.this, "发布失败，请重试!");
            }
        });
    }


    /**
     * 上传文本内容
     */
    private void uploadText(String image) {
        // Link dynamic: the image string comes right after the content, followed by an empty slot,
        // the URL and title exactly as typed, and type flag "1".
        new DynamicApi().createDynamic(this, anchorId,
                etLinkContent.getText().toString(),
                image,
                "",
                etLinkURL.getText().toString(),
                etLinkTitle.getText().toString(),
                "1", new CallBack<BaseBean>(this) {
                    @Override
                    public void onResultOk(BaseBean result) {
                        Toast.makeText(CreateLinkActivity.this, "动态发布成功！", Toast.LENGTH_SHORT).show();
                        DialogUtils.dismissDialog();
                        // finish runs before the event is posted, so the temp folder is already
                        // gone when subscribers reload the dynamics.
                        finish();
                        DynamicRefreshEvent event = new DynamicRefreshEvent();
                        event.setRefresh(true);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        Toast.makeText(CreateLinkActivity.this, "动态发布失败！", Toast.LENGTH_SHORT).show();
                        DialogUtils.dismissDialog();
                    }
                });

    }


    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_create_link);
    }

    @Override
    protected void InitView() {
        // Taken from the launching intent and sent with the dynamic in uploadText.
        anchorId = getIntent().getStringExtra("anchorId");
        initHeader("创建链接");
        rightTxt.setText("完成");
        rightTxt.setVisibility(View.VISIBLE);
        titleLine.setVisibility(View.GONE);
        etLinkContent = (EditText) findViewById(R.id.et_link_content);
        etLinkTitle = (EditText) findViewById(R.id.et_link_title);
        etLinkURL = (EditText) findViewById(R.id.et_link);

        tvContentRemains = (TextView) findViewById(R.id.tv_content_remains);
        tvTitleRemains = (TextView) findViewById(R.id.tv_title_remains);
        rlLinkLayout = (RelativeLayout) findViewById(R.id.rl_link_layout);
        linkImage = (ImageView) findViewById(R.id.link_image);
        linkDelete = (ImageView) findViewById(R.id.link_delete);
        linkAddImage = (ImageView) findViewById(R.id.link_add_image);

        backImg.setOnClickListener(this);
        rightTxt.setOnClickListener(this);
        linkAddImage.setOnClickListener(this);
        linkDelete.setOnClickListener(this);

        // The content box is limited to 500 characters and the title to 45, each with its own
        // remaining-count label.
        StringUtils.showRemainsLength(etLinkContent, tvContentRemains, 500, 0);
        Util.handleScroll(etLinkContent);
        StringUtils.showRemainsLength(etLinkTitle, tvTitleRemains, 45, 0);
        Util.handleScroll(etLinkTitle);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                showExitDialog();
                break;
            case R.id.link_delete:
                // Drops the single cover picture, then redraws so the add button comes back.
                curImages.remove(0);
                reDrawImage();
                break;
            case R.id.link_add_image:
                // Offers camera or album. Both paths end in onActivityResult, which adds the
                // picture and redraws.
                DialogShow.showSelectPhotoDialog(CreateLinkActivity.this, new DialogShow.ISelectPhotoCallback() {
                    @Override
                    public void clickGallery() {
                        openGallery();
                    }

                    @Override
                    public void clickCamera() {
                        openCamera();
                    }
                });
                break;
            case R.id.right_txt:
                publishLink();
                break;
        }
    }

    // 打开相机
    private void openCamera() {
        File tempDir = new File(filePath);
        // The folder must exist before the camera app writes the shot into it.
        tempDir.mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to <curPhotoIndex>.jpg, the same path onActivityResult checks
        // afterwards.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempDir + "/" + curPhotoIndex + ".jpg")));
        CreateLinkActivity.this.startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
    }

    // 打开相册
    private void openGallery() {
        Intent intent = new Intent(CreateLinkActivity.this, AlbumSelectActivity.class);
        // With no picture chosen this asks the album for 1. With one already chosen it asks for 0.
        intent.putExtra("maxpic", MAX_NUM - curImages.size());
        intent.putExtra("maxnum", MAX_NUM);
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    public void reDrawImage() {
        // No picture shows the add button and hides the preview. One picture is decoded from its
        // path into the preview and hides the add button. Any other count leaves the views
        // unchanged.
        if (curImages.size() == 0) {
            linkAddImage.setVisibility(View.VISIBLE);
            rlLinkLayout.setVisibility(View.INVISIBLE);
        } else if (curImages.size() == 1) {
            Bitmap curImage = BitmapFactory.decodeFile(curImages.get(0).path);
            linkImage.setImageBitmap(curImage);
            linkAddImage.setVisibility(View.INVISIBLE);
            rlLinkLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showExitDialog() {
        // Exits without asking only when all three text fields are empty and no picture is chosen.
        // The fields are not trimmed, so spaces count as a draft.
        if (TextUtils.isEmpty(etLinkContent.getText().toString())
                && TextUtils.isEmpty(etLinkTitle.getText().toString())
                && TextUtils.isEmpty(etLinkURL.getText().toString())
                && curImages.size() == 0) {
            finish();
        }else {
            DialogShow.dialogShow(this, getString(R.string.confirm_exit_edit), null, getString(R.string.confirm_exit_edit_btn)
                    , getString(R.string.confirm_cancel_btn), new ICallBack() {
                @Override
                public boolean OnCallBackDispath(boolean bSucceed, Object obj) {
                    if (bSucceed) {
                        finish();
                    }
                    return false;
                }
            });
        }
    }

    // 发布链接
    public void publishLink() {
        // Checks run in order: content, title, URL, picture. Only the first missing item is
        // reported, and the text checks trim whitespace.
        if (TextUtils.isEmpty(etLinkContent.getText().toString().trim())) {
            YToast.shortToast(this, "输入文字内容不能为空");
        } else if (TextUtils.isEmpty(etLinkTitle.getText().toString().trim())) {
            YToast.shortToast(this, "输入链接标题不能为空");
        } else if (TextUtils.isEmpty(etLinkURL.getText().toString().trim())) {
            YToast.shortToast(this, "输入链接地址不能为空");
        } else if (curImages.size() == 0) {
            YToast.shortToast(this, "图片不能为空");
        } else {
            // The wait dialog is dismissed by the upload and publish callbacks.
            DialogUtils.showWaitDialog(this, "加载中...");
            compressImages();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PHOTO_REQUEST_GALLERY
                && resultCode == RESULT_OK
                && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            // Album results are appended, and reDrawImage then shows the preview for the single
            // picture.
            curImages.addAll(images);
            reDrawImage();
        } else if (requestCode == PHOTO_REQUEST_CAMERA
                && resultCode == RESULT_OK) {
            // Builds the same folder as filePath so the lookup matches where openCamera told the
            // camera to write.
            File tempDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp");
            File tempFile = new File(tempDir + "/" + curPhotoIndex + ".jpg");
            if (tempFile.exists()) {
                // The Image id is fixed at 0 here, unlike the index-based id on the image-text
                // screen.
                Image tempImage = new Image(0L, tempFile.getName(), tempFile.getAbsolutePath(), true);
                curImages.add(tempImage);
                reDrawImage();
                // Advances only after the shot was found, so the next capture gets a fresh file
                // name.
                ++curPhotoIndex;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        File yuntingTemp = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp");
        // Every exit removes the temp folder, along with camera shots and compressed copies.
        Util.deleteDir(yuntingTemp);
        InputMethodUtils.hide(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same draft check as the header back button.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            showExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
