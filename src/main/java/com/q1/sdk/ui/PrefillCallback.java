package com.q1.sdk.ui;

import org.json.JSONObject;

import com.q1.sdk.request.DefaultResultListener;

/**
 * On success, opens the prefill screen with the id-auth name and id inputs reached through
 * listener.handler.
 */
class PrefillCallback extends DefaultResultListener {
    final CancelClickListener2 listener;

    PrefillCallback(CancelClickListener2 listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onStatusChanged(int status, int statusText) {
        super.onStatusChanged(status, statusText);
    }

    @Override
    public void onSuccess(JSONObject data) {
        super.onSuccess(data);
        DialogManager.showPrefill(listener.handler.nameInput, listener.handler.idInput);
    }
}
