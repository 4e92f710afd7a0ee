/*
 * Runs the account and password login page. bindViews finds the views, wires the login,
 * find-password, dropdown and register listeners, then pre-fills the first stored account-history
 * entry. The dropdown toggles a history popup that is built on first use. The popup's row and
 * delete listeners write back into accountInput and passwordInput and close the popup through
 * dismissHistoryPopup. submitLogin validates the typed values and sends them with
 * AccountApi.loginWithTimestamp, whose result goes to a PopupSwitchCallback.
 */
package com.q1.sdk.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.q1.sdk.core.MaskUtil;
import com.q1.sdk.core.PopupSwitchCallback;
import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.core.SdkUtils;
import com.q1.sdk.database.dao.AccountHistoryDao;
import com.q1.sdk.request.AccountApi;
import com.q1.sdk.internal.database.bean.AccountHistory;

import java.util.List;

class LoginViewHandler extends BaseViewHandler {
    private View loginButton;
    private View findPwdButton;
    private View dropdownButton;
    private TextView registerLink;
    /**
     * Null until the dropdown is first toggled while history exists; after that it is created once
     * and reused.
     */
    private PopupWindow historyPopup;

    /**
     * Package-private so listeners in this package, such as the history-row and find-password
     * ones, can read and fill them.
     */
    EditText accountInput;
    Q1PasswordInput passwordInput;

    private PopupWindow createHistoryPopup() {
        ListView historyView = (ListView) LayoutInflater
                .from(SdkManager.getInstance().getContext())
                .inflate(ResourceLookup.getLayoutId("q1_layout_account_history"), null);

        // The adapter gets the history list once, when the popup is created; later toggles reuse
        // it as it is.
        AccountHistoryAdapter adapter = new AccountHistoryAdapter(AccountHistoryDao.getInstance().queryAll());
        adapter.setListener(new HistoryItemDeleteListener(this));
        historyView.setAdapter(adapter);
        historyView.setOnItemClickListener(new AccountHistoryItemClickListener(this));

        // The width copies the password field's measured width. The popup is built on a tap, so
        // layout has normally run; before layout getWidth() would return 0.
        PopupWindow popupWindow = new PopupWindow(historyView, passwordInput.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // measure(0, 0) passes UNSPECIFIED specs, letting the list measure its natural size.
        historyView.measure(0, 0);
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    final void dismissHistoryPopup() {
        // Does nothing while the popup has never been built or is already hidden.
        if (historyPopup != null && historyPopup.isShowing()) {
            historyPopup.dismiss();
        }
    }

    final void submitLogin() {
        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();

        // The checks run in order and stop at the first failure, each with its own toast: empty
        // account, account under 4 chars (e.g. 'abc'), a value isValidAccount rejects, empty
        // password, then a password under 6 chars.
        if (TextUtils.isEmpty(account)) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_UserInfo"));
            return;
        } else if (account.length() < 4) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_UserInfo_Edit"));
            return;
        } else if (!SdkUtils.isValidAccount(account)) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_Account_Error"));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PWInfo"));
            return;
        } else if (!SdkManager.getInstance().isDebug()) {
            if (password.length() < 6) {
                SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PWInfo_Eidt"));
                return;
            }
        }

        AccountApi.loginWithTimestamp(account, password, new PopupSwitchCallback(), getRequest(), false);
    }

    private void fillLastAccount() {
        List<AccountHistory> histories = AccountHistoryDao.getInstance().queryAll();
        // Uses the first entry that queryAll returns; with no history the fields stay as the
        // layout left them.
        if (!histories.isEmpty()) {
            accountInput.setText(histories.get(0).getAccount());
            passwordInput.setText(MaskUtil.mask(histories.get(0).getPassword()));
            accountInput.setSelection(accountInput.getText().length());
        }
    }

    final void toggleHistoryPopup() {
        // With no stored history the tap does nothing, and the popup is not created.
        if (!hasHistory()) {
            return;
        }

        if (historyPopup == null) {
            historyPopup = createHistoryPopup();
        }

        if (historyPopup.isShowing()) {
            historyPopup.dismiss();
        } else {
            // Anchored under the account field's parent view and offset 4 pixels down.
            historyPopup.showAsDropDown((View) accountInput.getParent(), 0, 4);
        }
    }

    private boolean hasHistory() {
        return !AccountHistoryDao.getInstance().queryAll().isEmpty();
    }

    @Override
    public int getTitleResId() {
        return ResourceLookup.getStringId("q1_action_login_short");
    }

    @Override
    public void bindViews(View root) {
        super.bindViews(root);
        accountInput = (EditText) root.findViewById(ResourceLookup.getViewId("q1login_account"));
        passwordInput = (Q1PasswordInput) root.findViewById(ResourceLookup.getViewId("q1login_pwd"));
        dropdownButton = root.findViewById(ResourceLookup.getViewId("q1login_dropdown"));
        loginButton = root.findViewById(ResourceLookup.getViewId("q1login_login"));
        findPwdButton = root.findViewById(ResourceLookup.getViewId("q1login_findpwd"));
        registerLink = (TextView) root.findViewById(ResourceLookup.getViewId("q1login_register"));

        loginButton.setOnClickListener(new LoginSubmitClickListener(this));
        findPwdButton.setOnClickListener(new FindPwdClickListener(this));
        dropdownButton.setOnClickListener(new DropdownClickListener(this));
        registerLink.setOnClickListener(new RegisterClickListener(this));

        // Runs last, after accountInput and passwordInput are bound.
        fillLastAccount();
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.getLayoutId("q1_layout_login");
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    protected void onBack() {
        // Back opens the entry page through DialogManager.
        DialogManager.showEntry();
    }

    @Override
    public boolean isCloseVisible() {
        return false;
    }
}
