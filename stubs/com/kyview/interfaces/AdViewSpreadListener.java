// Stand-in for the AdView/Kuaiyou ad SDK (com.kyview): written from the app's calls, not from the library's source.
// Splash-ad callbacks, implemented by the app.
package com.kyview.interfaces;

import android.view.ViewGroup;

public interface AdViewSpreadListener {

    void onAdDisplay(String key);

    void onAdClose(String key);

    void onAdRecieved(String key);

    void onAdFailed(String key);

    void onAdSpreadNotifyCallback(String key, ViewGroup view, int width, int height);
}
