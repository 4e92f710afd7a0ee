/*
 * A dialog that the user cannot cancel and that opens only over a live Activity. It skips show
 * when its context is not an Activity, or when that Activity is finishing.
 */
package com.q1.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        init(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Back press and outside taps do not close the dialog. Subclasses may turn cancelling back
        // on.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    private boolean shouldSkipShow() {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        } else {
            // A context that is not an Activity always skips showing.
            return true;
        }
    }

    @Override
    public void show() {
        if (shouldSkipShow()) {
            return;
        }
        super.show();
    }
}
