/*
 * Drives the joined app with store and Analytics messages sent as the game would. It then checks
 * what reaches the pay host, the recharge page and three analytics receivers. The pay test follows
 * one order from the pay dialog through the weixin and alipay buttons to the recharge activity,
 * and expects the unpaid answer both from a result with no extras and from the back key. The
 * analytics test sends eleven events under ids made for this run. It then polls the recorded host
 * requests through thinkingPosts, logged and sensorsCalls, each decoding one receiver's format,
 * until every expected record appears.
 */
package com.q1.BDDHZ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.q1.sdk.ui.Q1RechargeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import standin.SdkHosts;

/** The game's store (q1sdk.store) and Analytics messages, through the app as it is joined. */
public class SdkStoreAnalyticsTest extends SdkTestBase {

    @Test
    public void payOrdersFromThePayCenterAndLeavingTheRechargePageAnswersUnpaid() throws Exception {
        // The host request list outlives each test, so a nanoTime order number keeps the OrderNO
        // filters below from matching orders placed by other tests or runs.
        String orderNo = "NO" + System.nanoTime();
        send("{\"tag\":\"q1sdk.store\",\"eventID\":0,\"serverId\":3,\"user\":\"u3\",\"money\":6,\"item\":\"gem pack\","
                + "\"orderNo\":\"" + orderNo + "\",\"orderSign\":\"sig\"}");
        // The dialog shows the message's money of 6 as "¥ 6", so the pay dialog is open before any
        // button is clicked.
        assertEquals("¥ 6", ((TextView) view("q1_pay_money")).getText().toString());

        click("q1_iv_weixin");
        // The weixin button only toasts when the app is not found; the count check at the end
        // confirms it placed no order.
        toast("未检测到微信");
        click("q1_iv_alipay");
        // requests waits until at least one request carries this order number, so get(0) is the
        // order made by the alipay button.
        String order = requests("OrderNO=" + orderNo).get(0);
        assertTrue(order, order.contains("/payment/MOrderAdd?") && order.contains("PayNum=6") && order.contains("bankcode=applea"));

        // The recharge activity is started for a result, and Robolectric does not launch it, so
        // the test builds it from the recorded intent on the next line.
        ShadowActivity.IntentForResult recharge = await(() -> shadowOf(main).getNextStartedActivityForResult());
        ActivityController<Q1RechargeView> page = Robolectric.buildActivity(Q1RechargeView.class, recharge.intent).setup();
        settle(100);
        WebView web = page.get().findViewById(id("webView1"));
        // The page's WebView must refuse mixed http content on its https pages.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        page.recreate();
        // After recreate the page still holds exactly one fragment, so recreating does not add a
        // second copy.
        assertEquals(1, page.get().getFragmentManager().getFragments().size());
        // a payment app's result with no extras answers unpaid
        shadowOf(page.get()).callOnActivityResult(1, Activity.RESULT_OK, new Intent());
        // Code 4 is the unpaid answer to store eventID 0.
        assertEquals(4, reply("q1sdk.store", 0).getInt("code"));
        assertTrue(page.get().isFinishing());

        // A second page built from the same intent checks the other way out: the back key gives
        // the same code 4 and also finishes the page.
        page = Robolectric.buildActivity(Q1RechargeView.class, recharge.intent).setup();
        settle(100);
        page.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(4, reply("q1sdk.store", 0).getInt("code"));
        assertTrue(page.get().isFinishing());
        assertEquals("the weixin button without WeChat orders nothing", 1, requests("OrderNO=" + orderNo).size());
    }

