// Stand-in for Ultra Pull-To-Refresh (load-more fork, in.srain.cube.views.ptr): written from the app's calls, not from the library's source.
package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Default refresh check: the content may be pulled down when it is already scrolled to its top.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    /**
     * True when the content can not scroll any further up (a list at its first row, a ScrollView
     * at scrollY 0, an empty list), so a pull down belongs to the frame.
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        if (content == null) {
            return true;
        }
        return !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
