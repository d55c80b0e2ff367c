// Stand-in for the Youzan shop SDK (old API): written from the app's calls, not from the library's source.
package com.youzan.sdk.event;

import android.view.View;

/** A shop page has finished loading. */
public abstract class AbsStateEvent extends Event {
    public abstract void call(View view);
}
