// Stand-in for the AdView/Kuaiyou ad SDK (com.kyview): written from the app's calls, not from the library's source.
// Ad service stand-in: no ad network here, so no third-party ad is ever shown. A splash request
// puts nothing in the container and answers onAdFailed (posted to the main thread, as a network
// answer would arrive), so the splash screen moves on by its own fallback.
package com.kyview.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.kyview.InitConfiguration;
import com.kyview.interfaces.AdViewSpreadListener;

public class AdViewSpreadManager {

    private static AdViewSpreadManager instance;

    private InitConfiguration configuration;
    private String[] keys;
    private Drawable spreadLogo;
    private int spreadBackgroundColor;

    private AdViewSpreadManager() {
    }

    public static synchronized AdViewSpreadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewSpreadManager();
        }
        return instance;
    }

    public void init(InitConfiguration configuration, String[] keys) {
        this.configuration = configuration;
        this.keys = keys;
    }

    public void setSpreadLogo(Drawable logo) {
        this.spreadLogo = logo;
    }

    public void setSpreadBackgroudColor(int color) {
        this.spreadBackgroundColor = color;
    }

    public void request(Activity activity, final String key, ViewGroup container, final AdViewSpreadListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(key);
            }
        });
    }
}
