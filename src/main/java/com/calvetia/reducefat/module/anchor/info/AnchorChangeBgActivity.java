/*
 * Replaces an anchor's detail-page background: it shows the current image, opens a
 * gallery-or-camera chooser, then compresses the chosen picture on a worker thread and uploads it
 * from the main thread. Control runs onActivityResult → compressAndUpload → handler → uploadBg,
 * and the field uploadFile carries the compressed file from the worker thread to the handler. The
 * wait dialog opened before compression is dismissed by the read-failure branch or by the upload's
 * ok, error or empty-result callback. The temp folder holding the camera shot and the compressed
 * file is deleted whenever finish runs.
 */
package com.calvetia.reducefat.module.anchor.info;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.YFile;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YToast;
import com.calvetia.reducefat.Api.anchor.AnchorListApi;
import com.calvetia.reducefat.Api.anchor.bean.AnchorBgBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.play.reply.AlbumSelectActivity;
import com.calvetia.reducefat.module.play.reply.Image;
import com.calvetia.reducefat.util.BitmapUtil;
import com.calvetia.reducefat.util.DialogUtils;
import com.calvetia.reducefat.util.Util;
import com.calvetia.reducefat.view.DialogShow;

import java.io.File;
import java.util.ArrayList;

/**
 * 更换主播背景图：显示当前背景（oldBgUrl），从相册或相机选一张图，压缩后上传（AnchorListApi.changeAnchorBg）。
 * 上传成功后以 999 返回，extra "newBgImg" 为新背景图地址，主播详情页据此刷新背景。
 */
public class AnchorChangeBgActivity extends AppActivity implements View.OnClickListener {

    /**
     * These two request codes tell onActivityResult which picker the result came from.
     */
    private final int PHOTO_REQUEST_CAMERA = 0x82;     // 拍照
    private final int PHOTO_REQUEST_GALLERY = 0x83;    // 从相册中选择
    public static final int RESULT_CHANGE_BG = 999;

    /**
     * Temp folder on external storage shared by the camera shot (camera.jpg) and the compressed
     * upload (bg.jpg).
     */
    private final String filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp";

    private String anchorId;
    private ImageView ivBg;
    private File uploadFile;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_anchor_change_bg);
    }

    @Override
    protected void InitView() {
        // anchorId is sent with the upload; if the extra is missing it stays null.
        anchorId = getIntent().getStringExtra("anchorId");
        initHeader("更换背景");
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        String oldBgUrl = getIntent().getStringExtra("oldBgUrl");
        // With no old URL the bundled default background is shown instead.
        if (!TextUtils.isEmpty(oldBgUrl)) {
            YPic.with(this).into(ivBg).load(oldBgUrl);
        } else {
            ivBg.setImageResource(R.drawable.icon_anchor_detail_bg);
        }
        findViewById(R.id.tv_change_bg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_change_bg) {
            DialogShow.showSelectPhotoDialog(this, new DialogShow.ISelectPhotoCallback() {
                @Override
                public void clickGallery() {
                    Intent intent = new Intent(AnchorChangeBgActivity.this, AlbumSelectActivity.class);
                    // Both extras are set to 1; on return only the first entry of the images list
                    // is read.
                    intent.putExtra("maxpic", 1);
                    intent.putExtra("maxnum", 1);
                    startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                }

                @Override
                public void clickCamera() {
                    File tempDir = new File(filePath);
                    // The folder must exist before the camera app writes into it; mkdirs leaves an
                    // existing folder as it is.
                    tempDir.mkdirs();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With EXTRA_OUTPUT the camera writes the picture to this file instead of
                    // returning it in the Intent, so the result branch reads the same path.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempDir, "camera.jpg")));
                    startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera returns here and leaves the current background unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        // The gallery result needs data for its images extra, while the camera branch ignores data
        // and checks the file it named.
        if (requestCode == PHOTO_REQUEST_GALLERY && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images != null && images.size() > 0) {
                path = images.get(0).path;
            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA) {
            File shot = new File(filePath, "camera.jpg");
            // If the shot file is missing, path stays null and nothing is uploaded.
            if (shot.exists()) {
                path = shot.getAbsolutePath();
            }
        }
        if (path != null) {
            compressAndUpload(path);
        }
    }

    /**
     * 子线程压缩，回到主线程上传
     */
    private void compressAndUpload(final String path) {
        // The dialog opens before the thread starts, so it covers both compression and upload.
        DialogUtils.showWaitDialog(this, "正在上传...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bm = BitmapUtil.compressBitmap(path);
                // If saving yields null, uploadFile stays null and the handler reports a read
                // failure.
                uploadFile = BitmapUtil.saveBitmap2File(bm, filePath, "bg.jpg");
                // The empty message hands control back to the main thread, where the network call
                // and toasts run.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Created during construction on the main thread, so its callback runs there; the message's
     * what value is not checked.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (uploadFile == null) {
                DialogUtils.dismissDialog();
                YToast.shortToast(AnchorChangeBgActivity.this, "图片读取失败");
            } else {
                uploadBg(uploadFile);
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing by
            // default.
            return false;
        }
    });

    private void uploadBg(File file) {
        // The compressed file is sent as the part named imageSrc under its own file name, bg.jpg.
        new AnchorListApi().changeAnchorBg(this, anchorId, new YFile("imageSrc", file.getName(), file), new CallBack<AnchorBgBean>(this) {
            @Override
            public void onResultOk(AnchorBgBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
                YToast.shortToast(AnchorChangeBgActivity.this, result.getDes());
                Intent intent = new Intent();
                // The new background address is read from getCon.
                intent.putExtra("newBgImg", result.getCon());
                setResult(RESULT_CHANGE_BG, intent);
                // finish also deletes the temp folder, so the local bg.jpg is gone once the result
                // is delivered.
                finish();
            }

            @Override
            public void onResultError(AnchorBgBean result) {
                super.onResultError(result);
                DialogUtils.dismissDialog();
                YToast.shortToast(AnchorChangeBgActivity.this, result.getDes());
            }

            @Override
            public void onNull() {
                super.onNull();
                DialogUtils.dismissDialog();
                YToast.shortToast(AnchorChangeBgActivity.this, "背景更换失败，请重试");
            }
        });
    }

    @Override
    public void finish() {
        // Cleanup runs after super.finish on every path that calls finish, covering both
        // camera.jpg and bg.jpg.
        super.finish();
        // 删除临时目录
        Util.deleteDir(new File(filePath));
    }
}
