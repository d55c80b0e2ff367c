/*
 * Lets an anchor compose an image-and-text post: pictures picked on the album screen or shot with
 * the camera collect in curImages and show in the grid, and the text box has a 500-character
 * counter. Tapping the finish text checks both inputs, then compresses every picture on a
 * background thread into the temp folder. The handler then brings control back to the main thread
 * to upload the compressed files. On success the text and the returned image string are sent as a
 * dynamic with type flag "0". A successful publish closes the screen and posts a
 * DynamicRefreshEvent, and finish deletes the temp folder.
 */
package com.calvetia.reducefat.module.anchor.info.dynamic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.calvetia.reducefat.components.brokenews.PhotoAdapter;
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

/**
 * Description:创建图文
 */

public class CreateImageTextActivity extends AppActivity implements View.OnClickListener {

    private AtMostGridView gridView;              // 根据用户选择图片向用户显示
    private PhotoAdapter photoAdapter;            // 向用户显示选择的图片

    private EditText etImageTextContent;
    private TextView tvImageTextRemains;

    /**
     * Request codes that onActivityResult uses to tell a camera result from an album result.
     */
    private final int PHOTO_REQUEST_CAMERA = 0x82;     // 拍照
    private final int PHOTO_REQUEST_GALLERY = 0x83;    // 从相册中选择
    /**
     * Numbers the camera shot files. It only advances once a shot file is found, so a cancelled
     * capture reuses the same name next time.
     */
    private int curPhotoIndex = 0;
    /**
     * The chosen pictures. This same list is handed to photoAdapter, so every change must be
     * followed by notifyDataSetChanged for the grid to match.
     */
    private List<Image> curImages = new ArrayList<>();

    private static final int MAX_NUM = 9; // 软件最多9张图片

    /**
     * Temp folder for camera shots and compressed copies. openCamera creates it and finish removes
     * it with all its files.
     */
    private final String filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp";
    /**
     * Compressed files waiting for upload, rebuilt by compressImages on each publish attempt.
     */
    private List<YFile> fileList = new ArrayList<>();