    @Test
    public void analyticsEventsReachTheLogHostAndTheTrackers() throws Exception {
        // n stays below 1000000, so user and roleId fall in 100000 to 1099999. For n = 4321, user
        // is 104321, roleId is 204321 and roleName is "role4321".
        long n = System.nanoTime() % 1000000;
        // Sensors records are keyed by the user id and the other receiver's posts by the role id;
        // both are checked below.
        int user = 100000 + (int) n, roleId = 200000 + (int) n;
        String roleName = "role" + n;
        String role = "\"serverId\":7,\"roleId\":" + roleId + ",\"roleName\":\"" + roleName + "\",\"user\":\"acc\"";
        String action = "act" + n, once = "once" + n, set = "set" + n;
        send("{\"tag\":\"Analytics\",\"eventID\":0," + role + ",\"roleLevel\":5,\"vipLevel\":2,\"userId\":" + user + "}");
        send("{\"tag\":\"Analytics\",\"eventID\":1," + role + ",\"roleLevel\":5,\"vipLevel\":2,\"userId\":" + user + ",\"totalRevenue\":5}");
        // The order number is set to roleName so the pay log can be found by its OrderID.
        send("{\"tag\":\"Analytics\",\"eventID\":2,\"serverId\":7,\"money\":6,\"orderItem\":\"gem\",\"orderNo\":\"" + roleName
                + "\",\"orderSign\":\"s\",\"user\":\"acc\",\"currencyType\":\"CNY\"}");
        send("{\"tag\":\"Analytics\",\"eventID\":3," + role + ",\"roleLevel\":6}");
        send("{\"tag\":\"Analytics\",\"eventID\":4,\"action\":\"" + action + "\",\"msg\":{\"k\":\"v\"}}");
        send("{\"tag\":\"Analytics\",\"eventID\":5," + role + ",\"roleLevel\":6,\"action\":\"" + action + "_user\",\"msg\":{\"k\":\"v\"}}");
        send("{\"tag\":\"Analytics\",\"eventID\":6,\"vipLevel\":3}");
        send("{\"tag\":\"Analytics\",\"eventID\":7,\"totalRevenue\":12}");
        send("{\"tag\":\"Analytics\",\"eventID\":8,\"name\":\"items\",\"value\":{\"id\":1}}");
        send("{\"tag\":\"Analytics\",\"eventID\":9,\"" + once + "\":1}");
        send("{\"tag\":\"Analytics\",\"eventID\":10,\"" + set + "\":2}");

        // ThinkingData (stand-in): what it posted to its receiver, under the app id and login id
        String[] calls = {"q1thinking1001 1001_100_" + roleId + "] track login {", "] user_add {\"total_login\":1}",
                "] user_setOnce {\"first_pid\"", "] user_add {\"total_pay\":5}", "] track create_role {",
                "] track levelup {", "\"old_level\":5,\"current_level\":6}", "] track " + action + " {\"k\":\"v\"",
                "] track vip_levelup {", "\"current_vip_level\":3", "] user_add {\"total_pay\":12}",
                "] user_setOnce {\"tag\":\"Analytics\",\"eventID\":9,\"" + once + "\":1}",
                "] user_set {\"tag\":\"Analytics\",\"eventID\":10,\"" + set + "\":2}"};
        // The first expected entry carries the app id and account id; the rest only need to appear
        // somewhere in the joined lines.
        String ta = thinkingPosts();
        // Up to 40 rounds of 250 ms give the background posts about ten seconds to arrive before
        // the asserts report what is missing.
        for (int i = 0; i < 40 && !Arrays.stream(calls).allMatch(ta::contains); i++) {
            settle(250);
            ta = thinkingPosts();
        }
        for (String call : calls) {
            assertTrue(call + " in\n" + ta, ta.contains(call));
        }
        assertFalse("ProfileAppend goes to Sensors only", ta.toString().contains("items"));

        // The Q1 log host
        String name = "\"ActorName\":\"" + roleName + "\"";
        // Each call waits for one request to the path whose body holds every listed text, so the
        // role name keeps matches to this run.
        logged("AppLog/AddAppLoginLog", name, "\"Action\":\"login\"", "\"ActorLevel\":5");
        logged("AppLog/AddAppLoginLog", name, "\"Action\":\"create\"");
        // The message's money of 6 is logged as Amount 600, a hundred times the sent value.
        logged("AddAppPayLog", "\"OrderID\":\"" + roleName + "\"", "\"Amount\":600", "\"CurrencyType\":\"CNY\"");
        logged("AppLog/AddAppUserLevelLog", name, "\"ActorLevel\":6");
        // The msg object travels as a string inside the JSON body, so its quotes appear
        // backslash-escaped.
        logged("AppLog/AddAppStartLog", "\"action\":\"" + action + "\"", "\\\"k\\\":\\\"v\\\"");
        logged("AppLog/AddAppLoginLog", name, "\"Action\":\"" + action + "_user\"", "\\\"k\\\":\\\"v\\\"");

        // Sensors (the real library): what it posts to its receiver under the login id of the role login.
        // It sends every 15 s by itself; flush sends what it has stored so far.
        Set<String> wanted = new HashSet<>(Arrays.asList("track login", "track create_role", "track levelup", "track " + action,
                "track vip_levelup", "profile_increment total_login=1", "profile_increment total_pay=5",
                "profile_increment total_pay=12", "profile_set latest_level=6", "profile_set latest_vip_level=3",
                "profile_append items", "profile_set_once first_role_id=" + roleId, "profile_set_once " + once + "=1",
                "profile_set " + set + "=2"));
        // Only records whose distinct_id is the user id's login id, e.g. "1001_100_104321", are
        // gathered.
        Set<String> posted = sensorsCalls("1001_100_" + user);
        // Each round flushes so stored records go out without the 15 s wait, and then rereads all
        // posts.
        for (int i = 0; i < 40 && !posted.containsAll(wanted); i++) {
            SensorsDataAPI.sharedInstance().flush();
            settle(250);
            posted = sensorsCalls("1001_100_" + user);
        }
        assertTrue(posted.toString(), posted.containsAll(wanted));
    }

