/*
 * Drives EditProfileActivity under Robolectric against the test server's users table. Each test
 * signs in, opens the screen with open(), acts through its views and dialogs, then calls settle()
 * before reading the saved row through user101() and the in-memory UserInfo. The head picture goes
 * through a chain of results: the change-head tap opens a dialog, its album entry starts a
 * GET_CONTENT request, and that result makes the screen start a CROP request whose result carries
 * the bitmap. The shared base records every EventCenter posted, so the save can also be checked by
 * its event codes.
 */
package com.module.ljpart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.TestUsers;
import com.google.gson.JsonObject;
import com.module.ModuleTestSupport;
import com.module.ljpart.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/**
 * Editing one's profile (opened from the profile screen): the fields shown from the signed-in user,
 * a new head picture from the album cropped and uploaded, and the save that the server keeps.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProfileActivityTest extends ModuleTestSupport {

    /**
     * The screen is opened with an explicit intent and no extras, so everything it shows comes
     * from the signed-in user set up before the call.
     */
    private EditProfileActivity open() throws Exception {
        EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class, new Intent(app, EditProfileActivity.class)).setup().get();
        idle();
        return a;
    }

    /**
     * The row is looked up by id on every call, so it shows what the server holds at that moment,
     * including the result of a save.
     */
    private static JsonObject user101() {
        return BackendServer.first(server.table("users"), "id", "101");
    }

    @Test
    public void aNewNameAndHeadPictureAreSaved() throws Exception {
        signIn101();
        EditProfileActivity a = open();
        savePng(a, "editprofile");
        assertEquals("小脂", ((EditText) a.findViewById(R.id.edit_name)).getText().toString());
        // signIn101 sets sex to "0", which the screen shows as 男.
        assertEquals("男", text(a.getWindow().getDecorView(), R.id.tv_sex));
        // BMI is 68.5 / 1.72² = 68.5 / 2.9584 ≈ 23.15; checking only the "23." prefix leaves the
        // number of decimals open.
        assertTrue(text(a.getWindow().getDecorView(), R.id.tv_bmi).startsWith("23.")); // 68.5 kg at 172 cm

        click(a.findViewById(R.id.ll_change_head));
        Dialog head = ShadowDialog.getLatestDialog();
        click(head.findViewById(R.id.tv_album));
        Intent album = nextStarted(a);
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // The album answers with a content URI, and the screen must then start the crop request
        // that the next nextStarted call picks up.
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/7")));
        Intent crop = nextStarted(a);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(0xFF4CAF50);
        // The crop result hands back the picture as the "data" extra, here a 300x300 bitmap of one
        // colour.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        idle();

        ((EditText) a.findViewById(R.id.edit_name)).setText("小脂加油");
        click(a.findViewById(R.id.tv_save));
        // Saving goes through the server, so the table and UserInfo are read only after settle().
        settle();
        assertEquals("小脂加油", BackendServer.str(user101(), "nickName"));
        String icon = BackendServer.str(user101(), "icon");
        // An icon URL under the server's /files/ path shows that the cropped picture was uploaded
        // and that its address was stored with the user.
        assertTrue(icon, icon.startsWith(server.url() + "/files/"));
        assertEquals(icon, UserInfo.getUser().getIcon());
        assertEquals("小脂加油", UserInfo.getUser().getNickName());
        // Both codes must be among the events posted since freshState; the message shows the full
        // list when either is missing.
        assertTrue(postedCodes().toString(), postedCodes().contains(280) && postedCodes().contains(350));
        assertTrue(a.isFinishing());
    }

    @Test
    public void anEmptyNameIsNotSent() throws Exception {
        signIn101();
        EditProfileActivity a = open();
        ((EditText) a.findViewById(R.id.edit_name)).setText("  ");
        click(a.findViewById(R.id.tv_save));
        settle();
        assertEquals("当前昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("小脂", BackendServer.str(user101(), "nickName"));
        assertTrue(!a.isFinishing());
    }

    @Test
    public void aUserWithoutBodyDataGetsABmiAndSavesNoPlaceholders() throws Exception {
        // User 104 is a copy of 101's row with a new id, so the server knows the user, while
        // height and weight are zeroed only in the local profile.
        JsonObject fresh = user101().deepCopy();
        fresh.addProperty("id", "104");
        server.table("users").add(fresh);
        TestUsers.signIn("104", "", "小新");
        Constants.userMode.setSex("0");
        Constants.userMode.setHeight(0);
        Constants.userMode.setWeight(0.0);
        EditProfileActivity a = open();
        assertEquals("未填写", text(a, R.id.tv_birthday));
        assertEquals("未填写", text(a, R.id.tv_city));

        // Each picker's positive button accepts the value it offers, 165 cm and then 50.0 kg.
        for (int picker : new int[]{R.id.ll_height, R.id.ll_weight}) { // the offered 165 cm, then 50.0 kg
            click(a.findViewById(picker));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        // 50.0 / 1.65² = 50 / 2.7225 ≈ 18.365, shown rounded to two decimals as 18.37.
        assertEquals("18.37", text(a, R.id.tv_bmi));

        click(a.findViewById(R.id.tv_save));
        settle();
        JsonObject saved = BackendServer.first(server.table("users"), "id", "104");
        // The 未填写 labels shown for the blank birthday and city must be saved as empty strings, not
        // as the label text.
        assertEquals("", BackendServer.str(saved, "birthday"));
        assertEquals("", BackendServer.str(saved, "address"));
    }
}