    /**
     * Read from the launching intent and sent with the dynamic in uploadText.
     */
    private String anchorId;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_create_image_text);
    }

    @Override
    protected void InitView() {
        anchorId = getIntent().getStringExtra("anchorId");
        initHeader("创建图文");
        rightTxt.setText("完成");
        rightTxt.setVisibility(View.VISIBLE);
        titleLine.setVisibility(View.GONE);

        etImageTextContent = (EditText) findViewById(R.id.et_image_text_content);
        tvImageTextRemains = (TextView) findViewById(R.id.tv_image_text_remains);

        gridView = (AtMostGridView) findViewById(R.id.grid_view);
        backImg.setOnClickListener(this);
        rightTxt.setOnClickListener(this);

        // MAX_NUM is passed so the adapter can cap the grid at nine pictures.
        photoAdapter = new PhotoAdapter(this, curImages, MAX_NUM);
        gridView.setAdapter(photoAdapter);
        // 照片选择按钮的监听(gridView的item的点击)
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // Only the cell at index curImages.size(), one past the last picture, opens the
                // camera/album choice. Taps on pictures already chosen do nothing.
                if (position == curImages.size()) {
                    // 向弹出相机和打开相册的按钮事件进行回调
                    DialogShow.showSelectPhotoDialog(CreateImageTextActivity.this, new DialogShow.ISelectPhotoCallback() {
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
        // Links the remaining-characters label to the text box with a limit of 500.
        StringUtils.showRemainsLength(etImageTextContent, tvImageTextRemains,
                500, 0);
        Util.handleScroll(etImageTextContent);
    }

    // 打开相机
    private void openCamera() {
        File tempDir = new File(filePath);
        // The folder must exist before the camera app is told to write into it.
        tempDir.mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The shot goes to <curPhotoIndex>.jpg, the exact name onActivityResult later checks for.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempDir + "/" + curPhotoIndex + ".jpg")));
        CreateImageTextActivity.this.startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
    }

    // 打开相册
    private void openGallery() {
        Intent intent = new Intent(CreateImageTextActivity.this, AlbumSelectActivity.class);
        // Asks the album screen for no more than the free slots. For example, with 4 pictures
        // already chosen it may return at most 9 - 4 = 5.
        intent.putExtra("maxpic", MAX_NUM - curImages.size());
        intent.putExtra("maxnum", MAX_NUM);
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                showExitDialog();
                break;
            case R.id.right_txt:  // 完成
                publishImageText();
                break;

        }
    }

    private void showExitDialog() {
        // Leaves at once when nothing was typed or picked, and otherwise asks before throwing the
        // draft away. The text is not trimmed here, so spaces alone count as a draft.
        if (TextUtils.isEmpty(etImageTextContent.getText().toString())
                && curImages.size() == 0) {
            finish();
        } else {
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

    // 发表图文
    public void publishImageText() {
        // Trimmed for this check, so content that is only whitespace is rejected. The wait dialog
        // shown below is dismissed by the upload and publish callbacks.
        if (TextUtils.isEmpty(etImageTextContent.getText().toString().trim())) {
            YToast.shortToast(this, "输入文字内容不能为空");
        } else if (curImages.size() == 0) {
            YToast.shortToast(this, "图片不能为空");
        } else {
            DialogUtils.showWaitDialog(this, "加载中...");
            compressImages();
        }
    }

    /**
     * 压缩图片
     */
    private void compressImages() {
        // Cleared first so that a retry after a failed upload does not send the previous attempt's
        // files again.
        fileList.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because decoding and compressing up to nine bitmaps can
                // take a while.
                for (int i = 0; i < curImages.size(); i++) {
                    // 这里压缩
                    Bitmap bm = BitmapUtil.compressBitmap(curImages.get(i).path);
                    // Named apart from the camera shots (curPhotoIndex.jpg) in the same folder, so
                    // a copy never overwrites a shot that is still to be read.
                    File file = BitmapUtil.saveBitmap2File(bm, filePath, "upload" + i + ".jpg");
                    // A picture that fails to save is skipped, so fileList can end up shorter than
                    // curImages.
                    if (file != null) {
                        YFile yFile = new YFile("imageSrc", file.getName(), file);
                        fileList.add(yFile);
                    }
                }
                // Handing off through the handler puts uploadImages on the thread that built the
                // handler, the main thread. The callbacks need that thread to show toasts and
                // dismiss the dialog.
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
                // The image list string returned by the server becomes the image argument of the
                // dynamic.
                uploadText(result.getImgList());
            }

            @Override
            public void onNull() {
                super.onNull();
                YToast.shortToast(CreateImageTextActivity.this, "发布失败，请重试!");
                DialogUtils.dismissDialog();
            }

            @Override
            public void onResultError(MediaUploadBean result) {
                super.onResultError(result);
                DialogUtils.dismissDialog();
                YToast.shortToast(CreateImageTextActivity.this, "发布失败，请重试!");
            }

            @Override
            public void onNetError() {
                super.onNetError();
                DialogUtils.dismissDialog();
                YToast.shortToast(CreateImageTextActivity.this, "发布失败，请重试!");
            }
        });
    }


    /**
     * 上传文本内容
     */
    private void uploadText(String image) {
        // Compared with the link screen, the uploaded image string goes in the slot after the
        // empty one, the link fields are empty, and the type flag is "0" rather than "1".
        new DynamicApi().createDynamic(this, anchorId,
                etImageTextContent.getText().toString(),
                "",
                image,
                "",
                "",
                "0", new CallBack<BaseBean>(this) {
                    @Override
                    public void onResultOk(BaseBean result) {
                        super.onResultOk(result);
                        Toast.makeText(CreateImageTextActivity.this, "动态发布成功！", Toast.LENGTH_SHORT).show();
                        DialogUtils.dismissDialog();
                        // finish runs first and clears the temp folder. The refresh event then
                        // tells subscribers to reload the dynamics.
                        finish();
                        DynamicRefreshEvent event = new DynamicRefreshEvent();
                        event.setRefresh(true);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        Toast.makeText(CreateImageTextActivity.this, "动态发布失败！", Toast.LENGTH_SHORT).show();
                        DialogUtils.dismissDialog();
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PHOTO_REQUEST_GALLERY && resultCode == RESULT_OK
                && data != null) {
            ArrayList<Image> images = data
                    .getParcelableArrayListExtra("images");

            // Album picks are appended after earlier ones and never replace them.
            curImages.addAll(images);

            photoAdapter.notifyDataSetChanged();
        } else if (requestCode == PHOTO_REQUEST_CAMERA
                && resultCode == RESULT_OK) {
            // Looks for the file the camera was told to write. If it is missing, nothing is added
            // and the index stays the same.
            File tempFile = new File(filePath + "/" + curPhotoIndex + ".jpg");
            if (tempFile.exists()) {
                // The shot index also serves as this Image's id.
                Image tempImage = new Image(curPhotoIndex, tempFile.getName(), tempFile.getAbsolutePath(), true);
                curImages.add(tempImage);
                photoAdapter.notifyDataSetChanged();
                ++curPhotoIndex;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // 删除临时目录
        File yuntingTemp = new File(filePath);
        // Runs on every exit, including after a failed publish, so camera shots and compressed
        // copies do not outlive the screen.
        Util.deleteDir(yuntingTemp);
        InputMethodUtils.hide(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same draft check as the header back button.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            showExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
