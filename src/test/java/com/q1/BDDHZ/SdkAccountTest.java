/*
 * Robolectric tests that drive the SDK's account dialogs by view id name, starting from the game's
 * q1sdk.user login message and checked against SdkHosts, which records each request and the last
 * code sent to each phone. Every flow runs through SdkTestBase helpers: send a message, click and
 * type by id name, then wait for a reply, toast or dialog. User names and phone numbers take
 * suffixes from SERIAL, so every test uses new accounts. sent counts the recorded requests to one
 * path carrying one parameter, which checks how many times a flow reached the server, including
 * zero when the dialog refuses the input.
 */
package com.q1.BDDHZ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.Q1SDKListener;

import org.json.JSONObject;
import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import standin.SdkHosts;

/**
 * The SDK's account jobs, driven through its dialogs from the game's login message: registration
 * by user name and by phone, find password, change password and bind phone from the user center,
 * and real-name authentication.
 */
public class SdkAccountTest extends SdkTestBase {
    /**
     * Seeded with the clock's low seven digits; each incrementAndGet gives a new suffix, e.g. seed
     * 1234567 makes the next name t2n1234568.
     */
    private static final AtomicLong SERIAL = new AtomicLong(System.currentTimeMillis() % 10000000L);
    /**
     * eventID 0 opens login and eventID 1 logs out; logout's reply comes back as eventID 2.
     */
    private static final String LOGIN = "{\"tag\":\"q1sdk.user\",\"eventID\":0}";
    private static final String LOGOUT = "{\"tag\":\"q1sdk.user\",\"eventID\":1}";

    @Test
    public void registerByUserNameLogsIn() throws Exception {
        String name = "t2n" + SERIAL.incrementAndGet();
        JSONObject login = registerByName(name, "secret1");
        assertTrue(login.getInt("userId") > 0);
        assertFalse(login.getString("session").isEmpty());
        // Exactly one name check and one register request carried this name.
        assertEquals(1, sent("MCheckUserNameExists?", "username=" + name));
        assertEquals(1, sent("MUserRegisterV2?", "username=" + name));
    }

    @Test
    public void registerByPhoneLogsIn() throws Exception {
        String phone = phone();
        JSONObject login = registerByPhone(phone, "secret2");
        assertTrue(login.getInt("userId") > 0);
        assertEquals(1, sent("MRegisterByPWDCheck?", "phoneNumber=" + phone));
        // The phone registration request goes to the bare mapi.asmx path with PhoneNumber
        // capitalised.
        assertEquals(1, sent("/mapi.asmx/?", "PhoneNumber=" + phone));
    }

    @Test
    public void findPasswordThenLoginWithTheNewOne() throws Exception {
        String phone = phone();
        int user = registerByPhone(phone, "oldpass1").getInt("userId");
        // After logout, the login page opens again so that find password can be reached from it.
        logout();
        send(LOGIN);
        click("q1login_findpwd");
        type("q1findpwd_mobile", phone);
        click("q1findpwd_confirm");
        String shown = ((TextView) view("q1findpwdconfirm_mobile")).getText().toString();
        // The confirm page shows the number's tail: substring(7) of the 11-digit phone, e.g.
        // 13901234568 gives 4568.
        assertTrue(shown, shown.contains(phone.substring(7)));
        // The code is read from what SdkHosts sent to this phone, waiting until it exists.
        type("q1findpwdconfirm_captcha", await(() -> SdkHosts.lastCode(phone)));
        click("q1findpwdconfirm_confirm");
        password("q1register_pwd", "newpass1");
        password("q1register_pwd1", "newpass1");
        click("q1register_confirm");
        // Resetting the password logs into the same account, and one MSetPasswordAI request used
        // the phone as username.
        assertEquals(user, reply("q1sdk.user", 0).getInt("userId"));
        assertEquals(1, sent("MSetPasswordAI?", "username=" + phone));

        logout();
        assertEquals(user, login(phone, "newpass1").getInt("userId"));
    }

