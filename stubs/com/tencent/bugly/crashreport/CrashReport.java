// Stand-in for Tencent Bugly (crash reporting): written from the app's calls, not from the library's source.
// No crash reports are collected or uploaded here; init only keeps what it is given.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private static String appId;
    private static boolean debug;
    private static UserStrategy strategy;

    private CrashReport() {
    }

    /** Keeps the app id, debug flag and strategy; starts nothing. */
    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        CrashReport.appId = appId;
        CrashReport.debug = isDebug;
        CrashReport.strategy = strategy;
    }

    public static class UserStrategy {
        private final Context context;
        private boolean uploadProcess = true;

        public UserStrategy(Context context) {
            this.context = context;
        }

        /** Whether this process would upload reports; kept only. */
        public UserStrategy setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
            return this;
        }
    }
}
