// Stand-in for the UMeng share SDK (com.umeng.socialize): written from the app's calls, not from the library's source.
// Weibo's return screen after a share. No share is ever handed to Weibo here, so there is nothing
// to deliver: the screen closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
