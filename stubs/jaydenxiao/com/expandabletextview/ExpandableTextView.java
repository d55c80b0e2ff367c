// Stand-in for jaydenxiao's ExpandableTextView (jaydenxiao.com.expandabletextview): written from the app's calls, not from the library's source.
package jaydenxiao.com.expandabletextview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text that shows its first lines with a "全文" toggle when it is longer, and all of it with a
 * "收起" toggle once expanded. In a list, {@link #setText(CharSequence, int)} remembers the
 * expanded or collapsed state of each row position. Built in code, it needs no resources.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    /** Lines shown while collapsed. */
    private static final int MAX_COLLAPSED_LINES = 4;

    private final TextView mTextView;
    private final TextView mToggleView;
    private boolean mCollapsed = true;
    /** The text changed: measure again whether the toggle is needed. */
    private boolean mRelayout;
    /** Row position of the current text, or -1 when it is not in a list. */
    private int mPosition = -1;
    /** Collapsed state by row position; rows not in it are collapsed. */
    private final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setTextColor(Color.DKGRAY);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mToggleView = new TextView(context);
        mToggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mToggleView.setTextColor(Color.rgb(0x3a, 0x7b, 0xd5));
        mToggleView.setGravity(Gravity.START);
        mToggleView.setVisibility(GONE);
        mToggleView.setOnClickListener(this);
        addView(mToggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets the text, collapsed. */
    public void setText(CharSequence text) {
        mPosition = -1;
        mCollapsed = true;
        applyText(text);
    }

    /** Sets the text of the list row at position, in the state that row had last. */
    public void setText(CharSequence text, int position) {
        mPosition = position;
        mCollapsed = mCollapsedStatus.get(position, true);
        applyText(text);
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    private void applyText(CharSequence text) {
        mRelayout = true;
        mTextView.setText(text == null ? "" : text);
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        if (mPosition >= 0) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        mRelayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // First measure the whole text, to see whether it is longer than the collapsed lines.
        mToggleView.setVisibility(GONE);
        mTextView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTextView.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (mCollapsed) {
            mTextView.setMaxLines(MAX_COLLAPSED_LINES);
        }
        mToggleView.setText(mCollapsed ? "全文" : "收起");
        mToggleView.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
