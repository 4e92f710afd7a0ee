/*
 * Request-result listener that shows and ticks the register view's bind checkbox when the
 * response's can-bind value is 1, and hides and unticks it for any other value.
 */
package com.q1.sdk.ui;

import android.view.View;

import org.json.JSONObject;

import com.q1.sdk.request.DefaultResultListener;
import com.q1.sdk.request.ResponseFields;

class BindCheckVisibilityCallback extends DefaultResultListener {
    final RegisterAccountView view;

    BindCheckVisibilityCallback(RegisterAccountView view) {
        super();
        this.view = view;
    }

    @Override
    public void onSuccess(JSONObject data) {
        super.onSuccess(data);
        view.bindCheckBox.setVisibility(ResponseFields.getCanBind(data) == 1 ? View.VISIBLE : View.GONE);
        view.bindCheckBox.setChecked(ResponseFields.getCanBind(data) == 1);
    }
}
