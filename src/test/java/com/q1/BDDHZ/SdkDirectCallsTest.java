/*
 * Robolectric tests of the SDK calls a game makes with callbacks instead of screens. Each call is
 * handed the same Answers, which records every callback as a string in arrival order, and
 * answers.next() waits for and removes the oldest, so each assertion checks the outcome of one
 * call. Account calls run against SdkHosts, with codes read from SdkHosts.lastCode. Permission
 * requests are answered through Start.answer on main, the activity from SdkTestBase. The web
 * dialog is found among Robolectric's shown dialogs, and the OAID tests reset SdkManager's
 * initialized flag so init runs as it would in a new process.
 */
package com.q1.BDDHZ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.IQ1CheckAccountCallback;
import com.q1.sdk.callback.IQ1CheckCallback;
import com.q1.sdk.callback.IQ1PermissionCallback;
import com.q1.sdk.callback.IQ1SdkLoginCallback;
import com.q1.sdk.callback.Q1UserInfo;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.storage.KeyValueStore;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJsPromptResult;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.SdkHosts;

/** The SDK calls a game makes without the SDK's screens: accounts, permissions, web page, OAID. */
public class SdkDirectCallsTest extends SdkTestBase {
    /**
     * One recorder per test; because next() consumes answers, each call's result must be read
     * before the next call's.
     */
    private final Answers answers = new Answers();

    @Test
    public void registerByUserNameThenCheckItAndLogIn() throws Exception {
        // Suffix from nanoTime mod 100000000, giving a new name each run.
        String name = "t3u" + System.nanoTime() % 100000000;
        Q1PlatformSDK.checkUsernameExists(name, answers);
        assertEquals("ok", answers.next());
        Q1PlatformSDK.registerByUsername(name, "secret1", 0, answers);
        assertEquals("ok", answers.next());
        Q1PlatformSDK.checkUsernameExists(name, answers);
        // The same check now answers onError with the taken-name message.
        assertEquals("error 该账号已被注册", answers.next());

        Q1PlatformSDK.oneKeyLogin(name, "secret1", answers);
        // Login answers in the form "login <userId> <session>".
        assertTrue(answers.next().matches("login \\d+ \\w+"));
        Q1PlatformSDK.loginWithBind(name, "wrong12", 0, answers);
        // A wrong password gives onError with code 4.
        assertTrue(answers.next().startsWith("error 4 "));
    }

    @Test
    public void withDebugOnARegisterGoesToTheTestEnvironment() throws Exception {
        // finally turns debug off again so later tests use the normal host.
        Q1PlatformSDK.setDebug(true);
        try {
            Q1PlatformSDK.registerByUsername("t4u" + System.nanoTime() % 100000000, "secret1", 0, answers);
            assertEquals("ok", answers.next());
            // With debug on, the register request is expected at the test environment's host.
            requests("GET passport.4g.gamesdk.example/mapi.asmx/MUserRegisterV2");
        } finally {
            Q1PlatformSDK.setDebug(false);
        }
    }

    @Test
    public void registerByPhoneThenRetrieveThePassword() throws Exception {
        String phone = String.format("139%08d", System.nanoTime() % 100000000);
        Q1PlatformSDK.requestRegisterCaptcha(phone, answers);
        assertEquals("ok", answers.next());
        // The code SdkHosts sent for the registration request.
        String code = SdkHosts.lastCode(phone);
        Q1PlatformSDK.checkRegisterCaptcha(phone, code, 0, answers);
        assertEquals("ok", answers.next());
        Q1PlatformSDK.registerByPhone(phone, code, "secret1", 0, answers);
        assertEquals("ok", answers.next());
        Q1PlatformSDK.oneKeyLogin(phone, "secret1", answers);
        assertTrue(answers.next().startsWith("login "));

        // An unknown account gets onAccountNotExist, and a known one gets onSuccess with a JSON
        // body.
        Q1PlatformSDK.checkRetrieveAccount("nobody" + phone, answers);
        assertEquals("no account", answers.next());
        Q1PlatformSDK.checkRetrieveAccount(phone, answers);
        assertTrue(answers.next().startsWith("ok {"));
        // Checking the account sent a new code, so it is read again.
        code = SdkHosts.lastCode(phone);
        // The wrong code always differs from the real one: 000000, or 111111 when the real code is
        // 000000.
        Q1PlatformSDK.checkRetrieveCaptcha(phone, code.equals("000000") ? "111111" : "000000", answers);
        assertEquals("error 验证码错误", answers.next());
        Q1PlatformSDK.checkRetrieveCaptcha(phone, code, answers);
        assertEquals("ok", answers.next());
        Q1PlatformSDK.retrievePwd(phone, code, "newpass1", answers);
        assertEquals("ok", answers.next());
        Q1PlatformSDK.oneKeyLogin(phone, "newpass1", answers);
        assertTrue(answers.next().startsWith("login "));
    }

