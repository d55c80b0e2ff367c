// Stand-in for the Youzan shop SDK (old API): written from the app's calls, not from the library's source.
package com.youzan.sdk.web.bridge;

/** The page side a share request came from. */
public interface IBridgeEnv {
}
