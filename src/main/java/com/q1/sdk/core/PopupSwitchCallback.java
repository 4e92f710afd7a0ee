package com.q1.sdk.core;

import com.q1.sdk.request.DefaultResultListener;
import com.q1.sdk.ui.DialogManager;

import org.json.JSONObject;

public class PopupSwitchCallback extends DefaultResultListener {


	/**
	 * True only when real-name-after-login is nonzero, the account is not a trial, and its
	 * status is 0.
	 */
	public static boolean shouldShowPopup() {
		return !(
				ConfigStore.getRealNameAfterLogin() == 0 ||
						LoginStore.getInstance().isTrial() ||
						LoginStore.getInstance().getStatus() != 0);
	}

	@Override
	public void onSuccess(JSONObject JSONObject) {
		super.onSuccess(JSONObject);
		DialogManager.dismissAll();
		if(shouldShowPopup()) {
			// A config value of 1 passes true; any other nonzero value passes false.
			DialogManager.showIdAuthType1(ConfigStore.getRealNameAfterLogin() == 1);
		}

		ToutiaoSdk.getInstance().trackLogin(true);
	}

}