    @Test
    public void changePasswordFromUserCenter() throws Exception {
        String name = "t2c" + SERIAL.incrementAndGet();
        int user = registerByName(name, "before1").getInt("userId");
        Q1PlatformSDK.showUserCenter();
        click("btn_user_center_set_pwd");
        password("q1Change_old_pwd", "before1");
        password("q1Change_new_pwd", "after12");
        password("q1Change_new_pwd1", "after12");
        click("q1Change_confirm");
        // Waits for the toast confirming the change.
        toast("密码修改成功");

        // The login page offers the changed password, and the server takes it.
        logout();
        send(LOGIN);
        // The login page is prefilled with the name, and login succeeds without typing, so the
        // password the page holds is the changed one.
        assertEquals(name, ((TextView) view("q1login_account")).getText().toString());
        click("q1login_login");
        assertEquals(user, reply("q1sdk.user", 0).getInt("userId"));
    }

    @Test
    public void bindPhoneFromUserCenter() throws Exception {
        String name = "t2b" + SERIAL.incrementAndGet();
        String phone = phone();
        int user = registerByName(name, "bindme1").getInt("userId");
        Q1PlatformSDK.showUserCenter();
        click("btn_user_center_bind_phone");
        type("q1bind_mobile", phone);
        click("q1bind_phone_request_captcha");
        // Waits for the dialog with the code field before typing into it.
        dialogWith("q1phoneconfirm_code");
        type("q1phoneconfirm_code", await(() -> SdkHosts.lastCode(phone)));
        // The code is submitted with the button of id name q1bind_phone_request_captcha, after
        // which the bind page is on top again.
        click("q1bind_phone_request_captcha");
        dialogWith("q1bind_mobile");
        assertEquals(1, sent("MBindPhone?", "phoneNumber=" + phone));

        // The user centre shows the phone bound, and the real-name page still opens.
        Q1PlatformSDK.showUserCenter();
        // The bind button's label now reads as phone bound.
        assertEquals("已绑定手机", ((TextView) view("btn_user_center_bind_phone")).getText().toString());
        click("btn_user_center_author");
        assertNotNull(dialogWith("q1idauth_id"));

        // The bound phone now signs in to the same account.
        logout();
        assertEquals(user, login(phone, "bindme1").getInt("userId"));
    }

    @Test
    public void aRealNamedAccountsPhoneBindRefusesAShortIdNumber() throws Exception {
        registerByName("t2i" + SERIAL.incrementAndGet(), "idbind1");
        // A 1990 birth date gives an adult ID, and getIdAuth becomes 1.
        idAuth(id(LocalDate.of(1990, 5, 17)));
        await(() -> Q1PlatformSDK.getIdAuth() == 1 ? true : null);
        String phone = phone();
        Q1PlatformSDK.showUserCenter();
        click("btn_user_center_bind_phone");
        type("q1bind_mobile", phone);
        click("q1bind_phone_request_captcha");
        type("q1phoneconfirm_code", await(() -> SdkHosts.lastCode(phone)));
        // For an account with real-name authentication, the bind page also asks for the ID number.
        assertEquals(View.VISIBLE, view("q1bindphone_idauth_id").getVisibility());
        // 14 characters, four short of a full ID, so the bind is refused with a toast.
        type("q1bindphone_idauth_id", "11010119900517");
        click("q1bind_phone_request_captcha");
        toast("请输入正确的身份证号");
        // Waits a little so that a request sent late would still be counted below.
        settle(300);
        assertEquals(0, sent("MBindPhone?", "phoneNumber=" + phone));
    }

    @Test
    public void realNameAdultMinorAndBadId() throws Exception {
        List<String> results = new ArrayList<>();
        Q1PlatformSDK.setQ1SDKListener(new Q1SDKListener() {
            @Override
            public void sdkChange(int code) {
            }

            @Override
            public void onAuthSuccess(int status) {
                results.add("success " + status);
            }

            @Override
            public void onAuthFail() {
                results.add("fail");
            }
        });
        registerByName("t2r" + SERIAL.incrementAndGet(), "realnm1");

        // "12345" fails with code 7 in the toast; the listener gets fail and getIdAuth stays 0.
        idAuth("12345");
        toast("实名认证失败(7)");
        assertEquals("[fail]", results.toString());
        assertEquals(0, Q1PlatformSDK.getIdAuth());

        // A birth date ten years ago gives status 2, and an adult one then gives status 1, each
        // through onAuthSuccess.
        idAuth(id(LocalDate.now().minusYears(10)));
        await(() -> results.size() == 2 ? true : null);
        assertEquals("success 2", results.get(1));
        assertEquals(2, Q1PlatformSDK.getIdAuth());

        idAuth(id(LocalDate.of(1990, 5, 17)));
        await(() -> results.size() == 3 ? true : null);
        assertEquals("success 1", results.get(2));
        assertEquals(1, Q1PlatformSDK.getIdAuth());
    }

