/*
 * Composes and publishes one broke news item: a required title, optional content, and up to nine
 * photos from the camera or album. Publishing validates the input and shows a wait dialog. With no
 * photos it sends the text at once with an empty image field. Otherwise it compresses the photos
 * on a worker thread, uploads them, and sends the text with the image list that the upload
 * returns. Success posts a type-0 BrokeNewsRefreshEvent and closes the screen. curImages is shared
 * with PhotoAdapter, so every change to it must be followed by notifyDataSetChanged.
 */
package com.calvetia.reducefat.components.brokenews;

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

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.YFile;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.brokenews.BrokeNewsApi;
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
import com.calvetia.reducefat.view.AtMostGridView;
import com.calvetia.reducefat.view.DialogShow;
import com.calvetia.reducefat.view.ICallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateBrokeNewsActivity extends AppActivity implements View.OnClickListener {
    private EditText etTitle;
    private EditText etContent;
    private AtMostGridView gridView;
    /**
     * The same list instance is handed to PhotoAdapter, which reads from it and removes from it;
     * assigning a new list here would cut the grid off from it.
     */
    private List<Image> curImages = new ArrayList<Image>();
    private PhotoAdapter photoAdapter;
    /**
     * PhotoAdapter also receives this limit and hides the add tile once the list reaches it.
     */
    private static final int MAX_NUM = 9;   // 最多选择的照片数
    private final int PHOTO_REQUEST_CAMERA = 100;
    private final int PHOTO_REQUEST_GALLERY = 101;
    /**
     * Names camera shots 0.jpg, 1.jpg, … in filePath. It advances only after a shot file is found,
     * so a cancelled capture reuses the same name.
     */
    private int curPhotoIndex = 0;
    /**
     * Temp folder for camera shots and compressed copies; finish deletes the whole folder.
     */
    private final String filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() +  "/yuntingtemp";
    /**
     * Files sent by the image upload; compressImages clears and refills this list on each publish.
     */
    private List<YFile> fileList = new ArrayList<YFile>();
    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_create_broke_news);
    }

    @Override
    protected void InitView() {
        initHeader("发布爆料");
        rightTxt.setText("发布");
        rightTxt.setVisibility(View.VISIBLE);
        etTitle = (EditText) findViewById(R.id.et_title);
        TextView tvTitleRemains = (TextView) findViewById(R.id.tv_title_remains);
        etContent = (EditText) findViewById(R.id.et_content);
        TextView tvContentRemains = (TextView) findViewById(R.id.tv_content_remains);
        gridView = (AtMostGridView) findViewById(R.id.grid_view);

        backImg.setOnClickListener(this);
        rightTxt.setOnClickListener(this);
        StringUtils.showRemainsLength(etTitle, tvTitleRemains, 20, 0);
        StringUtils.showRemainsLength(etContent, tvContentRemains, 500, 0);
        Util.handleScroll(etContent);

        photoAdapter = new PhotoAdapter(this, curImages, MAX_NUM);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter count is curImages.size() + 1, so the position equal to size is the
                // trailing add tile. For example, with 3 photos, position 3 opens the picker; taps
                // on photo tiles do nothing here.
                if (position == curImages.size()) {
                    DialogShow.showSelectPhotoDialog(CreateBrokeNewsActivity.this, new DialogShow.ISelectPhotoCallback() {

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

    private void openCamera() {
        File yuntingTemp = new File(filePath);
        if(!yuntingTemp.exists()) {
            yuntingTemp.mkdirs();
        }

        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to this file. onActivityResult rebuilds the same path
        // from curPhotoIndex, so the index must not change in between.
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(yuntingTemp + "/" + curPhotoIndex + ".jpg")));

        startActivityForResult(intentFromCapture, PHOTO_REQUEST_CAMERA);
    }

    private void openGallery() {
        Intent intent = new Intent(CreateBrokeNewsActivity.this, AlbumSelectActivity.class);
        // Passes the remaining slots: with 4 photos already chosen, the album allows 5 more.
        intent.putExtra("maxpic", MAX_NUM - curImages.size());
        intent.putExtra("maxnum", MAX_NUM);
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back_img:
            showExitDialog();
            break;
        case R.id.right_txt:
            publishBrokeNews();
            break;
        default:
            break;
        }
    }

    private void publishBrokeNews() {
        // The title is required after trimming; the content may be blank only when at least one
        // photo is attached.
        if(TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            YToast.shortToast(this, "标题不能为空");
        } else if(TextUtils.isEmpty(etContent.getText().toString().trim()) && curImages.size() == 0) {
            YToast.shortToast(this, "输入内容不完整！");
        } else {
            DialogUtils.showWaitDialog(this, "发布中，请稍后...");
            // With no photos, the image upload is skipped and an empty string is sent as the image
            // field.
            if(curImages.size() == 0) {
                uploadText("");
            } else {
                compressImages();
            }
        }
    }

    private void uploadImages() {
        MediaUploadApi mediaUploadApi = new MediaUploadApi();
        mediaUploadApi.multiMediaUpload(this, fileList, new CallBack<MediaUploadBean>(this) {
            @Override
            public void onResultOk(MediaUploadBean result) {
                super.onResultOk(result);
                // The upload's image list string becomes the brokeLogo argument of the publish
                // call; the wait dialog stays up until that call answers.
                uploadText(result.getImgList());
            }

            @Override
            public void onNull() {
                super.onNull();
                YToast.shortToast(CreateBrokeNewsActivity.this, "发布失败，请重试!");
                // Every failure path dismisses the wait dialog, so the user can publish again.
                DialogUtils.dismissDialog();
            }

            @Override
            public void onResultError(MediaUploadBean result) {
                super.onResultError(result);
                DialogUtils.dismissDialog();
                YToast.shortToast(CreateBrokeNewsActivity.this, "发布失败，请重试!");
            }

            @Override
            public void onNetError() {
                super.onNetError();
                DialogUtils.dismissDialog();
                YToast.shortToast(CreateBrokeNewsActivity.this, "发布失败，请重试!");
            }
        });
    }

    private void uploadText(final String brokeLogo) {
        BrokeNewsApi brokeNewsApi = new BrokeNewsApi();
        // The title and content are read from the views untrimmed at send time, not as they were
        // trimmed for validation.
        brokeNewsApi.publishBrokeNews(this, UserInfo.getAnchorpersonUserId(), etContent.getText().toString(),
                brokeLogo, etTitle.getText().toString(), UserInfo.isAnchorPerson(), new CallBack<BaseBean>(this) {

                    @Override
                    public void onResultOk(BaseBean result) {
                        super.onResultOk(result);
                        DialogUtils.dismissDialog();
                        YToast.shortToast(CreateBrokeNewsActivity.this, result.getDes());
                        // The type-0 refresh event is posted on the default EventBus before the
                        // screen closes.
                        BrokeNewsRefreshEvent event = new BrokeNewsRefreshEvent();
                        event.setType(0);
                        EventBus.getDefault().post(event);
                        finish();
                    }

                    @Override
                    public void onResultError(BaseBean result) {
                        super.onResultError(result);
                        DialogUtils.dismissDialog();
                        YToast.shortToast(CreateBrokeNewsActivity.this, result.getDes());
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        DialogUtils.dismissDialog();
                        YToast.shortToast(CreateBrokeNewsActivity.this, "发布失败！");
                    }
                });
    }

    private void showExitDialog() {
        // Untrimmed text or any photo counts as input, so even whitespace alone brings up the
        // confirmation.
        if(!TextUtils.isEmpty(etContent.getText().toString()) || !TextUtils.isEmpty(etTitle.getText().toString()) || curImages.size() !=0) {
            DialogShow.dialogShow(CreateBrokeNewsActivity.this,
                    getString(R.string.confirm_exit_edit), null,
                    getString(R.string.confirm_exit_edit_btn),
                    getString(R.string.confirm_cancel_btn), new ICallBack() {

                        @Override
                        public boolean OnCallBackDispath(boolean bSucceed, Object obj) {
                            // Only a true result finishes the screen; any other answer leaves it
                            // open with its input intact.
                            if(bSucceed) {
                                finish();
                            }
                            return false;
                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The album returns its picks as a parcelable list under "images", which is appended after
        // the photos already chosen.
        if(requestCode == PHOTO_REQUEST_GALLERY && resultCode == RESULT_OK && null != data) {
            final ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            curImages.addAll(images);
            photoAdapter.notifyDataSetChanged();
        } else if(requestCode == PHOTO_REQUEST_CAMERA && resultCode == RESULT_OK) {
            File yuntingTemp = new File(filePath);
            File temp = new File(yuntingTemp + "/" + curPhotoIndex + ".jpg");
            // Checking that the file exists skips an OK result that produced no file, leaving the
            // index unchanged.
            if(temp.exists()) {
                Image tempImage = new Image(curPhotoIndex, temp.getName(), temp.getAbsolutePath(), true);
                curImages.add(tempImage);
                photoAdapter.notifyDataSetChanged();
                curPhotoIndex++;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decoding and re-encoding bitmaps happens off the main thread. Output files are named by list
     * index (compress_0.jpg, compress_1.jpg, …) under filePath. Message 0 then hands over to the main thread for the
     * upload.
     */
    private void compressImages() {
        // Clearing first keeps a retry from sending compressed files from an earlier attempt a
        // second time.
        fileList.clear();
        new Thread(new Runnable() {

            @Override
            public void run() {
                for(int i = 0; i < curImages.size(); i++) {
                    Bitmap bm = BitmapUtil.compressBitmap(curImages.get(i).path);
                    File file = BitmapUtil.saveBitmap2File(bm, filePath, "compress_" + i + ".jpg");
                    // A photo that fails to save is dropped, so the upload can carry fewer files
                    // than curImages.
                    if(file != null) {
                        YFile yFile = new YFile("imageSrc", file.getName(), file);
                        fileList.add(yFile);
                    }
                }
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs uploadImages there; the
     * message's what value is not inspected.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            uploadImages();
            return false;
        }
    });

    @Override
    public void finish() {
        // Besides closing, this hides the keyboard and deletes the temp folder, camera shots
        // included, on every exit path.
        super.finish();
        InputMethodUtils.hide(this);
        File yuntingTemp = new File(filePath);
        Util.deleteDir(yuntingTemp);
        curImages.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the same confirmation as the header back button; returning true
        // consumes the key.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
