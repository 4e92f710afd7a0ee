/*
 * Drives the q1sdk.user messages through the joined app and checks the replies the app sends back
 * to the game, the dialogs it shows and the requests its hosts receive. Accounts come from
 * register, which uses the SDK's own call. Logins go through loginOnPage, which fills the login
 * page and waits for the eventID 0 reply. Negative cases use assertNoLoginReply, which idles and
 * then checks that no login reply was sent. One test restarts the app with an extra config line
 * read from a system property to reach the visitor hint.
 */
package com.q1.BDDHZ;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.IQ1CheckCallback;
import com.q1.sdk.core.ConfigStore;
import com.q1.sdk.internal.database.bean.AccountHistory;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.SdkHosts;

/** The q1sdk.user jobs: init, login from the login page, guest and auto login, history, logout, info, bind. */
public class SdkUserTest extends SdkTestBase {
    /**
     * Filled with the eventID through String.format; the messages carry nothing else.
     */
    private static final String USER = "{\"tag\":\"q1sdk.user\",\"eventID\":%d}";
    /**
     * Counts registrations in this JVM, so two names made in the same millisecond still differ.
     */
    private static int accounts;

    @Test
    public void initFetchesConfigAndSendsStartLog() throws Exception {
        // Startup has already fetched the config for game 1001; the scroll news checked next comes
        // from that response.
        assertTrue(requests("MGetConfigData").get(0).contains("GameID=1001"));
        assertEquals("欢迎来到游戏", ConfigStore.getScrollNews());
        // The start log reports the activity's onCreate and onStart actions.
        assertFalse(requests("\"action\":\"onCreate\"").isEmpty());
        assertFalse(requests("\"action\":\"onStart\"").isEmpty());
    }

    @Test
    public void loginWithAccountAndPassword() throws Exception {
        String name = register("secret1");
        JSONObject login = loginOnPage(name, "secret1");
        assertTrue(login.getInt("userId") > 100000);
        assertFalse(login.getString("session").isEmpty());
    }

    @Test
    public void emptyAccountOrShortPasswordOnlyToast() throws Exception {
        send(String.format(USER, 0));
        // An empty account only toasts; the password check runs only once an account is filled.
        type("q1login_account", "");
        click("q1login_login");
        toast("请输入账号");
        type("q1login_account", "t1short");
        // Five characters is one below the 6-16 range the toast states.
        type("q1view_pwd_input", "12345");
        click("q1login_login");
        toast("请输入6-16位密码");
        assertNoLoginReply();
        // The "&" after the name only matches a request whose username field is exactly t1short.
        assertFalse(SdkHosts.requests().toString().contains("username=t1short&"));
    }

    @Test
    public void wrongPasswordToastsAndAnswersOnlyTheError() throws Exception {
        String name = register("secret1");
        // With the wrong password the reply carries only errCode 4, the same code the toast shows;
        // the session stays invalid and the login page stays open.
        JSONObject error = loginOnPage(name, "secret2");
        toast("登录失败(4)");
        assertEquals(4, error.getInt("errCode"));
        assertFalse(error.has("userId"));
        assertFalse(Q1PlatformSDK.sessionValid());
        assertNotNull(dialogWith("q1login_login"));
    }

    @Test
    public void guestQuickStartFromEntryPage() throws Exception {
        send(String.format(USER, 0));
        // Back from the login page leads to the entry page, where quick start logs in as a guest.
        click("q1toolbar_back");
        click("q1entry_quickstart");
        JSONObject login = reply("q1sdk.user", 0);
        assertTrue(login.getInt("userId") > 100000);
        assertTrue(Q1PlatformSDK.visitor());
    }

    @Test
    public void guestAutoLoginEndsWithTheVisitorHintWhenTheConfigAsks() throws Exception {
        File settings = File.createTempFile("sdk-settings", ".properties");
        // The copy of the host settings gains config.tryuserregtip=1. The property names this
        // copy, and it is read only when the app starts, hence the restart below.
        Files.writeString(settings.toPath(), Files.readString(Path.of(SdkHosts.SETTINGS)) + "config.tryuserregtip=1\n");
        System.setProperty("standin.sdk.settings", settings.getPath());
        try {
            stopApp();
            startApp();
            send(String.format(USER, 0));
            click("q1toolbar_back");
            click("q1entry_quickstart");
            reply("q1sdk.user", 0);
            click("q1visitorhint_cancel"); // the guest's first login shows the hint too
            send(String.format(USER, 0));
            // Advancing the main looper's clock by 4 s runs out the auto-login countdown without
            // waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            reply("q1sdk.user", 0);
            assertNotNull(dialogWith("q1visitorhint_confirm"));
        } finally {
            // Clearing the property and deleting the file keeps later tests on the default
            // settings.
            System.clearProperty("standin.sdk.settings");
            settings.delete();
        }
    }

