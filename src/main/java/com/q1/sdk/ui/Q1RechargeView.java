/*
 * Hosts the recharge web page. createIntent stores the pay type in a static field and puts the URL
 * in the intent, and onCreate passes the intent extras to a new RechargeFragment. Payment outcomes
 * go through finishWithResult to CallbackHub, with 3 for success and 4 for anything else, and then
 * usually closeView. RechargeWebHelper builds the inject script and referer headers and registers
 * the JavaScript bridge.
 */
package com.q1.sdk.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.q1.sdk.R;
import com.q1.sdk.core.AppConfig;
import com.q1.sdk.core.CallbackHub;
import com.q1.sdk.core.Q1Log;
import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.core.SdkUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 充值WebView
 */
public class Q1RechargeView extends Activity implements DialogCallback {
    private static final String LOG_TAG = "Q1RechargeView";
    /**
     * Static, so the value is kept across the process; each new intent overwrites the previous
     * one.
     */
    public static int payType;

    /**
     * Only the URL travels in the intent, under urlExtraKey. The pay type is written to the static
     * field as a side effect of building that extra.
     */
    public static Intent createIntent(int payType, int serverId, String userId, int amount, String orderItem, String orderNo, String orderSign, String url) {
        Intent intent = new Intent(SdkManager.getInstance().getCurrentActivity(), Q1RechargeView.class);
        intent.putExtra(RechargeWebHelper.urlExtraKey, RechargeWebHelper.storePayType(payType, userId, amount, serverId, orderItem, orderNo, orderSign, url));
        return intent;
    }


    @Override
    public void onResult(int resultCode, int messageId) {
        finishWithResult(resultCode, messageId);
    }

    @Override
    public void onToggle(boolean hide) {
        closeView(hide);
    }

    /**
     * Reports the result and sets RESULT_OK but does not finish the activity; callers that need
     * the page gone follow it with closeView.
     */
    public void finishWithResult(int resultCode, int payMention) {
        CallbackHub.getInstance().notifyPayResponse(resultCode, getString(payMention));
        setResult(Activity.RESULT_OK);
    }

    public void closeView(boolean closeDialog) {
        DialogManager.dismissLoading();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(LOG_TAG, "onActivityResult() called with: " + "requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Starts as the system Cancel string, so any result not recognised below is reported with
        // that message.
        int payMention = android.R.string.cancel;
        // This request code is treated as success without reading data: it reports code 3 and
        // closes through onToggle.
        if (requestCode == 123252) {
            payMention = ResourceLookup.getStringId("Q1_Pay_Success");
            finishWithResult(3, payMention);
            onToggle(true);
            return;
        }
        // With no data, nothing is reported and the activity stays open.
        if (data == null) {
            Q1Log.verbose("Tobin data == null");
            return;
        }

        Q1Log.verbose("Tobin requestCode:" + requestCode + " /resultCode:" + resultCode);

        // Defaults to 4. Only a pay_result of "success", compared ignoring case, gives 3. "fail"
        // changes only the message, and any other value, including null, keeps the Cancel message.
        int payResultCode = 4;
        String pay_info = data.getStringExtra("pay_result");
        Q1Log.verbose("pay_result: " + pay_info);
        if ("success".equalsIgnoreCase(pay_info)) {
            payMention = ResourceLookup.getStringId("Q1_Pay_Success");
            payResultCode = 3;
        } else if ("fail".equalsIgnoreCase(pay_info)) {
            payMention = ResourceLookup.getStringId("Q1_Pay_Fail");
        }
        finishWithResult(payResultCode, payMention);
        closeView(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q1_layout_wv);
        // After a recreation the fragment manager restores the page's fragment itself.
        if (savedInstanceState != null) {
            return;
        }
        // The extras, including the URL stored under urlExtraKey, are passed to
        // RechargeFragment.newInstance.
        Bundle bundle = getIntent().getExtras();
        Fragment fragment = RechargeFragment.newInstance(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.content, fragment, fragment.getTag()).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(LOG_TAG, "onDestroy() called");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports a cancel with code 4 and closes the page; other keys are not handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(4, android.R.string.cancel);
            closeView(true);
        }
        return false;
    }

    static class RechargeWebHelper {
        static final String urlExtraKey = LOG_TAG + ".puf";

        private static String storePayType(int payType, String userId, int amount, int serverId, String orderItem, String orderNo, String orderSign, String url) {
            Q1RechargeView.payType = payType;
            return url;
        }

        /**
         * Builds a javascript: URL that declares page globals from device and config values, each
         * wrapped in quotes. For example, an appId of 1001 yields var appid=('1001');.
         */
        static String buildInjectScript() {
            String uuid = SdkUtils.getDeviceExtraInfo();
            String appId = AppConfig.getAppId();
            String CPSUserId = String.valueOf(AppConfig.getRecommendUserId());
            String mPuid = String.valueOf(AppConfig.getPuid());
            String mPid = String.valueOf(AppConfig.getPid());
            String mRadid = AppConfig.getRadid();
            String mRsid = AppConfig.getRsid();
            String mobile = SdkUtils.getPhoneNumber();
            StringBuilder script = new StringBuilder("javascript:");
            script.append("var uuid=('");
            script.append(uuid + "');");
            script.append("var appid=('");
            script.append(appId + "');");
            script.append("var cpsuserid=('");
            script.append(CPSUserId + "');");
            script.append("var puid=('");
            script.append(mPuid + "');");
            script.append("var pid=('");
            script.append(mPid + "');");
            script.append("var radid=('");
            script.append(mRadid + "');");
            script.append("var rsid=('");
            script.append(mRsid + "');");
            script.append("var phonenum='" + mobile + "'");
            return script.toString();
        }

        /**
         * Puts a single Referer header in a map for WebView.loadUrl and logs it.
         */
        static HashMap<String, String> refererHeaders(String origin) {
            HashMap<String, String> h = new HashMap<>();
            h.put("Referer", origin);
            Q1Log.info("Tobin", "Referer: " + h.toString());
            return h;
        }

        /**
         * Enables JavaScript, removes the searchBoxJavaBridge_ interface, then registers a
         * RechargeJsBridge under the name android by calling addJavascriptInterface through
         * reflection.
         */
        static void injectBridge(WebView webView, DialogCallback callback) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            try {
                // getDeclaredMethod looks only at the WebView's runtime class, not its
                // superclasses. If the lookup or the call fails, the exception is printed and no
                // bridge is added.
                Method addJavascriptInterface = webView.getClass().getDeclaredMethod("addJavascriptInterface", Object.class, String.class);
                if (addJavascriptInterface != null) {
                    if (!addJavascriptInterface.isAccessible()) {
                        addJavascriptInterface.setAccessible(true);
                    }
                    RechargeJsBridge bridge = new RechargeJsBridge(callback);
                    addJavascriptInterface.invoke(webView, bridge, "android");
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        /**
         * Uses the page currently shown as the Referer, or an empty value when nothing has loaded
         * yet.
         */
        static void loadWithReferer(WebView webView, String url) {
            webView.loadUrl(url, refererHeaders(null == webView.getUrl() ? "" : webView.getUrl()));
        }

    }
}
