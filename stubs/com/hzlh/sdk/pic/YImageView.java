// Stand-in for the maker's SDK com.hzlh.sdk: written from the app's calls (the SDK itself was not available).
package com.hzlh.sdk.pic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** ImageView type used in the app's layouts; it adds nothing to ImageView. */
public class YImageView extends ImageView {
    public YImageView(Context context) {
        super(context);
    }

    public YImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
