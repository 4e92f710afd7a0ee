/*
 * Applies the bind-status response to the captcha page. The bind checkbox is hidden either way and
 * is checked when canBind is 1. Its state still reaches CheckResultCallback, which reads
 * isChecked.
 */
package com.q1.sdk.ui;

import android.view.View;

import com.q1.sdk.request.DefaultResultListener;
import com.q1.sdk.request.ResponseFields;

import org.json.JSONObject;

class BindStatusCallback extends DefaultResultListener {
    final SmsCaptchaPage page;

    BindStatusCallback(SmsCaptchaPage page) {
        this.page = page;
    }

    @Override
    public void onSuccess(JSONObject json) {
        super.onSuccess(json);
        boolean checked = ResponseFields.getCanBind(json) == 1;

        page.bindCheck.setVisibility(View.GONE);
        page.bindCheck.setChecked(checked);
    }
}
