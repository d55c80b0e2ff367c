// Stand-in for the maker's SDK com.hzlh.sdk: written from the app's calls (the SDK itself was not available).
package com.hzlh.sdk.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Countdown (e.g. the wait before another SMS code can be asked for) keyed by a tag, usually the
 * activity's class name. The end time of each tag is kept in a static map, so a new screen
 * instance with the same tag picks up a count that is still running:
 * - startNewCounter() starts a full count;
 * - startCounterWithTimeLeft() resumes a count that is still running (onFinish at once if it ran
 *   out meanwhile; nothing if there is none);
 * - onCountStop(tag) stops the ticking (e.g. in onStop) but keeps the end time.
 * The listener gets onStart, then onCount(millisLeft) about once a second, then onFinish.
 */
public class TextViewCounter {
    private static final long INTERVAL = 1000L;
    /** tag -> end time (SystemClock.elapsedRealtime) of a running count. */
    private static final Map<String, Long> END_TIMES = new HashMap<>();
    /** tag -> the timer that is ticking for it. */
    private static final Map<String, CountDownTimer> TIMERS = new HashMap<>();

    private final String tag;
    private final long millis;
    private final CounterListener listener;

    public interface CounterListener {
        void onStart();

        void onCount(long millisUntilFinished);

        void onFinish();
    }

    public TextViewCounter(Context context, String tag, long millis, CounterListener listener) {
        this.tag = tag;
        this.millis = millis;
        this.listener = listener;
    }

    /** Starts a full count for this tag (replacing one that runs). */
    public void startNewCounter() {
        synchronized (END_TIMES) {
            END_TIMES.put(tag, SystemClock.elapsedRealtime() + millis);
        }
        run(millis);
    }

    /** Resumes this tag's count if one is running. */
    public void startCounterWithTimeLeft() {
        Long end;
        synchronized (END_TIMES) {
            end = END_TIMES.get(tag);
        }
        if (end == null) {
            return;
        }
        long left = end - SystemClock.elapsedRealtime();
        if (left > 0) {
            run(left);
        } else {
            synchronized (END_TIMES) {
                END_TIMES.remove(tag);
            }
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    /** Stops the ticking for the tag; the end time stays so that the count can be resumed. */
    public void onCountStop(String tag) {
        CountDownTimer timer;
        synchronized (END_TIMES) {
            timer = TIMERS.remove(tag);
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    private void run(long left) {
        onCountStop(tag);
        if (listener != null) {
            listener.onStart();
        }
        CountDownTimer timer = new CountDownTimer(left, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onCount(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                synchronized (END_TIMES) {
                    if (TIMERS.get(tag) == this) {
                        TIMERS.remove(tag);
                    }
                    END_TIMES.remove(tag);
                }
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        synchronized (END_TIMES) {
            TIMERS.put(tag, timer);
        }
        timer.start();
    }
}
