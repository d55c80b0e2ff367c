/*
 * Checks the weight-record screen end to end. The test signs in, taps an entry in the recommend
 * tab and checks that the started Intent targets RecordWeightActivity. It then opens that Intent
 * and reads the latest weight, its difference and the target. Next it drags the ruler in the
 * record dialog to a new value and confirms. It finishes by checking the saved measurement row for
 * user 101 and the refreshed weight and BMI on the same screen.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.homepage.HomeTestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.BackendServer;

/**
 * Weight records (RecordWeightActivity, from the recommend tab's "my weight" entry): the latest
 * reading against the previous one with the chart, and a weight recorded on the ruler.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordWeightTest extends HomeTestSupport {

    @Test
    public void latestReadingShowsAndARecordedWeightIsSavedAndShown() throws Exception {
        signIn("13800000000");
        ChoicenessFragment tab = recommendTab();
        // The entry is found by position: the sixth child of ll_home. Reordering that layout makes
        // this tap hit another entry.
        click(((android.view.ViewGroup) tab.getView().findViewById(R.id.ll_home)).getChildAt(5));
        Intent entry = started(main);
        assertEquals(RecordWeightActivity.class.getName(), entry.getComponent().getClassName());

        RecordWeightActivity a = open(RecordWeightActivity.class, entry);
        savePng(a, "home-weight");
        View screen = a.getWindow().getDecorView();
        assertEquals("69.4", text(screen, R.id.tv_weight));
        // The expected text has no leading zero, so the difference's formatting is asserted
        // exactly as shown.
        assertEquals("-.8", text(screen, R.id.tv_contrast));
        assertEquals("62.0", text(screen, R.id.tv_target));

        click(a.findViewById(R.id.tv_record));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ruler = dialog.findViewById(R.id.rulerView);
        // 55 ticks of 0.1 kg from 60 kg, slowly, one tick = 10 dp
        long t = SystemClock.uptimeMillis();
        // At xhdpi, 10 dp is 20 px. The drag starts at x=1200 and makes 11 moves of 100 px each,
        // ending at x=100, so 1100 px / 20 = 55 ticks. That gives 60.0 + 5.5 = 65.5.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1200, 10, 0));
        for (int i = 1; i <= 11; i++) {
            // Moves are one second apart, which keeps the drag slow so the ruler settles where the
            // finger stops.
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 * i, MotionEvent.ACTION_MOVE, 1200 - 100 * i, 10, 0));
        }
        // The up event is at x=100, the same point as the last move, so it adds no distance.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 13000, MotionEvent.ACTION_UP, 100, 10, 0));
        assertEquals("65.5", text(dialog.getWindow().getDecorView(), R.id.tv_weight));
        click(dialog.findViewById(R.id.tv_confirm));

        List<JsonObject> mine = BackendServer.where(server.table("measurements"), "userId", "101");
        // The last of user 101's matching rows is taken as the one this confirm just wrote.
        JsonObject saved = mine.get(mine.size() - 1);
        assertEquals(65.5, saved.get("weight").getAsDouble(), 0.001);
        // 65.5 kg at 172 cm
        assertEquals(22.2, saved.get("bmi").getAsDouble(), 0.001);
        // The activity's own screen shows the new weight after the dialog closes, without being
        // reopened.
        assertEquals("65.5", text(screen, R.id.tv_weight));
        assertEquals("22.2", text(screen, R.id.tv_bmi));
    }
}
