/*
 * Cancel-button click handler for NoRegisterView: each click requests a registration verify code
 * for the page's account, with NoRegisterResendCallback receiving the reply.
 */
package com.q1.sdk.ui;

import android.view.View;

import com.q1.sdk.request.AccountApi;

class NoRegisterCancelClickListener implements View.OnClickListener {
   final NoRegisterView owner;

   NoRegisterCancelClickListener(NoRegisterView owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      AccountApi.requestRegisterVerifyCode(this.owner.account, new NoRegisterResendCallback(this), this.owner.getRequest());
   }
}
