/*
 * Adds a diet record and reads the day back, then searches foods and lists the common ones. It
 * also checks that a changed server address is used and that an unknown meal type is refused.
 * Calls go to the server whose url is in the reducefat.server system property; one test points it
 * elsewhere and then restores it.
 */
package com.calvetia.reducefat.Api.diet;

import static org.junit.Assert.assertEquals;

import com.calvetia.reducefat.constant.HttpClentLinkNet;

import org.junit.Test;

import standin.BackendServer;
import standin.ServerTestBase;

/** Foods and the user's diet records of the day by meal, with the daily budget, through RecordDietApi. */
public class RecordDietApiTest extends ServerTestBase {

    @Test
    public void recordIsListedUnderItsMealOfTheDay() throws Exception {
        Result<RecordMealBean> added = new Result<>(app);
        // User 101 records food 1202, worth 288, in meal type 0 with the portion text 200克.
        new RecordDietApi().addDietRecord(app, "101", "1202", "288", "0", "200克", added);
        assertEquals("ok", added.await().outcome);

        Result<RecordDietListBean> day = new Result<>(app);
        new RecordDietApi().getRecordDiet(app, "101", day);
        assertEquals("ok", day.await().outcome);
        // The day's budget of 1700 comes with the day list as consumeCount.
        assertEquals(1700, day.bean.getUserDiet().getConsumeCount());
        RecordDietListBean.DietBean breakfast = day.bean.getCon().get(0);
        // Meal type 0 is listed first and sums to 288 from its one record; the next meal has no
        // records and sums to 0.
        assertEquals(0, breakfast.getType());
        assertEquals(288, breakfast.getHotSum());
        assertEquals("鸡蛋", breakfast.getUserDietLogsList().get(0).getFoodName());
        assertEquals(0, day.bean.getCon().get(1).getHotSum());

        Result<RecordMealBean> recent = new Result<>(app);
        new RecordDietApi().getRecentlyFood(app, "101", recent);
        // The food just recorded leads the recent list.
        assertEquals("1202", recent.await().bean.getCon().get(0).getId());
        Result<RecordDietListBean> other = new Result<>(app);
        // Records are kept per user, so user 102's first meal still sums to 0.
        new RecordDietApi().getRecordDiet(app, "102", other);
        assertEquals(0, other.await().bean.getCon().get(0).getHotSum());
    }

    @Test
    public void searchAndCommonFoods() throws Exception {
        Result<RecordMealBean> found = new Result<>(app);
        new RecordDietApi().getSearchFood(app, "鸡", "101", found);
        assertEquals("ok", found.await().outcome);
        assertEquals(2, found.bean.getCon().size());
        Result<RecordMealBean> common = new Result<>(app);
        new RecordDietApi().getCommonFood(app, common);
        assertEquals(5, common.await().bean.getCon().size());
    }

    @Test
    public void addressSetAfterTheFirstCallIsUsed() throws Exception {
        Result<RecordMealBean> before = new Result<>(app);
        new RecordDietApi().getCommonFood(app, before);
        assertEquals("ok", before.await().outcome);
        // Port 0 lets the second server take any free port. Removing its first food leaves 4
        // common foods against 5, which shows which server answered.
        BackendServer other = BackendServer.start(0);
        try {
            other.table("foods").remove(0);
            System.setProperty("reducefat.server", other.url());
            // The address is changed after a call has already been made, and the next call is
            // expected to use the new server.
            HttpClentLinkNet.configEnvironment("2");
            Result<RecordMealBean> after = new Result<>(app);
            new RecordDietApi().getCommonFood(app, after);
            assertEquals(4, after.await().bean.getCon().size());
        } finally {
            other.stop();
            // Points the property back at the main server so later tests reach it.
            System.setProperty("reducefat.server", server.url());
        }
    }

    @Test
    public void recordForAnUnknownMealIsRefused() throws Exception {
        Result<RecordMealBean> r = new Result<>(app);
        // Meal type 7 is not a known meal, so the record is refused.
        new RecordDietApi().addDietRecord(app, "101", "1202", "288", "7", "200克", r);
        assertEquals("error", r.await().outcome);
    }
}
