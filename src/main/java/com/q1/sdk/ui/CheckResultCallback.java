/*
 * Handles the captcha check response for SmsCaptchaPage. A check value of "1" opens the
 * set-password page. Anything else dismisses the loading indicator and shows the server's message
 * in a toast.
 */
package com.q1.sdk.ui;

import android.widget.Toast;

import com.q1.sdk.core.SdkManager;
import com.q1.sdk.request.DefaultResultListener;

import org.json.JSONObject;

class CheckResultCallback extends DefaultResultListener {
    final SmsCaptchaPage page;

    CheckResultCallback(SmsCaptchaPage page) {
        this.page = page;
    }

    @Override
    public void onSuccess(JSONObject json) {
        super.onSuccess(json);
        String check = json.optString("check");
        String message = json.optString("message");
        // optString returns an empty string for a missing key, so that case falls to the else
        // branch.
        if (check.equals("1")) {
            super.onSuccess(json);
            // Passes on the typed captcha, the bind checkbox as 1 or 0, and quickStart.
            DialogManager.showSetPasswordPage(page.phone, page.captchaInput.getText().toString(), page.bindCheck.isChecked() ? 1 : 0, page.quickStart);
        } else {
            DialogManager.dismissLoading();
            Toast.makeText(SdkManager.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
