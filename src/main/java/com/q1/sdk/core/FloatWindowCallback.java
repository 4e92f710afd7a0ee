/*
 * Reports the registration outcome to ToutiaoSdk after the parent handling: failure tracks false,
 * and success closes all dialogs, may show the second identity-auth dialog, then tracks true.
 */
package com.q1.sdk.core;

import com.q1.sdk.request.DefaultResultListener;
import com.q1.sdk.ui.DialogManager;

import org.json.JSONObject;

public class FloatWindowCallback extends DefaultResultListener {

	@Override
	public void onStatusChanged(int returnCode, int rawStatus) {
		super.onStatusChanged(returnCode, rawStatus);
		ToutiaoSdk.getInstance().trackRegister(false);
	}



	@Override
	public void onSuccess(JSONObject JSONObject) {
		super.onSuccess(JSONObject);
		DialogManager.dismissAll();
		// Any nonzero setting shows the dialog; its argument is true only for value 1.
		if (ConfigStore.getRealNameAfterRegister() != 0) {
			DialogManager.showIdAuthType2(ConfigStore.getRealNameAfterRegister() == 1);
		}

		ToutiaoSdk.getInstance().trackRegister(true);
	}


}
