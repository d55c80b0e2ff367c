// Stand-in for the Youzan shop SDK (old API): written from the app's calls, not from the library's source.
package com.youzan.sdk.event;

/** Something the shop page reports; subscribed with YouzanBrowser.subscribe. */
public abstract class Event {
}
