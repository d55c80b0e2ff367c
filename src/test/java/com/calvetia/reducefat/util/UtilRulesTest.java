/*
 * Checks two helpers under Robolectric: TimerUtils turning a count of seconds into clock text, and
 * SharePreferenceDataUtil storing a string under a key and reading it back, with a key never
 * written reading as an empty string.
 */
package com.calvetia.reducefat.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The formats and defaults that the play screens and the login screens rely on. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void playTimesAreMinutesAndSecondsUntilAnHour() {
        assertEquals("01:05", TimerUtils.intToTime(65));
        // 3725 s is 1 h 2 min 5 s, so once the count reaches an hour an hours field is put in
        // front of minutes and seconds.
        assertEquals("01:02:05", TimerUtils.intToTime(3725));
        assertEquals("00:00", TimerUtils.intToTime(-3));
        // 90061 s is one day (86400 s) plus 3661 s, which is 1 h 1 min 1 s, so douToTime writes
        // the day count before the clock.
        assertEquals("1天01:01:01", TimerUtils.douToTime(90061));
    }

    @Test
    public void aMissingStoredLoginReadsAsEmpty() {
        Application app = RuntimeEnvironment.getApplication();
        // The key is read before any write, so the empty result is what an absent value gives.
        assertEquals("", SharePreferenceDataUtil.getSharedStringData(app, "loginphone"));
        SharePreferenceDataUtil.setSharedStringData(app, "loginphone", "13800000000");
        assertEquals("13800000000", SharePreferenceDataUtil.getSharedStringData(app, "loginphone"));
    }
}
