package com.calvetia.reducefat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvetia.reducefat.util.SharePreferenceDataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.ServerTestBase;

/**
 * The README's start command: `mvn -B -q test -Dtest=StartApp`. With the stand-in server started and
 * the real Application made from the manifest, it starts the launcher activity through its intent
 * filter, runs the main looper until the splash hands over to the main screen, saves that screen
 * as target/start-main.png and prints its visible texts. (The guide counts as seen, so the splash
 * goes on to the main screen as on every later start.)
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ServerTestBase {

    @Test
    public void start() throws Exception {
        int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        SharePreferenceDataUtil.setSharedStringData(app, "isshow" + versionCode, "yes");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, launcher.activityInfo.name);
        Activity splash = start(launch);
        Intent next = await(splash);
        Activity main = start(next);
        run(3000);
        File png = new File("target/start-main.png").getAbsoluteFile();
        save(main, png);
        System.out.println("splash " + splash.getClass().getSimpleName() + " -> " + main.getClass().getSimpleName()
                + "\nscreen: " + png + "\ntexts:");
        print(main.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Runs the main looper (up to ten seconds) until the activity starts the next one. */
    static Intent await(Activity from) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 1000 && next == null; i++) {
            run(10);
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    /** Lets the given time pass on the main looper, with the network answers arriving meanwhile. */
    static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    static void save(Activity a, File png) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Prints the texts on the screen (pages the pager keeps beside it are off the screen). */
    static void print(View v) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
