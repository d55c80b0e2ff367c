// Stand-in for Ultra Pull-To-Refresh (load-more fork, in.srain.cube.views.ptr): written from the app's calls, not from the library's source.
package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Default load-more check: the content may be pulled up when it is already scrolled to its end.
 */
public abstract class PtrDefaultHandler2 extends PtrDefaultHandler implements PtrHandler2 {

    /**
     * True when the content can not scroll any further down (a list showing its last row, a
     * ScrollView at its bottom, content shorter than the frame), so a pull up belongs to the frame.
     */
    public static boolean checkContentCanBePulledUp(PtrFrameLayout frame, View content, View footer) {
        if (content == null) {
            return true;
        }
        return !content.canScrollVertically(1);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return checkContentCanBePulledUp(frame, content, footer);
    }
}
