// Stand-in for Ultra Pull-To-Refresh (load-more fork, in.srain.cube.views.ptr): written from the app's calls, not from the library's source.
package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Asked by {@link PtrFrameLayout} whether a pull down may start, and told when a refresh begins.
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