    @Test
    public void registrationRefusesATakenNameAndMismatchedPasswords() throws Exception {
        String name = "t2x" + SERIAL.incrementAndGet();
        registerByName(name, "secret1");
        logout();
        send(LOGIN);
        click("q1login_register");
        click("q1register_register_account");
        type("q1register_account", name);
        click("q1register_confirm");
        // The taken name is refused by the name check, before any password is asked for.
        toast("该账号已被注册");
        // The new name passes the check, but the two passwords differ, so no registration is sent.
        type("q1register_account", name + "y");
        click("q1register_confirm");
        password("q1register_pwd", "secret1");
        password("q1register_pwd1", "secret2");
        click("q1register_confirm");
        toast("两次输入的密码不一致");
        settle(300);
        // Only the first registration went out, and none for the refused name.
        assertEquals(1, sent("MUserRegisterV2?", "username=" + name));
        assertEquals(0, sent("MUserRegisterV2?", "username=" + name + "y"));
    }

    /** Registers through the login page's register link (quick mode), returning the login reply. */
    private JSONObject registerByName(String name, String pwd) throws Exception {
        // Quick mode: the name is checked on the first confirm and the passwords are given on the
        // next page.
        send(LOGIN);
        click("q1login_register");
        click("q1register_register_account");
        type("q1register_account", name);
        click("q1register_confirm");
        password("q1register_pwd", pwd);
        password("q1register_pwd1", pwd);
        click("q1register_confirm");
        return reply("q1sdk.user", 0);
    }

    private JSONObject registerByPhone(String phone, String pwd) throws Exception {
        send(LOGIN);
        click("q1login_register");
        type("q1register_mobile", phone);
        click("q1register_request_captcha");
        // Waits for the code dialog, which opens after the code is requested.
        dialogWith("q1phoneconfirm_captcha");
        type("q1phoneconfirm_captcha", await(() -> SdkHosts.lastCode(phone)));
        click("q1phoneconfirm_confirm");
        password("q1register_pwd", pwd);
        password("q1register_pwd1", pwd);
        click("q1register_confirm");
        return reply("q1sdk.user", 0);
    }

    private JSONObject login(String account, String pwd) throws Exception {
        send(LOGIN);
        type("q1login_account", account);
        password("q1login_pwd", pwd);
        click("q1login_login");
        return reply("q1sdk.user", 0);
    }

    private void logout() throws Exception {
        send(LOGOUT);
        // Waits for the logout reply, so the next login message meets a logged-out SDK.
        reply("q1sdk.user", 2);
    }

    private void idAuth(String idNumber) throws Exception {
        // true opens the real-name dialog, which is then filled in and confirmed.
        Q1PlatformSDK.idAuth(true);
        type("q1idauth_name", "张三");
        type("q1idauth_id", idNumber);
        click("q1idauth_confirm");
    }

    /** How many requests the SDK hosts received with both texts. */
    private static long sent(String path, String param) {
        // Appending "&" keeps a prefix from matching: "username=t2n5" does not count a request for
        // t2n51.
        return SdkHosts.requests().stream().filter(r -> r.contains(path) && r.contains(param + "&")).count();
    }

    /** Types into the inner field of a Q1PasswordInput. */
    private void password(String idName, String text) throws Exception {
        ((TextView) view(idName).findViewById(id("q1view_pwd_input"))).setText(text);
    }

    private static String phone() {
        // 139 plus eight zero-padded digits, e.g. serial 1234568 gives 13901234568, an 11-digit
        // number.
        return "139" + String.format("%08d", SERIAL.incrementAndGet() % 100000000L);
    }

    /** An 18-character ID number with the birth date (the check character is not verified). */
    private static String id(LocalDate birth) {
        // 6 + 8 + 4 characters, e.g. 1990-05-17 gives 11010119900517123X.
        return "110101" + birth.format(DateTimeFormatter.BASIC_ISO_DATE) + "123X";
    }
}
