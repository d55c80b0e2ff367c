package com.calvetia.reducefat.module.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.brinonor.library.helper.EventCenter;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import standin.BackendServer;

/** What the account screen tests share: the SMS code the server kept, typing, clicking, events. */
public final class AccountTesting {
    private AccountTesting() {
    }

    /** The code the stand-in server "sent" to the phone for that SMS business. */
    static String smsCode(BackendServer server, String phone, String businessType) {
        for (JsonObject row : BackendServer.where(server.table("smsCodes"), "mobilNumber", phone)) {
            if (businessType.equals(BackendServer.str(row, "businessType"))) {
                return BackendServer.str(row, "code");
            }
        }
        return null;
    }

    /** A Wi-Fi connection, which the screens' wait dialogs look for before a request. */
    static void online(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static JsonObject user(BackendServer server, String field, String value) {
        return BackendServer.first(server.table("users"), field, value);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the screen started last (and takes it off the list). */
    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static Intent startedFromApp() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Records the codes of the EventCenter events posted on the de.greenrobot bus. */
    public static class Events {
        final List<Integer> codes = new ArrayList<>();
        final List<Object> data = new ArrayList<>();

        Events() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onEvent(EventCenter e) {
            codes.add(e.getEventCode());
            data.add(e.getData());
        }

        void stop() {
            EventBus.getDefault().unregister(this);
        }
    }
}
