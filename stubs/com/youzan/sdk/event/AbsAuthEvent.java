// Stand-in for the Youzan shop SDK (old API): written from the app's calls, not from the library's source.
package com.youzan.sdk.event;

import android.view.View;

/** The shop page asks for the user's sign-in; needLogin is true when no signed-in user is known. */
public abstract class AbsAuthEvent extends Event {
    public abstract void call(View view, boolean needLogin);
}
