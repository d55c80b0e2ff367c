/*
 * Follows the background change from the anchor's own page. The change button starts the change
 * screen for a result with request code 999. A 60x30 JPEG is written into the app's files folder
 * and returned as the album's single Image, and the screen uploads it. The test then reads anchor
 * 501's zone from the server and checks that bgUrl lies under /files/, ends with the file name,
 * and comes back as the newBgImg extra with result code 999.
 */
package com.calvetia.reducefat.module.anchor.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.anchor.AnchorTestSupport;
import com.calvetia.reducefat.module.play.reply.Image;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.BackendServer;

/** The anchor changes the page background: a picture from the album is uploaded and handed back. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnchorChangeBgActivityTest extends AnchorTestSupport {

    @Test
    public void pictureFromTheAlbumBecomesTheBackground() throws Exception {
        // Decoding the chosen file needs java.io opened, so the test is skipped without it.
        assumePictureFilesCanBeRead();
        signIn("13900000003");
        AnchorInfoDetailActivity page = open(AnchorInfoDetailActivity.class, new Intent().putExtra("anchorId", "501"));
        click(page.findViewById(R.id.tv_change));
        ShadowActivity.IntentForResult change = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(999, change.requestCode);

        AnchorChangeBgActivity a = open(AnchorChangeBgActivity.class, change.intent);
        savePng(a, "change-bg");
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album/bg.jpg");
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(a.findViewById(R.id.tv_change_bg));
        click(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.vote_gallery));
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(1, "bg.jpg", file.getAbsolutePath(), true));
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
        // Settles up to 100 times and stops once the screen finishes after setting its result.
        for (int i = 0; i < 100 && !a.isFinishing(); i++) {
            settle();
        }

        JsonObject zone = BackendServer.first(server.table("anchorZones"), "anchorpersonId", "501");
        String bg = zone.get("bgUrl").getAsString();
        assertTrue(bg, bg.contains("/files/") && bg.endsWith("bg.jpg"));
        // The result code equals the request code 999 rather than RESULT_OK.
        assertEquals(999, shadowOf(a).getResultCode());
        assertEquals(bg, shadowOf(a).getResultIntent().getStringExtra("newBgImg"));
    }
}
