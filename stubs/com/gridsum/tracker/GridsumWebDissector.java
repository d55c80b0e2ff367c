// Stand-in for Gridsum analytics (com.gridsum.tracker): written from the app's calls, not from the library's source.
// Analytics service: tracking calls are accepted and dropped; nothing is recorded or sent.
package com.gridsum.tracker;

import android.app.Activity;
import android.app.Application;
import android.util.Pair;

import java.util.ArrayList;

public class GridsumWebDissector {

    private static GridsumWebDissector instance;

    private GridsumWebDissector() {
    }

    public static synchronized GridsumWebDissector getInstance() {
        if (instance == null) {
            instance = new GridsumWebDissector();
        }
        return instance;
    }

    public void enableActivityTracking(Application application) {
    }

    public void trackEvent(Activity activity, String type, String category, String action, int value,
                           ArrayList<Pair<String, String>> properties) {
    }

    public void trackEvent(android.support.v4.app.Fragment fragment, String type, String category, String action,
                           int value, ArrayList<Pair<String, String>> properties) {
    }
}
