/*
 * Walks the body-fat scale flow under Robolectric, with StandInScale supplying scan results and
 * readings. Before each test, scaleService makes every bind to WBYService return the binder of one
 * service object and grants coarse location. It also clears the paired address, so each test
 * starts unpaired. The main test goes from the mine tab through the scan dialog to
 * MeasureBodyActivity. A reading pushed with StandInScale.measure is shown there, rated, saved to
 * the measurements table and added to the history list. The other tests cover the profile step
 * taken when the birthday is empty and the retry dialog shown when no scale is in range; scaleBack
 * restores inRange so a failing test cannot leave later ones without a scale.
 */
package com.calvetia.reducefat.module.mine.bodymeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.mine.MineLoginFragment;
import com.calvetia.reducefat.module.mine.MineTestSupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import aicare.net.cn.iweightlibrary.StandInScale;
import aicare.net.cn.iweightlibrary.entity.BodyFatData;
import aicare.net.cn.iweightlibrary.wby.WBYService;
import standin.BackendServer;

/**
 * The body-fat scale with the stand-in scale: the scan finds it, the screen connects and goes on to
 * the measurement (or first to the profile step), where the scale's readings are shown, rated and
 * saved beside the history from the server.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BodyScaleTest extends MineTestSupport {

    @Before
    public void scaleService() {
        // What the system does on a bind: the screens get the binder of the one WBYService.
        WBYService service = Robolectric.buildService(WBYService.class).create().get();
        // Robolectric hands this same binder to every bindService for the WBYService component, so
        // the scan screen and the measure screen share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WBYService.class), service.onBind(new Intent()));
        // Coarse location is granted in advance because Android requires it for Bluetooth scanning
        // on these API levels.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // With no paired address, the body icon on the mine tab leads to the scan screen.
        Constants.tzc_bluetooth = null;
    }

    @After
    public void scaleBack() {
        StandInScale.inRange = true;
    }

    @Test
    public void scanConnectThenReadingsAreShownRatedAndSaved() throws Exception {
        signIn("13800000000");
        // Clears the cached singleton so getInstance builds a fresh tab for this test instead of
        // returning one attached to an earlier test's host.
        ReflectionHelpers.setStaticField(MineLoginFragment.class, "mineLoginFragment", null);
        MineLoginFragment tab = MineLoginFragment.getInstance(new Bundle());
        AppCompatActivity home = host(tab);
        click(tab.getView().findViewById(R.id.iv_body)); // no scale paired yet
        BluetoothConnectActivity scan = open(BluetoothConnectActivity.class, nextStarted(home));
        savePng(scan, "scale-scan");
        // One second of virtual time lets the scan report the scale and the device list dialog
        // open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog devices = ShadowDialog.getLatestDialog();
        assertTrue(devices.isShowing());
        // Picking the first device pairs it: its address goes into Constants.tzc_bluetooth, the
        // scan screen finishes and starts the measurement screen.
        tapRow((ListView) devices.findViewById(android.R.id.list), 0);
        assertEquals(StandInScale.ADDRESS, Constants.tzc_bluetooth);
        assertTrue(scan.isFinishing());
        assertEquals(MeasureBodyActivity.class.getName(), nextStarted(scan).getComponent().getClassName());
        // Now that an address is stored, the same icon opens MeasureBodyActivity directly.
        click(tab.getView().findViewById(R.id.iv_body)); // paired: straight to measuring

        // Built through a controller rather than open, so the screen can be paused, stopped and
        // destroyed at the end.
        ActivityController<MeasureBodyActivity> screen = Robolectric.buildActivity(MeasureBodyActivity.class, nextStarted(home)).setup();
        MeasureBodyActivity<?> measure = screen.get();
        settle();
        RecyclerView history = measure.findViewById(R.id.recycler_view);
        assertEquals(3, history.getAdapter().getItemCount()); // the head, the scale's one reading, the footer
        // Only the weight 68.0 and the fat value 18.0 are checked below; the rating text is worked
        // out by the screen from this reading.
        StandInScale.measure(new BodyFatData("2024-05-02", "07:30:00", 68.0, 23.0, 18.0, 15.2,
                7, 42.1, 1600, 3.0, 55.0, 33, 17.0, 33));
        // Half a second of virtual time lets the screen take the reading from the main looper,
        // then settle lets the save request finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
        savePng(measure, "scale-measure");
        assertEquals("68.0", text(measure, R.id.tv_weight));
        assertEquals("18.0", text(measure, R.id.tv_fat));
        assertEquals("玉树临风，堂堂身姿", text(measure, R.id.tv_description_tzc));
        // The saved row is found by its weight, so the check does not depend on how many rows the
        // table held; its owner must be the signed-in account 101.
        JsonObject saved = BackendServer.first(server.table("measurements"), "weight", "68.0");
        assertEquals("101", BackendServer.str(saved, "userId"));
        // After the save the list grows from 3 to 4: head, the new reading, the earlier one,
        // footer.
        assertEquals(4, history.getAdapter().getItemCount());
        assertTrue(postedCodes().contains(400));

        // two readings before either save is confirmed: each is listed once
        StandInScale.measure(new BodyFatData("2024-05-03", "07:30:00", 67.0, 23.0, 18.0, 15.2,
                7, 42.1, 1600, 3.0, 55.0, 33, 17.0, 33));
        StandInScale.measure(new BodyFatData("2024-05-04", "07:30:00", 66.0, 23.0, 18.0, 15.2,
                7, 42.1, 1600, 3.0, 55.0, 33, 17.0, 33));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
        List<View> shown = rows(history);
        // Rows 1 to 3 come after the head, newest first: 66.0, 67.0, then the first 68.0; a
        // reading listed twice would shift these and fail.
        assertEquals("66.0", text(shown.get(1), R.id.tv_weight));
        assertEquals("67.0", text(shown.get(2), R.id.tv_weight));
        assertEquals("68.0", text(shown.get(3), R.id.tv_weight));

        // leaving the screen stops the scale service it started
        while (shadowOf(app).getNextStoppedService() != null) {
        }
        // The empty loop above drains Robolectric's record of earlier stops, so the next stopped
        // service read after destroy can only come from this screen's teardown.
        screen.pause().stop().destroy();
        assertEquals(WBYService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void anIncompleteProfileIsFilledInFirst() throws Exception {
        signIn("13800000000");
        // An empty birthday makes the profile incomplete, so picking the scale must lead to
        // MeasureStepUserInfoActivity with type 2 instead of the measurement screen.
        UserInfo.getUser().setBirthday("");
        BluetoothConnectActivity scan = open(BluetoothConnectActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list), 0);
        Intent step = nextStarted(scan);
        assertEquals("2", step.getStringExtra("type"));
        MeasureStepUserInfoActivity info = open(MeasureStepUserInfoActivity.class, step);
        savePng(info, "scale-profile");
        assertEquals("172", text(info, R.id.tv_height));
        assertEquals("62.0", text(info, R.id.tv_weight_target)); // the target, not the weight 68.5
        click(info.findViewById(R.id.iv_female));
        click(info.findViewById(R.id.tv_ok));
        // Waits until the confirm has gone through the server and the step screen finishes; the
        // sex and target weight are then checked in both the server row and the cached UserInfo.
        awaitMain(info::isFinishing);
        assertEquals("1", BackendServer.str(BackendServer.first(server.table("users"), "id", "101"), "sex"));
        assertEquals("1", UserInfo.getUser().getSex());
        assertEquals(62.0, Double.parseDouble(BackendServer.str(BackendServer.first(server.table("users"), "id", "101"), "targetWeight")), 0);
        assertEquals(MeasureBodyActivity.class.getName(), startedClass(info));
    }

    @Test
    public void withNoScaleInRangeTheScanOffersARetry() throws Exception {
        // With no scale in range the scan finds nothing; ten seconds of virtual time is enough for
        // it to end and show the retry dialog.
        StandInScale.inRange = false;
        BluetoothConnectActivity scan = open(BluetoothConnectActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals("没有搜索到蓝牙设备", text(retry.getWindow().getDecorView(), R.id.tv_content));
        // The scale comes back before the retry, so the new scan finds it and shows a new device
        // dialog that is not the retry one.
        StandInScale.inRange = true;
        click(retry.findViewById(R.id.tv_ok));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog() != retry && ShadowDialog.getLatestDialog().isShowing());
    }
}
