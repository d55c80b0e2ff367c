/*
 * Checks ActivityApi's sign-up state and activity list against the test server.
 */
package com.calvetia.reducefat.Api.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import standin.ServerTestBase;

/** Activities and the sign-up state, through ActivityApi. */
public class ActivityApiTest extends ServerTestBase {

    @Test
    public void signUpStateFollowsTheDatesAndTheUsersSignUp() throws Exception {
        // Activity 1301 can be signed up for and 1302 cannot. Adding a sign-up row for 101 to 1301
        // turns its second flag to 1.
        assertEquals("1/0", state("1301"));
        assertEquals("0/0", state("1302")); // over
        com.google.gson.JsonObject row = new com.google.gson.JsonObject();
        row.addProperty("activityId", "1301");
        row.addProperty("userId", "101");
        server.table("activitySignUps").add(row);
        assertEquals("1/1", state("1301"));

        Result<ActivityListBean> list = new Result<>(app);
        new ActivityApi().getActivityList(app, "", list);
        assertEquals("ok", list.await().outcome);
        assertEquals("全民健走挑战", list.bean.getCon().get(0).getTitle());
    }

    /**
     * Returns ifCanSignUp and ifUserSignUp for user 101, joined as "a/b", so one assertion checks
     * both flags.
     */
    private String state(String activityId) throws InterruptedException {
        Result<ActivityInfoBean> r = new Result<>(app);
        new ActivityApi().getSignUpStatus(app, activityId, "101", r);
        assertEquals("ok", r.await().outcome);
        return r.bean.getIfCanSignUp() + "/" + r.bean.getIfUserSignUp();
    }
}
