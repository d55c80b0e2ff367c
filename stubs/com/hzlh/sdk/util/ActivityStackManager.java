// Stand-in for the maker's SDK com.hzlh.sdk: written from the app's calls (the SDK itself was not available).
package com.hzlh.sdk.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stack of the running activities. The app's base activity pushes itself when created and pops
 * itself when destroyed; the top of the stack is the latest one.
 */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final List<Activity> stack = new ArrayList<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /** Puts the activity on top (once). */
    public synchronized void pushActivity(Activity activity) {
        if (activity != null && !stack.contains(activity)) {
            stack.add(activity);
        }
    }

    /** Takes the activity off the stack without finishing it. */
    public synchronized void popActivity(Activity activity) {
        stack.remove(activity);
    }

    /** The latest activity on the stack, or null. */
    public synchronized Activity getCurrentActivity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Finishes every activity on the stack and empties it. */
    public void popAllActivity() {
        List<Activity> all;
        synchronized (this) {
            all = new ArrayList<>(stack);
            stack.clear();
        }
        for (int i = all.size() - 1; i >= 0; i--) {
            Activity a = all.get(i);
            if (!a.isFinishing()) {
                a.finish();
            }
        }
    }

    /** Finishes every activity of the given class on the stack and takes them off it. */
    public void popSingleActivity(Class<?> cls) {
        List<Activity> found = new ArrayList<>();
        synchronized (this) {
            Iterator<Activity> it = stack.iterator();
            while (it.hasNext()) {
                Activity a = it.next();
                if (a.getClass().equals(cls)) {
                    found.add(a);
                    it.remove();
                }
            }
        }
        for (Activity a : found) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
    }
}
