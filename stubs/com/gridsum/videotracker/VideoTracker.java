// Stand-in for Gridsum video analytics (com.gridsum.videotracker): written from the app's calls, not from the library's source.
// Keeps the device facts the app sets for all video tracking; nothing is sent.
package com.gridsum.videotracker;

public class VideoTracker {

    private static String device;
    private static String mfrs;
    private static String chip;

    private VideoTracker() {
    }

    public static void setDevice(String device) {
        VideoTracker.device = device;
    }

    public static void setMfrs(String mfrs) {
        VideoTracker.mfrs = mfrs;
    }

    public static void setChip(String chip) {
        VideoTracker.chip = chip;
    }
}
