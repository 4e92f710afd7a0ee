/*
 * Switches a Q1PasswordInput's text field between plain and masked display whenever the checkbox
 * is toggled.
 */
package com.q1.sdk.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
   final Q1PasswordInput input;

   PasswordVisibilityListener(Q1PasswordInput input) {
      this.input = input;
   }

   @Override
   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      if(isChecked) {
         this.input.input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      } else {
         this.input.input.setTransformationMethod(PasswordTransformationMethod.getInstance());
      }

      // Changing the transformation method can move the cursor, so it is put back at the end of
      // the current text.
      this.input.input.setSelection(this.input.input.getText().toString().length());
   }
}
