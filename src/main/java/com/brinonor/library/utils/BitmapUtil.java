package com.brinonor.library.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 头像图片：拍照文件、系统裁剪、保存
 */
public class BitmapUtil {

    /**
     * Size in pixels of the square crop returned in the "data" extra.
     */
    private static final int CROP_SIZE = 300;

    /**
     * Folder of the camera and crop images, ending with a separator. It is created when missing.
     */
    public static String mImageFileCachePath() {
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator
                + "reducefat" + File.separator + "image" + File.separator;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /**
     * A new file name for an image, from the current time, e.g. "IMG_20240102_030405.jpg".
     */
    public static String getOutputImageUri() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
    }

    /**
     * Starts the system crop on uri for a square image. The cropped bitmap comes back to
     * onActivityResult under requestCode, in the "data" extra. With a fragment, the result goes to
     * the fragment instead of the activity.
     */
    public static void startPhotoZoom(Activity activity, Fragment fragment, Uri uri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("return-data", true);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Writes bitmap as a JPEG named fileName in mImageFileCachePath() and returns the file. A failed
     * write still returns the file object, which then may not exist.
     */
    public static File saveBitmap(Bitmap bitmap, String fileName) {
        File file = new File(mImageFileCachePath(), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            LogUtils.i("saveBitmap failed: " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file;
    }
}
