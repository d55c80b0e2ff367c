// Stand-in for the Getui push SDK (com.igexin.sdk): written from the app's calls, not from the library's source.
// The SDK's own push service, which the app subclasses and hands to PushManager.initialize. With no
// push cloud here it keeps no connection: it runs when started and binds to nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
