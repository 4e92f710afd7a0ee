/*
 * Turns page alert, confirm and prompt calls into native AlertDialogs titled with the Q1_Hint
 * string. Each of these handlers returns true, so the WebView waits for this code to settle the
 * JsResult. When no Activity can host a dialog, the result is cancelled at once. Button, cancel
 * and key behaviour is delegated to small listener classes holding this client and the result. The
 * other overridden callbacks just call the WebChromeClient versions.
 */
package com.q1.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.q1.sdk.core.ResourceLookup;

public class JsWebChromeClient extends WebChromeClient {
    //上下文不是Activity或Activity正在结束时无法显示对话框
    private boolean isUnavailable(View view) {
        Context context = view.getContext();
        // Callers cancel the result when this is true, so the page is not left waiting on a dialog
        // that cannot appear.
        return !(context instanceof Activity) || ((Activity) context).isFinishing();
    }

    //关闭webview
    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (isUnavailable(view)) {
            result.cancel();
            return true;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle(ResourceLookup.getStringId("Q1_Hint"))
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        // The key listener swallows keys and setCancelable(false) blocks cancelling, so pressing
        // OK is how the alert gets dismissed.
        builder.setOnKeyListener(new JsAlertKeyListener(this));
        builder.setCancelable(false);
        builder.create().show();
        // The result is confirmed right after show(), so the page's script continues without
        // waiting for the user to press OK.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (isUnavailable(view)) {
            result.cancel();
            return true;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle(ResourceLookup.getStringId("Q1_Hint"))
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsConfirmOkClickListener(this, result))
                .setNegativeButton(android.R.string.cancel, new JsConfirmCancelClickListener(this, result));
        // Cancelling the dialog, not only pressing the Cancel button, also settles the result as
        // cancelled.
        builder.setOnCancelListener(new JsDialogCancelListener(this, result));
        builder.setOnKeyListener(new JsConfirmKeyListener(this));
        builder.create().show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (isUnavailable(view)) {
            result.cancel();
            return true;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle(ResourceLookup.getStringId("Q1_Hint")).setMessage(message);
        EditText editText = new EditText(view.getContext());
        // The single-line setting keeps the input to one row, and the page's defaultValue is
        // pre-filled.
        editText.setSingleLine();
        editText.setText(defaultValue);
        // The result is settled by OK (the current text), or as cancel by Cancel or by cancelling
        // the dialog, as for the confirm.
        builder.setView(editText)
                .setPositiveButton(android.R.string.ok, new JsPromptOkClickListener(this, result, editText))
                .setNegativeButton(android.R.string.cancel, new JsPromptCancelClickListener(this, result));
        builder.setOnCancelListener(new JsDialogCancelListener(this, result));

        // As with the other dialogs, this listener consumes keys, so back does not trigger the
        // cancel listener.
        builder.setOnKeyListener(new JsPromptKeyListener(this));
        builder.create().show();

        // Returning true hands the result to the listeners above; the page's prompt() call stays
        // pending until one of them settles it.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
    }
}
