/*
 * Drives the settings activity under Robolectric. Each test opens the screen fresh and clicks its
 * rows. It then checks the cache label, the screens that are started or routed to, and the toast.
 * For a signed-in user it also checks the confirmed logout, which posts event 300, adds one SDK
 * logout and finishes the activity.
 */
package com.module.ljpart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.module.ModuleTestSupport;
import com.module.ljpart.R;
import com.youzan.sdk.YouzanSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The settings screen of the profile: the cache size and clearing it, feedback, about, and logging
 * out (only for a signed-in user).
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineSettingActivityTest extends ModuleTestSupport {

    /**
     * Builds the activity from an explicit intent through setup(), then calls idle() before
     * returning, so each test reads the screen after that step.
     */
    private MineSettingActivity open() {
        MineSettingActivity a = Robolectric.buildActivity(MineSettingActivity.class, new Intent(app, MineSettingActivity.class)).setup().get();
        idle();
        return a;
    }

    @Test
    public void theCacheIsMeasuredAndCleared() throws Exception {
        // The file must exist before open(), since the size is asserted right after the screen
        // opens: 3 × 1024 × 1024 = 3,145,728 zero bytes, shown as 3.00MB.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "pictures.bin"))) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        MineSettingActivity a = open();
        savePng(a, "setting");
        assertEquals("3.00MB", text(a.getWindow().getDecorView(), R.id.tv_cache));
        // One click both empties the cache directory and measures it again, so the toast, the
        // 0.00MB label and the deleted file are all checked after it.
        click(a.findViewById(R.id.ll_clear));
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00MB", text(a.getWindow().getDecorView(), R.id.tv_cache));
        assertTrue(!new File(app.getCacheDir(), "pictures.bin").exists());
    }

    @Test
    public void feedbackAndAboutOpenTheirScreens() throws Exception {
        MineSettingActivity a = open();
        click(a.findViewById(R.id.ll_feedback));
        assertRouted(a, "feed_back", "FeedBackActivity");
        click(a.findViewById(R.id.ll_about_us));
        Intent about = nextStarted(a);
        assertEquals(MineAboutActivity.class.getName(), about.getComponent().getClassName());
        MineAboutActivity page = Robolectric.buildActivity(MineAboutActivity.class, about).setup().get();
        savePng(page, "about");
        assertEquals("V1.0", text(page.getWindow().getDecorView(), R.id.tv_version));
    }

    @Test
    public void loggingOutIsOfferedToASignedInUserAndTold() throws Exception {
        // Checked before signIn101(), so the button must be hidden for a signed-out user.
        assertEquals(View.GONE, open().findViewById(R.id.tv_out_login).getVisibility());

        signIn101();
        MineSettingActivity a = open();
        // Read just before the click, so the check below needs exactly one more logout, whatever
        // ran before.
        int logouts = YouzanSDK.logoutCount();
        click(a.findViewById(R.id.tv_out_login));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation dialog uses the same tv_out_login id for its own button, and clicking
        // that button performs the logout.
        click(confirm.findViewById(R.id.tv_out_login));
        assertTrue(postedCodes().contains(300));
        assertEquals(logouts + 1, YouzanSDK.logoutCount());
        assertTrue(a.isFinishing());
    }
}
