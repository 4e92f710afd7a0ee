/*
 * Click handler that forwards each click to the owning SetPasswordView's submitPassword.
 */
package com.q1.sdk.ui;

import android.view.View;

class SetPasswordSubmitClickListener implements View.OnClickListener {
   final SetPasswordView owner;

   SetPasswordSubmitClickListener(SetPasswordView owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      this.owner.submitPassword();
   }
}
