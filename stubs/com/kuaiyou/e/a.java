// Stand-in for the AdView/Kuaiyou ad SDK's helper com.kuaiyou.e.a: written from the app's calls, not from the library's source.
// The app uses a.getActivity() as "the Activity now on screen" (a Context for toasts and requests).
// This answers the resumed Activity: tracked through the Application's lifecycle callbacks once the
// first call has registered them, and before that (or when none is resumed) looked up among the
// process's live activities, preferring one that is not paused.
package com.kuaiyou.e;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.Map;

public class a {

    private static Activity resumed;
    private static boolean registered;

    private a() {
    }

    public static synchronized Activity getActivity() {
        Object thread = currentActivityThread();
        if (!registered) {
            register(thread);
        }
        if (resumed != null && !resumed.isFinishing()) {
            return resumed;
        }
        return findLiveActivity(thread);
    }

    private static Object currentActivityThread() {
        try {
            Class<?> c = Class.forName("android.app.ActivityThread");
            return c.getMethod("currentActivityThread").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static void register(Object thread) {
        if (thread == null) {
            return;
        }
        try {
            Application app = (Application) thread.getClass().getMethod("getApplication").invoke(thread);
            if (app == null) {
                return;
            }
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    synchronized (a.class) {
                        resumed = activity;
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    synchronized (a.class) {
                        if (resumed == activity) {
                            resumed = null;
                        }
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    synchronized (a.class) {
                        if (resumed == activity) {
                            resumed = null;
                        }
                    }
                }
            });
            registered = true;
        } catch (Exception e) {
            // no application to watch yet; the next call tries again
        }
    }

    /** A live Activity of this process, one that is not paused if there is such. */
    private static Activity findLiveActivity(Object thread) {
        if (thread == null) {
            return null;
        }
        Activity anyLive = null;
        try {
            Field f = thread.getClass().getDeclaredField("mActivities");
            f.setAccessible(true);
            Map<?, ?> records = (Map<?, ?>) f.get(thread);
            for (Object record : records.values()) {
                Field af = record.getClass().getDeclaredField("activity");
                af.setAccessible(true);
                Activity activity = (Activity) af.get(record);
                if (activity == null || activity.isFinishing()) {
                    continue;
                }
                boolean paused = false;
                try {
                    Field pf = record.getClass().getDeclaredField("paused");
                    pf.setAccessible(true);
                    paused = pf.getBoolean(record);
                } catch (NoSuchFieldException e) {
                    // unknown: count it as not paused
                }
                if (!paused) {
                    return activity;
                }
                anyLive = activity;
            }
        } catch (Exception e) {
            // the activity table can't be read
        }
        return anyLive;
    }
}
