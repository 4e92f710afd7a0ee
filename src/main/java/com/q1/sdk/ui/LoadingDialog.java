/*
 * Loading dialog that the user can cancel. Cancelling it cancels the request token it holds, so
 * the pending request stops. DialogManager creates it, sets the token and shows it, either as a
 * bare spinner or with a message.
 */
package com.q1.sdk.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.task.CancellationTokenSource;

public class LoadingDialog extends BaseDialog implements DialogInterface.OnCancelListener {

    private CancellationTokenSource cancelToken;
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        Window window = getWindow();
        // The no-title feature must be requested before setContentView, or the window rejects it.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(ResourceLookup.getLayoutId("q1_loading"));

        messageView = findViewById(ResourceLookup.getViewId("q1_loading"));
        // This turns cancelling back on after BaseDialog turned it off, so back press closes this
        // dialog and calls onCancel.
        setCancelable(true);
        setOnCancelListener(this);
    }

    public void setCancelToken(CancellationTokenSource cancelToken) {
        this.cancelToken = cancelToken;
    }

    /**
     * The text is set before showing. Show still goes through BaseDialog, so nothing appears when
     * the context is not a live Activity.
     */
    public void showMessage(String message) {
        messageView.setText(message);
        show();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // With no token set, cancelling only closes the dialog.
        if (cancelToken != null) {
            cancelToken.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void show() {
        super.show();
    }
}
