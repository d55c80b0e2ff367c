/*
 * Prepares images for upload. compressBitmap decodes a file at a reduced size, and saveBitmap2File
 * writes a bitmap out as a quality-80 JPEG, so the two can be chained to shrink a picture and
 * store it. Both report failure by returning null.
 */
package com.calvetia.reducefat.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片
 */
public class BitmapUtil {

    /** 压缩后图片的最长边 */
    private static final int MAX_SIDE = 1280;

    /**
     * 按比例缩小读取本地图片，长边不超过 1280 像素；读取失败返回 null
     */
    public static Bitmap compressBitmap(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        int longSide = Math.max(options.outWidth, options.outHeight);
        // The power-of-two sample size doubles until the long side fits. For a 4000x3000 image the
        // long side is 4000, then 2000, then 1000, so sampleSize is 4 and the result is about
        // 1000x750. If the bounds could not be read, the sizes are -1 and the loop is skipped.
        while (longSide / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        // This must be reset, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 以 JPEG（质量 80）保存到 dir 目录下的 fileName，目录不存在时创建；失败返回 null
     */
    public static File saveBitmap2File(Bitmap bitmap, String dir, String fileName) {
        if (bitmap == null || dir == null || fileName == null) {
            return null;
        }
        File folder = new File(dir);
        // A missing folder that cannot be created ends in null before any stream is opened.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // When compress reports failure the method returns null, but the file already opened
            // by the stream stays on disk.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                return null;
            }
            out.flush();
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            // The finally block closes the stream on every exit path, including the early null
            // return.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