    @Test
    public void closingTheEntryPageCancelsTheLogin() throws Exception {
        send(String.format(USER, 0));
        click("q1toolbar_back");
        click("q1toolbar_close");
        // Closing the entry page answers the login with errCode 5 and dismisses the dialog.
        assertEquals(5, reply("q1sdk.user", 0).getInt("errCode"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void autoLoginWithValidSessionAfterCountdown() throws Exception {
        JSONObject first = loginOnPage(register("secret1"), "secret1");
        send(String.format(USER, 0));
        // After a login, the next eventID 0 shows the auto-login page with a welcome back line
        // instead of the login form.
        assertTrue(((TextView) view("q1auto_account")).getText().toString().contains("欢迎回来"));
        settle(200);
        // During the first 700 ms of real time the countdown has not finished, so no login reply
        // may have come yet.
        assertNoLoginReply();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        JSONObject again = reply("q1sdk.user", 0);
        // The countdown's login reuses the stored session: the same user and session come back.
        assertEquals(first.getInt("userId"), again.getInt("userId"));
        assertEquals(first.getString("session"), again.getString("session"));
    }

    @Test
    public void switchOnTheAutoLoginPageStopsTheCountdown() throws Exception {
        loginOnPage(register("secret1"), "secret1");
        send(String.format(USER, 0));
        // Switch leaves the auto-login page for the login form, and the countdown must not log in
        // on its own.
        click("q1auto_switch");
        assertNotNull(dialogWith("q1login_login"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNoLoginReply();
        assertFalse(Q1PlatformSDK.sessionValid());
    }

    @Test
    public void historyShowsTheAccountAndLogsInAgain() throws Exception {
        String name = register("secret1");
        loginOnPage(name, "secret1");
        // The SDK stores the account name and password from the successful login.
        assertArrayEquals(new String[]{name, "secret1"}, Q1PlatformSDK.getAccountInfo());
        // Logout is eventID 1 and its answer comes back as eventID 2, which is taken here.
        send(String.format(USER, 1));
        reply("q1sdk.user", 2);
        send(String.format(USER, 0));
        // Both fields are emptied, so the login below depends on what choosing the history entry
        // puts into the form.
        type("q1login_account", "");
        type("q1view_pwd_input", "");
        click("q1login_dropdown");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        // The popup's first history entry is the account just used.
        assertEquals(name, ((AccountHistory) list.getAdapter().getItem(0)).getAccount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(name, ((TextView) view("q1login_account")).getText().toString());
        click("q1login_login");
        assertTrue(reply("q1sdk.user", 0).getInt("userId") > 100000);
    }

    @Test
    public void logoutForgetsTheSession() throws Exception {
        loginOnPage(register("secret1"), "secret1");
        assertTrue(Q1PlatformSDK.sessionValid());
        send(String.format(USER, 1));
        assertEquals("Logout Succeed", reply("q1sdk.user", 2).getString("msg"));
        assertFalse(Q1PlatformSDK.sessionValid());
        send(String.format(USER, 0));
        assertNotNull(dialogWith("q1login_login"));
    }

    @Test
    public void deviceInfoAndBind() throws Exception {
        // eventID 4 asks for device info, which the app answers as eventID 3 with the SDK's own
        // uuid, pid and imeiMD5.
        send(String.format(USER, 4));
        JSONObject info = reply("q1sdk.user", 3);
        assertEquals(Q1PlatformSDK.uuid(), info.getString("uuid"));
        assertEquals(String.valueOf(Q1PlatformSDK.pid()), info.getString("pid"));
        assertEquals(Q1PlatformSDK.imeiMD5(), info.getString("imeiMD5"));
        assertEquals("101", info.getString("radid"));
        assertEquals("202", info.getString("rsid"));
        // The host received a request carrying that uuid.
        assertFalse(requests("UUID=" + info.getString("uuid")).isEmpty());
        // Bind is eventID 3, answered as eventID 1.
        send(String.format(USER, 3));
        assertEquals("BindAccount Succeed", reply("q1sdk.user", 1).getString("msg"));
    }

    /** Registers a new account through the SDK's own call and returns its name. */
    private String register(String password) throws Exception {
        // For example, millis ending in 42123 with a first registration give "t1user42123_1".
        String name = "t1user" + System.currentTimeMillis() % 100000 + "_" + ++accounts;
        List<String> result = new ArrayList<>();
        Q1PlatformSDK.registerByUsername(name, password, 0, new IQ1CheckCallback() {
            @Override
            public void onSuccess() {
                result.add("ok");
            }

            @Override
            public void onError(String msg) {
                result.add(msg);
            }
        });
        // The callback may run on another thread, so await polls the list until it holds an
        // answer; anything but "ok" is the error message and fails here.
        assertEquals("ok", await(() -> result.isEmpty() ? null : result.get(0)));
        return name;
    }

    private JSONObject loginOnPage(String name, String password) throws Exception {
        send(String.format(USER, 0));
        type("q1login_account", name);
        type("q1view_pwd_input", password);
        click("q1login_login");
        return reply("q1sdk.user", 0);
    }

    private void assertNoLoginReply() throws Exception {
        // The 500 ms idle gives a stray reply time to arrive before every sent message is checked.
        settle(500);
        for (String sent : egret.takeSent()) {
            // The text match catches any q1sdk.user message with eventID 0, whatever else it
            // carries.
            assertFalse(sent, sent.contains("\"q1sdk.user\"") && sent.contains("\"eventID\":0"));
        }
    }
}
