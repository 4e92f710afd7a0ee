/*
 * A TextView that shrinks its font one pixel at a time until the text fits within its width less 8
 * pixels. The fit is checked again on every layout and every text change. A top drawable passed to
 * setCompoundDrawables is held back and applied during layout as a square sized to 60% of the view
 * height. Left, right and bottom drawables are dropped.
 */
package com.q1.sdk.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AccountDialogTextView extends TextView {

	private Drawable topDrawable;

	public AccountDialogTextView(Context context) {
		super(context);
	}

	public AccountDialogTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AccountDialogTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private void updateTextSize() {
		// Before the first layout the width is 0, so sizing waits for onLayout.
		if (getText() == null || getWidth() <= 0) {
			return;
		}
		Paint textPaint = new Paint();
		textPaint.set(getPaint());
		float fontSize = getTextSize();
		textPaint.setTextSize(fontSize);
		// Example: a width of 200 gives a limit of 192. Text that measures 210 at 30px is measured
		// again at 29, 28 and so on, until it measures 192 or less.
		while (textPaint.measureText(getText().toString()) > (getWidth() - 8)) {
			textPaint.setTextSize(--fontSize);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (topDrawable != null) {
			// A height of 100 gives a 60x60 bound.
			int height = (int) (0.6 * getHeight());
			int width = height;
			topDrawable.setBounds(0, 0, width, height);
			// super is called here because the override below only stores the drawable.
			super.setCompoundDrawables(null, topDrawable, null, null);
		}
		updateTextSize();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		updateTextSize();
	}

	@Override
	public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		// A null top leaves the stored drawable in place.
		if (top != null) {
			topDrawable = top;
		}
	}
}
