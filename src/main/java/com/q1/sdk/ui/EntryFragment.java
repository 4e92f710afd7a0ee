/*
 * Builds the entry screen that offers quick start, login and register. bindViews looks up each
 * view by name through ResourceLookup, gives each of the three actions a click handler built
 * around this fragment, and shows the scrolling news bar only when stored news text exists. Quick
 * start sends a login request on the fragment's own request handle, which release cancels, and
 * closing the screen reports a cancelled login to CallbackHub.
 */
package com.q1.sdk.ui;

import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.q1.sdk.core.AppConfig;
import com.q1.sdk.core.CallbackHub;
import com.q1.sdk.core.ConfigStore;
import com.q1.sdk.core.PopupSwitchCallback;
import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.request.AccountApi;

class EntryFragment extends BaseViewHandler {
    private TextView versionView;
    private View quickStartView;
    private View loginView;
    private TextView registerView;
    private View raceLampView;
    private ScrollTextView newsContent;


    /**
     * Sends empty strings as both leading arguments and ties the call to getRequest(), so
     * release() can cancel it.
     */
    final void doQuickStart() {
        AccountApi.loginWithTimestamp("","",
                new PopupSwitchCallback(),getRequest(),false);
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void bindViews(View v) {
        super.bindViews(v);
        quickStartView = v.findViewById(ResourceLookup.getViewId("q1entry_quickstart"));
        loginView = v.findViewById(ResourceLookup.getViewId("q1entry_login"));
        registerView = (TextView) v.findViewById(ResourceLookup.getViewId("q1entry_register"));
        registerView.getPaint().setFakeBoldText(true);
        // setFlags replaces the paint's whole flag set, so the bold flag has to be included again
        // here alongside the underline.
        registerView.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG | TextPaint.FAKE_BOLD_TEXT_FLAG);
        versionView = (TextView) v.findViewById(ResourceLookup.getViewId("q1entry_version"));
        raceLampView = v.findViewById(ResourceLookup.getViewId("q1_horse_race_lamp"));
        // With trial disabled the quick-start view is hidden, but it still gets its click handler
        // below.
        if(!AppConfig.isTrialEnabled()){
            quickStartView.setVisibility(View.GONE);
        }
        loginView.setOnClickListener(new EntryLoginClick(this));
        quickStartView.setOnClickListener(new EntryQuickStartClick(this));
        registerView.setOnClickListener(new EntryRegisterClick(this));

        // 滚动文本
        try {
            // Any exception while setting up the news bar is printed and swallowed; the click
            // handlers above are already attached by then.
            newsContent = (ScrollTextView) v.findViewById(ResourceLookup.getViewId("q1_news_content"));
            String news = ConfigStore.getScrollNews();
            if (!TextUtils.isEmpty(news)) {
                raceLampView.setVisibility(View.VISIBLE);
                newsContent.setText(news);
            }else{
                raceLampView.setVisibility(View.GONE);
            }
            newsContent.setHorizontal(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.getLayoutId("q1_layout_entry");
    }

    @Override
    public void release() {
        getRequest().cancel();
    }

    @Override
    protected void onClose() {
        super.onClose();
        // Reports error code 5 with the cancel-login string whenever the entry screen closes.
        CallbackHub.getInstance().notifyLoginErrorRes(5, ResourceLookup.getStringId("q1_hint_cancel_login"));
    }

}
