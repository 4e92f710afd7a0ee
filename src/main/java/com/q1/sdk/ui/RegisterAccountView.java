/*
 * Registration page where the user types an account name. bindViews finds the inputs, wires the
 * agreement text and confirm button to listeners, and sets up the bind checkbox and agreement row
 * from AppConfig and ConfigStore. register checks the name locally and only then asks the server
 * through checkUsernameExists, whose reply goes to RegisterResponseHandler, which reads
 * bindCheckBox and quickMode from this view.
 */
package com.q1.sdk.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.q1.sdk.core.AppConfig;
import com.q1.sdk.core.ConfigStore;
import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkUtils;
import com.q1.sdk.request.AccountApi;

class RegisterAccountView extends BaseViewHandler {
   CheckBox agreementCheck;
   CheckBox bindCheckBox;
   private EditText accountInput;
   private LinearLayout agreementLayout;
   private TextView agreementText;
   /**
    * Set at construction; picks the back target, decides how the bind checkbox is set up, and is
    * passed on to the set-password page.
    */
   boolean quickMode;

   RegisterAccountView(boolean quickMode) {
      super();
      this.quickMode = quickMode;
      this.sendCount = 0;
   }

   final void register() {
      String account = this.accountInput.getText().toString();
      if(TextUtils.isEmpty(account)) {
         SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_UserInfo_Edit"));
      } else if(account.length() >= 4 && account.length() <= 30) {
         if(!SdkUtils.isValidAccount(account)) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_Account_Error"));
         } else {
            AccountApi.checkUsernameExists(account, new RegisterResponseHandler(this, account), this.getRequest());
         }
      } else {
         SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_UserInfo_Edit"));
      }

   }

   @Override
   public int getLayoutResId() {
      return ResourceLookup.getLayoutId("q1_layout_register_account");
   }

   @Override
   public int getTitleResId() {
      return ResourceLookup.getStringId("q1_action_register_account");
   }

   @Override
   public void bindViews(View view) {
      super.bindViews(view);
      this.accountInput = (EditText)view.findViewById(ResourceLookup.getViewId("q1register_account"));
      this.agreementLayout = (LinearLayout)view.findViewById(ResourceLookup.getViewId("q1agreement_ll"));
      this.agreementText = (TextView)view.findViewById(ResourceLookup.getViewId("q1agreement_text"));
      this.agreementText.setOnClickListener(new AgreementTextClickListener(this));
      this.agreementCheck = (CheckBox)view.findViewById(ResourceLookup.getViewId("q1agreement_check"));
      this.bindCheckBox = (CheckBox)view.findViewById(ResourceLookup.getViewId("q1register_bind"));
      view.findViewById(ResourceLookup.getViewId("q1register_confirm")).setOnClickListener(new AgreementClickListener(this));
      // With trial on and quick mode off, the box is shown, ticked and locked, so the bind flag
      // sent on will be 1; in quick mode a server check through BindCheckVisibilityCallback
      // decides instead. With trial off the box is left unticked.
      if(AppConfig.isTrialEnabled()) {
         if(!this.quickMode) {
            this.bindCheckBox.setVisibility(View.VISIBLE);
            this.bindCheckBox.setChecked(true);
            this.bindCheckBox.setEnabled(false);
         } else {
            AccountApi.checkCanBind(new BindCheckVisibilityCallback(this), this.getRequest());
         }
      } else {
         this.bindCheckBox.setChecked(false);
      }

      // The agreement row stays only when the show flag is exactly 1 and the protocol URL has at
      // least 4 characters.
      if(ConfigStore.getShowUserProtocol() != 1 || ConfigStore.getUserProtocolUrl().length() < 4) {
         this.agreementLayout.setVisibility(View.GONE);
      }

   }

   @Override
   protected void onBack() {
      if(this.quickMode) {
         DialogManager.showEntry();
      } else {
         // Only reached when quickMode is false: back to the previous page.
         DialogManager.popDialog();
      }

   }
}
