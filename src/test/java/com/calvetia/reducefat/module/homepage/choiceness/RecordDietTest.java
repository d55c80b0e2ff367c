/*
 * Walks a signed-in user through logging a food against the day's calorie budget.
 * RecordDietActivity shows the totals, RecordMealActivity the lists for the meal type passed in
 * its intent, RecordSearchActivity the search, and a ruler dialog sets the amount. rows forces a
 * measure and layout on a RecyclerView so its rows exist as children. addFood taps a row, drags
 * the dialog's ruler and confirms. lastRecord reads the newest dietRecords row on the server to
 * check what was saved.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.homepage.HomeTestSupport;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.BackendServer;

/**
 * Diet records: the day's four meals against the budget (RecordDietActivity), a meal's recent and
 * common foods (RecordMealActivity), the food search (RecordSearchActivity) and adding a food by
 * its amount on the ruler (RecordMealAdapter).
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordDietTest extends HomeTestSupport {

    @Before
    public void signInAsXiaozhi() throws InterruptedException {
        // Diet records need a logged-in user, so each test signs in first.
        signIn("13800000000");
    }

    private static RecyclerView foods(android.app.Activity a) {
        RecyclerView list = a.findViewById(R.id.recycleview);
        // Called only for its layout side effect, so the rows exist before the caller reads them.
        rows(list);
        return list;
    }

    private static List<View> rows(RecyclerView list) {
        // AT_MOST 20000 lets the list grow as tall as its content, so every item gets bound as a
        // child, not just one screen's worth.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        List<View> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** Taps the food's row, drags the ruler of its dialog by that many ticks and confirms. */
    private static Dialog addFood(RecyclerView list, int row, int ticks) throws Exception {
        click(rows(list).get(row).findViewById(R.id.ll_record_meal));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ruler = dialog.findViewById(R.id.rulerView);
        long t = SystemClock.uptimeMillis();
        // Starts 20 px per tick right of 100. Ten moves of 2 × ticks px then bring it back to 100.
        // With ticks = 100 that is from 2100 in steps of 200, a 2000 px drag.
        float x = 20 * ticks + 100;
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            t += 1000;
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x - 2 * ticks * i, 10, 0));
        }
        // The finger lifts at x = 100, where the moves ended, so the lift adds no further travel.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 10, 0));
        click(dialog.findViewById(R.id.tv_confirm));
        return dialog;
    }

    private static JsonObject lastRecord() {
        List<JsonObject> records = BackendServer.rows(server.table("dietRecords"));
        // The newest record is taken as the last row of the table.
        return records.get(records.size() - 1);
    }

    @Test
    public void foodAddedToAMealCountsAgainstTheDaysBudget() throws Exception {
        RecordDietActivity day = open(RecordDietActivity.class, new Intent());
        // The day starts with a budget of 1700 and nothing eaten.
        assertEquals("1700", text(day.getWindow().getDecorView(), R.id.tv_consumecount));
        assertEquals("0", text(day.getWindow().getDecorView(), R.id.tv_count));

        click(day.findViewById(R.id.iv_add_two));
        Intent lunch = started(day);
        // The second add button opens meal type 1, the lunch shown by the title.
        assertEquals(1, lunch.getIntExtra("type", -1));
        RecordMealActivity meal = open(RecordMealActivity.class, lunch);
        assertEquals("记录午餐", text(meal.getWindow().getDecorView(), R.id.tv_title));
        click(meal.findViewById(R.id.ll_comment));
        RecyclerView common = foods(meal);
        savePng(meal, "home-meal");
        // the common foods are the type-1 foods
        assertEquals(4, common.getAdapter().getItemCount());
        assertEquals("鸡蛋", text(rows(common).get(1), R.id.tv_foodName));

        // 200 g of egg at 144 kcal per 100 g
        Dialog dialog = addFood(common, 1, 100);
        savePng(dialog.getWindow().getDecorView(), "meal-ruler");
        assertEquals("食物添加成功~", toast());
        JsonObject record = lastRecord();
        assertEquals("288", BackendServer.str(record, "quantityOfHeat"));
        assertEquals("200克", BackendServer.str(record, "unit"));
        assertEquals(1, record.get("type").getAsInt());

        day = open(RecordDietActivity.class, new Intent());
        savePng(day, "home-diet");
        View screen = day.getWindow().getDecorView();
        assertEquals("288大卡", text(screen, R.id.tv_hotsum2));
        assertEquals("288", text(screen, R.id.tv_count));
        // What remains is 1700 − 288 = 1412.
        assertEquals("1412", text(screen, R.id.tv_cancount));
        assertTrue(allText(day.findViewById(R.id.ll_diettwo)).contains("鸡蛋"));

        // the lunch's recent foods now start with the egg
        meal = open(RecordMealActivity.class, lunch);
        // Reopening lunch shows the egg at the top of its recent foods.
        assertEquals("鸡蛋", text(rows(foods(meal)).get(0), R.id.tv_foodName));
    }

    @Test
    public void searchFindsFoodsAndAddsToTheMealItWasOpenedFor() throws Exception {
        // Opened for meal type 2, which the search must carry through to the saved record.
        RecordMealActivity meal = open(RecordMealActivity.class, new Intent().putExtra("type", 2));
        click(meal.findViewById(R.id.ll_search));
        RecordSearchActivity search = open(RecordSearchActivity.class, started(meal));
        EditText box = search.findViewById(R.id.et_search);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty box only toasts "search content can't be empty".
        assertEquals("搜索内容不能为空", toast());

        box.setText("鸡");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        RecyclerView found = foods(search);
        savePng(search, "home-search");
        // The one-character query matches two foods.
        assertEquals(2, found.getAdapter().getItemCount());
        // 100 g of the first food, as the ruler starts
        addFood(found, 0, 0);
        assertEquals(2, lastRecord().get("type").getAsInt());

        box.setText("披萨");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("什么也没搜到哦~", toast());
        // A query with no match toasts and empties the list.
        assertEquals(0, found.getAdapter().getItemCount());
    }
}
