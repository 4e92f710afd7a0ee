/*
 * Handles a successful registration reply for credentials entered in SetPasswordView, then either
 * stores them locally or logs straight in with them, depending on the owner's quickStart flag.
 */
package com.q1.sdk.ui;

import com.q1.sdk.core.FloatWindowCallback;
import com.q1.sdk.core.LoginStore;
import com.q1.sdk.request.AccountApi;
import com.q1.sdk.request.DefaultResultListener;

import org.json.JSONObject;

class AccountRegisterCallback extends DefaultResultListener {
   final String account;
   final String password;
   /**
    * Read on success for its quickStart flag and for the request object passed to the login call.
    */
   final SetPasswordView owner;

   AccountRegisterCallback(SetPasswordView owner, String account, String password) {
      super();
      this.owner = owner;
      this.account = account;
      this.password = password;
   }

   @Override
   public void onSuccess(JSONObject response) {
      // Base handling of the reply runs first, before either branch below.
      super.onSuccess(response);
      // Without quickStart, stores the credentials and closes all dialogs. With quickStart, logs in
      // with them instead.
      if(!this.owner.quickStart) {
         LoginStore.getInstance().saveAccount(this.account, this.password, false);
         DialogManager.dismissAll();
      } else {
         AccountApi.loginWithTimestamp(this.account, this.password, new FloatWindowCallback(), this.owner.getRequest(), true);
      }

   }
}
