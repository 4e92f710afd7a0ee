package com.q1.sdk.ui;

import android.view.View;

import com.q1.sdk.request.AccountApi;

class CancelClickListener2 implements View.OnClickListener {
   final NoRegisterView owner;

   CancelClickListener2(NoRegisterView owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      // Runs on the owner's request object, the same one release() cancels.
      AccountApi.requestRegisterVerifyCode(this.owner.account, new PrefillCallback(this), this.owner.getRequest());
   }
}
