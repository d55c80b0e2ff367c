// Stand-in for the Getui push SDK (com.igexin.sdk): written from the app's calls, not from the library's source.
// Push service stand-in: there is no push cloud here. initialize/registerPushIntentService keep
// the classes they are given; bindAlias remembers the alias (true for a non-empty one). Receipts
// can't be sent anywhere, so sendFeedbackMessage answers false.
package com.igexin.sdk;

import android.content.Context;
import android.text.TextUtils;

public class PushManager {

    private static PushManager instance;

    private Class<?> userServiceClass;
    private Class<?> intentServiceClass;
    private String alias;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context, Class<?> userService) {
        this.userServiceClass = userService;
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
        this.intentServiceClass = intentService;
    }

    public boolean bindAlias(Context context, String alias) {
        if (TextUtils.isEmpty(alias)) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
