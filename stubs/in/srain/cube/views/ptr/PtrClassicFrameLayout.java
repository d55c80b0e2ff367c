// Stand-in for Ultra Pull-To-Refresh (load-more fork, in.srain.cube.views.ptr): written from the app's calls, not from the library's source.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The frame with the classic text header and footer (built by {@link PtrFrameLayout}); the app
 * calls nothing beyond the frame's own members.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
