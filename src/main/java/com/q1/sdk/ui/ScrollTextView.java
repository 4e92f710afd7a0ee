package com.q1.sdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * News line of the entry page. Horizontal mode scrolls the text as an endless marquee.
 */
public class ScrollTextView extends TextView {

    public ScrollTextView(Context context) {
        super(context);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHorizontal(boolean horizontal) {
        setSingleLine(horizontal);
        setEllipsize(horizontal ? TextUtils.TruncateAt.MARQUEE : null);
        setMarqueeRepeatLimit(-1);
        // A marquee only runs while the view is selected.
        setSelected(horizontal);
    }
}
