/*
 * Handles the reply to a username availability check: a rejected name shows a toast, otherwise the
 * set-password page opens with the account, a bind flag and the register view's quick mode.
 */
package com.q1.sdk.ui;

import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkUtils;
import com.q1.sdk.request.DefaultResultListener;

import org.json.JSONObject;

class RegisterResponseHandler extends DefaultResultListener {
   final RegisterAccountView registerView;
   final String account;

   RegisterResponseHandler(RegisterAccountView registerView, String account) {
      super();
      this.registerView = registerView;
      this.account = account;
   }

   @Override
   public void onSuccess(JSONObject response) {
      super.onSuccess(response);
      // "canreg" of "0" means the account name cannot be registered
      if(response.optString("canreg").equals("0")) {
         SdkUtils.showToast(ResourceLookup.getStringId("Q1_Resp_Register_10"));
      } else {
         // A ticked bind checkbox gives 1 and an unticked one 0; any canreg other than "0", a
         // missing key included, reaches this branch.
         int bindFlag = 0;
         if(this.registerView.bindCheckBox.isChecked()) {
            bindFlag = 1;
         }

         DialogManager.showSetPassword(this.account, bindFlag, this.registerView.quickMode);
      }
   }
}
