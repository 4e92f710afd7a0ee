/*
 * Drives the real-name ID check page: bindViews finds the name and ID fields and hooks the confirm
 * button to IdAuthSubmitClickListener. submit checks that both values are non-empty and then sends
 * them with AccountApi.requestIdAuth, whose result goes to an AuthCallback that also receives the
 * ID. Closing the page reports an auth failure to the SDK listener, and release reports login
 * success unless authType is 3. The constructor flags decide whether the close and back buttons
 * show.
 */
package com.q1.sdk.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.q1.sdk.callback.Q1SDKListener;
import com.q1.sdk.callback.Q1UserInfo;
import com.q1.sdk.core.CallbackHub;
import com.q1.sdk.core.Q1Log;
import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.core.SdkUtils;
import com.q1.sdk.request.AccountApi;

import java.util.Calendar;

class IdAuthViewHandler extends BaseViewHandler {
    EditText nameInput;
    EditText idInput;
    private boolean required;
    /**
     * Stays false with the two-argument constructor, so that constructor hides the back button.
     */
    private boolean dismissible = false;
    private int authType;

    IdAuthViewHandler(int authType, boolean required){
        this.required = required;
        this.authType = authType;
    }

    IdAuthViewHandler(int authType, boolean required, boolean dismissible){
        this.required = required;
        this.authType = authType;
        this.dismissible = dismissible;
    }

    //计算当前年龄
    int calculateAge(String idCard) {
        int age;
        Calendar todayCal = Calendar.getInstance();
        String date;
        // Takes the birth year from the ID digits. A 15-char ID has a two-digit year at positions
        // 6-7 prefixed with 19, so 85 gives 1985. Any other length reads four digits at positions
        // 6-9. Age is the current year minus the birth year, ignoring month and day.
        if(idCard.length() == 15){
            date = "19" + idCard.substring(6, 8);
        }else{
            date = idCard.substring(6, 10);
        }
        age = todayCal.get(Calendar.YEAR) - Integer.valueOf(date);
        return age;
    }

    void submit(String name, String id){
        if(TextUtils.isEmpty(name)){
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_name_empty"));
            return;
        }
        if(TextUtils.isEmpty(id)){
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_id_empty"));
            return;
        }
        // The name is checked before the ID, so when both are empty only the name toast appears.
        AccountApi.requestIdAuth(name, id, new AuthCallback(this, id), getRequest());
    }

    @Override
    public int getTitleResId() {
        return ResourceLookup.getStringId("q1_title_idauth");
    }

    @Override
    public void bindViews(View root) {
        super.bindViews(root);
        nameInput = findViewByName(root, "q1idauth_name");
        idInput = findViewByName(root, "q1idauth_id");

        findViewByName(root, "q1idauth_confirm").setOnClickListener(new IdAuthSubmitClickListener(this));
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.getLayoutId("q1_layout_id_auth");
    }

    @Override
    public void release() {
        super.release();
        // Login success is reported, with user info built from existing state, for every authType
        // except 3.
        if(authType != 3){
            Q1UserInfo userInfo = Q1UserInfo.createFromExisting();
            CallbackHub.getInstance().notifyLoginSuccess(userInfo);
        }
    }

    @Override
    protected void dismissDialog() {
        Q1Log.info("Tobin", "close Q1IdAuthViewHandler");
        super.dismissDialog();
    }

    @Override
    protected void onClose() {
        super.onClose();
        Q1SDKListener sdkListener = SdkManager.getInstance().getSdkListener();
        if(sdkListener != null){
            sdkListener.onAuthFail();
        }
    }

    @Override
    public boolean isCloseVisible() {
        return required;
    }

    @Override
    public boolean isBackVisible() {
        return dismissible;
    }
}
