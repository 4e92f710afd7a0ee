package com.q1.sdk.ui;

import android.view.View;

class SubmitClickListener2 implements View.OnClickListener {
   final SetPasswordView owner;

   SubmitClickListener2(SetPasswordView owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      // Only forwards the click. The listener holds no state of its own.
      this.owner.submitPassword();
   }
}
