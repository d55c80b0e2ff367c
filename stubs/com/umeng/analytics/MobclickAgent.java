// Stand-in for UMeng analytics (com.umeng.analytics.MobclickAgent): written from the app's calls, not from the library's source.
// Analytics service: events are accepted and dropped; nothing is counted or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
