/*
 * Shows a single message page for an account whose password cannot be recovered here, with a
 * confirm button that calls DialogManager.dismissAll(). A non-empty constructor message is shown
 * as given. Otherwise a built-in hint ending with the service URL from ConfigStore is shown with
 * auto-linking.
 */
package com.q1.sdk.ui;

import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.q1.sdk.core.ConfigStore;
import com.q1.sdk.core.ResourceLookup;

public class NoFindPwdViewHandler
        extends BaseViewHandler {
    private String message;
    private Button confirmButton;
    private TextView messageView;

    NoFindPwdViewHandler(String message) {
        this.message = message;
    }

    @Override
    public int getTitleResId() {
        // Returns 0 in place of a string resource id.
        return 0;
    }

    @Override
    public void bindViews(View root) {
        super.bindViews(root);
        confirmButton = (Button) root.findViewById(ResourceLookup.getViewId("q1noFinPwd_confirm"));
        confirmButton.setOnClickListener(new NoFindPwdConfirmClickListener(this));
        messageView = (TextView) root.findViewById(ResourceLookup.getViewId("q1messageView"));
        if (!TextUtils.isEmpty(this.message)) {
            messageView.setText(this.message);
        } else {
            // Linkify.ALL makes the service URL, and any phone number or email in the text,
            // tappable; it is set before setText so the links are found when the text is applied.
            messageView.setAutoLinkMask(Linkify.ALL);
            String hint = "该账号没有绑定手机和邮箱，无法在此找回，请联系客服处理:" + ConfigStore.getServiceUrl();
            messageView.setText(hint);
        }
        messageView.setOnClickListener(new MessageClickListener(this));
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.getLayoutId("q1_layout_no_findpwd");
    }

    @Override
    public void release() {
        // Releasing just cancels the pending request from getRequest().
        getRequest().cancel();
    }
}