    @Test
    public void platformLoginThenBindPhoneAndRealName() throws Exception {
        String openId = "open" + System.nanoTime();
        Q1PlatformSDK.otherLogin(3, "wxapp", "token1", openId, "ext", answers);
        // Platform login appends the open info, which equals the openId passed.
        assertTrue(answers.next().matches("login \\d+ \\w+ " + openId));

        String phone = String.format("138%08d", System.nanoTime() % 100000000);
        Q1PlatformSDK.bindPhone(phone, answers);
        assertEquals("ok", answers.next());
        Q1PlatformSDK.bindPhoneConfirm(phone, SdkHosts.lastCode(phone), answers);
        assertEquals("ok", answers.next());
        toast("绑定手机成功");

        // A short ID fails, leaves getIdAuth at 0, and an adult 18-character ID then sets it to 1.
        Q1PlatformSDK.idAuth("张三", "12345", answers);
        assertTrue(answers.next().startsWith("error "));
        assertEquals(0, Q1PlatformSDK.getIdAuth());
        Q1PlatformSDK.idAuth("张三", "110101199001011234", answers);
        assertEquals("ok", answers.next());
        assertEquals(1, Q1PlatformSDK.getIdAuth());
    }

    @Test
    public void requestPermissionAsksThroughTheActivityAndReportsTheGrant() throws Exception {
        String camera = Manifest.permission.CAMERA;
        assertFalse(Q1PlatformSDK.hasPermission(camera));
        Q1PlatformSDK.requestPermission(camera, answers);
        ShadowActivity.IntentForResult ask = askedFor(camera);
        // Granted in the application before answering, so hasPermission is true afterwards.
        shadowOf(main.getApplication()).grantPermissions(camera);
        answer(ask, PackageManager.PERMISSION_GRANTED);
        assertEquals("granted", answers.next());
        assertTrue(Q1PlatformSDK.hasPermission(camera));

        // Asking for a permission already granted answers granted at once, without starting a
        // request.
        Q1PlatformSDK.requestPermission(camera, answers);
        assertEquals("granted", answers.next());
        assertEquals("a granted permission is not asked for", null, shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void aDeniedPermissionIsAlwaysDeniedWhenNoRationaleWouldShow() throws Exception {
        String location = Manifest.permission.ACCESS_FINE_LOCATION;
        // With a rationale to show, a denial is reported as denied; once no rationale would show,
        // the same denial is reported as always denied.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(location, true);
        Q1PlatformSDK.requestPermission(location, answers);
        answer(askedFor(location), PackageManager.PERMISSION_DENIED);
        assertEquals("denied", answers.next());

        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(location, false);
        Q1PlatformSDK.requestPermission(location, answers);
        answer(askedFor(location), PackageManager.PERMISSION_DENIED);
        assertEquals("always denied", answers.next());
        assertFalse(Q1PlatformSDK.hasPermission(location));
    }

    @Test
    public void aForcedRequestAsksAgainUntilAlwaysDeniedThenOffersAndOpensTheSettings() throws Exception {
        String location = Manifest.permission.ACCESS_FINE_LOCATION;
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(location, true);
        // No callback here: the forced request asks again after a plain denial.
        Q1PlatformSDK.requestPermissionForce(location);
        answer(askedFor(location), PackageManager.PERMISSION_DENIED);
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(location, false);
        answer(askedFor(location), PackageManager.PERMISSION_DENIED);
        // After the permanent denial, a dialog offers the settings, and its positive button opens
        // them.
        await(ShadowAlertDialog::getLatestAlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent settings = await(() -> shadowOf(main).getNextStartedActivityForResult()).intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    @Test
    public void openUrlShowsThePageInTheWebDialog() throws Exception {
        // Waits a little, then checks that no web dialog appeared.
        Q1PlatformSDK.openUrl("");
        settle(100);
        assertEquals("an empty url opens nothing", null, webDialog());

        String url = "http://p-m.gameportal.example/notice?id=" + System.nanoTime();
        Q1PlatformSDK.openUrl(url);
        // The dialog is found by polling; its WebView loaded exactly the URL given.
        Dialog dialog = await(this::webDialog);
        assertTrue(dialog.isShowing());
        WebView web = webView(dialog.getWindow().getDecorView());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // the page's prompt shows its question, and a prompt dismissed by a touch outside answers
        JsPromptResult prompt = ShadowJsPromptResult.newInstance();
        // The SDK's chrome client turns the page's prompt into an AlertDialog with the prompt's
        // message.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, url, "昵称？", "", prompt);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("昵称？", shadowOf(ask).getMessage().toString());
        // Cancelling the dialog cancels the JS prompt result.
        ask.cancel();
        settle(100);
        assertTrue(shadowOf(prompt).wasCancelled());
    }

    @Test
    public void theOaidOfTheIdentifierServiceIsStoredAndReturned() throws Exception {
        String oaid = "oaid" + System.nanoTime();
        // Here the OAID the SDK obtains equals the ANDROID_ID secure setting, so writing it fixes
        // the expected value.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, oaid);
        // initOaid runs in the first init of a process only: start the SDK as a new process would
        Field initialized = SdkManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        ((AtomicBoolean) initialized.get(null)).set(false);
        assertTrue(Q1PlatformSDK.init(main));

        assertEquals(oaid, Q1PlatformSDK.oaid());
        // The adCheck request carries this OAID.
        String adCheck = requests("\"oaid\":\"" + oaid + "\"").get(0);
        assertTrue(adCheck, adCheck.contains("\"action\":\"adCheck\""));
        // Waits until the SDK marks the OAID as stored.
        await(() -> KeyValueStore.getBoolean("q1_had_got_oaid") ? true : null);

        // once the adCheck is in, a new process reads the stored OAID and asks the service no more
        // (the stand-in answers at once, so asking again would give "other" here)
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "other");
        ((AtomicBoolean) initialized.get(null)).set(false);
        Q1PlatformSDK.init(main);
        assertEquals(oaid, Q1PlatformSDK.oaid());
    }

    /** The permission request the SDK's headless fragment started, as the system's permission screen. */
    private ShadowActivity.IntentForResult askedFor(String permission) throws Exception {
        // Robolectric shows a permission request as an activity started for result with
        // ACTION_REQUEST_PERMISSIONS, and the first name is checked to be the one asked for.
        ShadowActivity.IntentForResult ask = await(() -> shadowOf(main).getNextStartedActivityForResult());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.intent.getAction());
        assertEquals(permission, ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        return ask;
    }

    private void answer(ShadowActivity.IntentForResult ask, int result) {
        // Feeds the result to the request as the system screen would, through Start.answer.
        Start.answer(main, ask, result);
    }

    private Dialog webDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The class is matched by simple name, so this test never references it directly.
            if (dialog.getClass().getSimpleName().equals("WebDialog")) return dialog;
        }
        return null;
    }

    private static WebView webView(View view) {
        // Depth-first: children are searched before the view itself, and the first WebView found
        // is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return view instanceof WebView ? (WebView) view : null;
    }

    /** Records what each callback is told, in order. */
    private static class Answers implements IQ1CheckCallback, IQ1CheckAccountCallback, IQ1SdkLoginCallback, IQ1PermissionCallback {
        /**
         * CopyOnWriteArrayList because callbacks can arrive on other threads while next() removes
         * entries.
         */
        final List<String> told = new CopyOnWriteArrayList<>();

        String next() throws InterruptedException {
            // await repeats until a recorded answer exists, then removes and returns the oldest.
            return await(() -> told.isEmpty() ? null : told.remove(0));
        }

        @Override public void onSuccess() { told.add("ok"); }
        @Override public void onError(String msg) { told.add("error " + msg); }
        @Override public void onSuccess(JSONObject response) { told.add("ok " + response); }
        @Override public void onFailure(String msg) { told.add("failure " + msg); }
        @Override public void onAccountNotExist() { told.add("no account"); }
        @Override public void onLogin(Q1UserInfo info) {
            // Open info is appended only when present, so a plain login has just two fields after
            // "login".
            told.add("login " + info.getUserId() + " " + info.getSession() + (info.getOpenInfo() == null ? "" : " " + info.getOpenInfo()));
        }
        /**
         * The coded error overload, recorded as "error <code> <msg>", e.g. "error 4 ..." for a
         * wrong password.
         */
        @Override public void onError(int code, String msg) { told.add("error " + code + " " + msg); }
        @Override public void onGranted() { told.add("granted"); }
        @Override public void onDenied() { told.add("denied"); }
        @Override public void onAlwaysDenied() { told.add("always denied"); }
    }
}
