/*
 * An image picker: onCreate reads the limits, loads every media-store image into imageList and
 * wires up the grid. A click toggles an Image's isSelected flag, adds or removes it in selected,
 * and updateDone refreshes the counter. imageList drives the grid while selected, in click order,
 * is what gets returned, and the click handler keeps the two in step.
 */
package com.calvetia.reducefat.module.play.reply;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvetia.reducefat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图：列出设备上的图片（媒体库，最新的在前），点选/取消，"完成"把选中的图片以
 * "images"（ArrayList&lt;Image&gt;）返回 RESULT_OK。
 * 传入 maxpic：这次还能选几张；maxnum：总共最多几张（已选的 = maxnum - maxpic）。
 */
public class AlbumSelectActivity extends Activity implements View.OnClickListener {

    private int maxPic;
    private int maxNum;
    private final List<Image> imageList = new ArrayList<>();
    /**
     * Kept in click order. It is an ArrayList because putParcelableArrayListExtra takes one, which
     * also requires Image to be Parcelable.
     */
    private final ArrayList<Image> selected = new ArrayList<>();
    private TextView doneTxt;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_select);
        maxNum = getIntent().getIntExtra("maxnum", 3);
        // Without maxpic the whole maxnum is available; without either extra, the limit is 3.
        maxPic = getIntent().getIntExtra("maxpic", maxNum);

        TextView titleTxt = (TextView) findViewById(R.id.title_txt);
        titleTxt.setText("相册");
        findViewById(R.id.back_img).setOnClickListener(this);
        doneTxt = (TextView) findViewById(R.id.right_txt);
        doneTxt.setVisibility(View.VISIBLE);
        doneTxt.setOnClickListener(this);

        // The query runs inline before the adapter is attached, so the grid shows the full list
        // from the start.
        loadImages();
        GridView gridView = (GridView) findViewById(R.id.album_select_grid);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setEmptyView(findViewById(R.id.album_select_empty));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Image image = imageList.get(position);
                if (image.isSelected) {
                    image.isSelected = false;
                    // Removes the same object that was added when it was selected.
                    selected.remove(image);
                } else if (selected.size() >= maxPic) {
                    // The message quotes the overall maximum, not the remaining count maxPic.
                    Toast.makeText(AlbumSelectActivity.this, "最多只能选择" + maxNum + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    image.isSelected = true;
                    selected.add(image);
                }
                // Redraws every cell so each tick reflects its isSelected flag.
                adapter.notifyDataSetChanged();
                updateDone();
            }
        });
        updateDone();
    }

    /**
     * 查询媒体库里的图片；没有媒体库（或没有读取权限）时列表为空。
     */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                // Index 2 is the DATA column, the file path. Rows without a path are skipped
                // because the grid loads thumbnails by path.
                String path = cursor.getString(2);
                if (path != null) {
                    imageList.add(new Image(cursor.getLong(0), cursor.getString(1), path, false));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // Closed in finally, so the cursor is released even after an exception.
                cursor.close();
            }
        }
    }

    private void updateDone() {
        // Counts earlier picks plus this session's: maxnum 9, maxpic 7 and 3 selected show
        // 完成(5/9).
        doneTxt.setText("完成(" + (maxNum - maxPic + selected.size()) + "/" + maxNum + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                // Leaves without setResult, so the caller sees the default RESULT_CANCELED.
                finish();
                break;
            case R.id.right_txt:
                // 一张没选就当取消
                if (!selected.isEmpty()) {
                    Intent data = new Intent();
                    data.putParcelableArrayListExtra("images", selected);
                    setResult(RESULT_OK, data);
                }
                finish();
                break;
        }
    }

    private class ImageAdapter extends BaseAdapter {
        private final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .build();

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object getItem(int position) {
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_album_select, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.album_select_image);
            ImageView check = (ImageView) convertView.findViewById(R.id.album_select_check);
            Image item = imageList.get(position);
            ImageLoader.getInstance().displayImage("file://" + item.path, image, options);
            // Set on every bind so a recycled cell doesn't keep another image's tick.
            check.setImageResource(item.isSelected ? R.drawable.check_select_on : R.drawable.check_select_off);
            return convertView;
        }
    }
}
