/*
 * Page built from the q1_layout_no_register layout with two buttons, quick start and cancel, each
 * wired in bindViews to a listener that holds this view. Those listeners read account and
 * getRequest from it, and quickStart logs in through PopupSwitchCallback. release cancels whatever
 * getRequest returns when the page is torn down.
 */
package com.q1.sdk.ui;

import android.view.View;
import android.widget.Button;

import com.q1.sdk.core.PopupSwitchCallback;
import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.request.AccountApi;

public class NoRegisterView extends BaseViewHandler {
   /**
    * Read by NoRegisterCancelClickListener as the account the verify code is requested for.
    */
   String account;
   private Button cancelButton;
   boolean fromRegister;
   private Button quickStartButton;

   NoRegisterView(String account, boolean fromRegister) {
      this.account = account;
      this.fromRegister = fromRegister;
   }

   final void quickStart() {
      AccountApi.loginWithTimestamp("", "", new PopupSwitchCallback(), this.getRequest(), false);
   }

   @Override
   public int getLayoutResId() {
      return ResourceLookup.getLayoutId("q1_layout_no_register");
   }

   @Override
   public int getTitleResId() {
      return 0;
   }

   @Override
   public void bindViews(View view) {
      super.bindViews(view);
      this.quickStartButton = (Button)view.findViewById(ResourceLookup.getViewId("q1noregister_quickstart"));
      this.cancelButton = (Button)view.findViewById(ResourceLookup.getViewId("q1noregister_cancel"));
      this.quickStartButton.setOnClickListener(new NoRegisterQuickStartClickListener(this));
      this.cancelButton.setOnClickListener(new NoRegisterCancelClickListener(this));
   }

   @Override
   public void release() {
      this.getRequest().cancel();
   }
}
