// Stand-in for the Youzan shop SDK (old API): written from the app's calls, not from the library's source.
package com.youzan.sdk.web.event;

import com.youzan.sdk.event.Event;
import com.youzan.sdk.model.goods.GoodsShareModel;
import com.youzan.sdk.web.bridge.IBridgeEnv;

/** What to share of the current shop page, after YouzanBrowser.sharePage. */
public abstract class ShareDataEvent extends Event {
    public abstract void call(IBridgeEnv env, GoodsShareModel model);
}
