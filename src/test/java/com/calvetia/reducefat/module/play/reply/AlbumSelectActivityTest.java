/*
 * Drives the picture picker against a fake media store. A provider registered under the media
 * store's authority answers every query with the same three rows. Each test opens the picker with
 * a number of free slots out of a total of three, clicks grid cells, and reads the done label and
 * the result the picker sets. The setup method has to run before the picker opens, because the
 * grid already holds the three pictures right after setup.
 */
package com.calvetia.reducefat.module.play.reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.play.PlayTestBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The picker over the device's pictures: it offers the media store's images, lets the user take
 * as many as the composer has room for, and hands the chosen ones back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlbumSelectActivityTest {

    /** The device's media store with three pictures. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, selection and order. Each row's three values fill the projection's
         * columns in order, so the projection has to have exactly three columns, taking an id, a
         * file name and a path in that order, or MatrixCursor rejects the row.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = 1; i <= 3; i++) {
                c.addRow(new Object[]{i, "p" + i + ".jpg", "/sdcard/DCIM/p" + i + ".jpg"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void pictures() {
        // The loader is a process-wide singleton that stays initialised from one test to the next,
        // so it is set up only the first time.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        // Routes content-resolver calls for the media store's authority to the three-picture
        // provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Pictures());
    }

    private AlbumSelectActivity open(int free) {
        // With a total of 3 and f free slots, the picker counts 3 - f as already taken, so open(2)
        // starts the label at 1/3.
        Intent intent = new Intent().putExtra("maxpic", free).putExtra("maxnum", 3);
        return Robolectric.buildActivity(AlbumSelectActivity.class, intent).setup().get();
    }

    @Test
    public void takesNoMoreThanTheFreeSlotsAndHandsThemBack() throws Exception {
        AlbumSelectActivity a = open(2);
        GridView grid = a.findViewById(R.id.album_select_grid);
        TextView done = a.findViewById(R.id.right_txt);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("完成(1/3)", done.getText().toString());

        // Choosing cells 0 and 2 uses both free slots, so the label reaches 3/3 and the next
        // choice, cell 1, is refused with a toast.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        assertEquals("完成(3/3)", done.getText().toString());
        PlayTestBase.snapshot(a, "album-select");
        grid.performItemClick(null, 1, 1);
        assertEquals("最多只能选择3张图片", ShadowToast.getTextOfLatestToast());
        // Clicking a chosen cell again unchooses it and frees a slot, which leaves only the third
        // picture chosen.
        grid.performItemClick(null, 0, 0);
        assertEquals("完成(2/3)", done.getText().toString());

        done.performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Only the cell still chosen comes back, carrying the path from the provider's third row.
        ArrayList<Image> images = shadowOf(a).getResultIntent().getParcelableArrayListExtra("images");
        assertEquals(1, images.size());
        assertEquals("/sdcard/DCIM/p3.jpg", images.get(0).path);
    }

    @Test
    public void withNothingChosenNothingComesBack() {
        // With nothing chosen, done still closes the picker but reports a cancel rather than an
        // empty list.
        AlbumSelectActivity a = open(3);
        a.findViewById(R.id.right_txt).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