    /** What ThinkingData posted to its receiver, a line each: "appId accountId] type [name] properties". */
    private static String thinkingPosts() throws Exception {
        // Each post becomes one line, e.g. "app account] track login {...}", so a single contains
        // check can match a prefix that spans the ids, type, event name and properties.
        StringBuilder posts = new StringBuilder();
        for (String request : SdkHosts.requests()) {
            // Requests are recorded as "METHOD host/path|body", so only this receiver's posts are
            // kept, and the JSON body is the text after the first '|'.
            if (!request.startsWith("POST thinking.gameportal.example")) continue;
            JSONObject post = new JSONObject(request.substring(request.indexOf('|') + 1));
            // optString lets posts without an account id still form a line, while a missing app
            // id, type or properties throws and fails the test.
            posts.append(post.getString("#app_id")).append(' ').append(post.optString("#account_id")).append("] ")
                    .append(post.getString("#type")).append(post.has("#event_name") ? " " + post.getString("#event_name") : "")
                    .append(' ').append(post.getJSONObject("properties")).append('\n');
        }
        return posts.toString();
    }

    /** Waits for a log report to the path whose JSON body has all the texts. */
    private static String logged(String path, String... texts) throws Exception {
        // The scan restarts from the full request list on each poll until a match is found. A null
        // return keeps await waiting.
        return await(() -> {
            for (String request : SdkHosts.requests()) {
                // The trailing '|' ties the path to the end of the request line, so a longer path
                // that starts with this one does not match.
                if (request.startsWith("POST appdata.gameportal.example/api/" + path + "|")
                        && Arrays.stream(texts).allMatch(request::contains)) {
                    return request;
                }
            }
            return null;
        });
    }

    /**
     * The Sensors records posted for this distinct id: "track event" for events, "type property" and
     * "type property=value" for profile records.
     */
    private static Set<String> sensorsCalls(String distinctId) {
        Set<String> calls = new HashSet<>();
        try {
            for (String request : SdkHosts.requests()) {
                if (!request.startsWith("POST sensors.gameportal.example/")) continue;
                // The body is form-encoded, and the records are in the data_list field.
                for (String field : request.substring(request.indexOf('|') + 1).split("&")) {
                    if (!field.startsWith("data_list=")) continue;
                    // substring(10) drops the 10-character "data_list=" prefix; the value is
                    // URL-decoded, then Base64-decoded into gzip bytes.
                    byte[] zipped = Base64.getDecoder().decode(URLDecoder.decode(field.substring(10), "UTF-8"));
                    byte[] json = new GZIPInputStream(new ByteArrayInputStream(zipped)).readAllBytes();
                    JSONArray records = new JSONArray(new String(json, StandardCharsets.UTF_8));
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject record = records.getJSONObject(i);
                        // Records for other distinct ids, such as those sent before login, are
                        // skipped.
                        if (!distinctId.equals(record.optString("distinct_id"))) continue;
                        String type = record.getString("type");
                        // A track record is known by its event name alone; its properties are not
                        // compared.
                        if (type.equals("track")) {
                            calls.add("track " + record.getString("event"));
                            continue;
                        }
                        JSONObject properties = record.getJSONObject("properties");
                        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            calls.add(type + " " + key);
                            // Both the key alone and key=value are added, so wanted can name a
                            // profile key without its value (as with "profile_append items") or
                            // with it (as with total_pay=5, from the numeric value's string form).
                            calls.add(type + " " + key + "=" + properties.get(key));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any decode or parse failure fails the test as an AssertionError.
            throw new AssertionError(e);
        }
        return calls;
    }
}
