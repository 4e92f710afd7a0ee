package com.q1.BDDHZ;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.prirarel.kxsdk.KxSDKManager;
import com.q1.sdk.core.SdkManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.TrackTaskManager;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;
import java.util.function.Supplier;

import standin.SdkHosts;
import standin.StandinServer;

/**
 * The app as it is joined, for the SDK's jobs: MainActivity on the Egret stand-in, with the
 * stand-in server (game content and the SDK's hosts) on the JVM's proxy. Messages go in through
 * sendToNative; replies are read from what the app sent to the game (sendToJS).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    private static StandinServer server;
    /** How many requests the SDK's hosts had received when this test's app started. */
    private static int firstRequest;

    protected ActivityController<MainActivity> controller;
    protected MainActivity main;
    protected EgretNativeAndroid egret;

    @Before
    public void startApp() throws Exception {
        if (server == null) {
            server = new StandinServer(new File("target"));
            SdkHosts sdk = new SdkHosts();
            for (String host : sdk.hosts()) {
                server.addHost(host, sdk);
            }
        }
        server.useAsProxy();
        // Each test starts the app as a new process: the SDK's once-per-process init runs again.
        Field initialized = SdkManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        ((AtomicBoolean) initialized.get(null)).set(false);
        firstRequest = SdkHosts.requests().size();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        egret = Start.egret(main);
        settle(300);
    }

    @After
    public void stopApp() throws Exception {
        controller.pause().stop().destroy();
        KxSDKManager.Instance.onDestroy();
        endSensorsProcess();
    }

    /**
     * Sensors Analytics keeps its instances and one task queue per process, and each test's app
     * makes an instance whose thread takes tasks from that queue. With the threads of earlier apps
     * taking too, an app's tasks run out of order (an event before the login meant to precede it),
     * so the next app starts, as in a new process, with no instance and a queue of its own.
     */
    @BeforeClass
    public static void endSensorsProcess() throws Exception {
        Field queue = TrackTaskManager.class.getDeclaredField("trackTaskManager");
        queue.setAccessible(true);
        queue.set(null, null);
        Field instances = SensorsDataAPI.class.getSuperclass().getDeclaredField("sInstanceMap");
        instances.setAccessible(true);
        Map<?, ?> map = (Map<?, ?>) instances.get(null);
        synchronized (map) {
            map.clear();
        }
    }

    /** Delivers a message to the app as the game's JavaScript would. */
    protected void send(String json) {
        egret.callFromGame("sendToNative", json);
    }

    /** Waits for the app's next message to the game with this tag and eventID. */
    protected JSONObject reply(String tag, int eventID) throws Exception {
        return await(() -> {
            for (String sent : egret.takeSent()) {
                try {
                    JSONObject json = new JSONObject(sent.substring(sent.indexOf(' ') + 1));
                    if (tag.equals(json.optString("tag")) && json.optInt("eventID", -1) == eventID) {
                        return json;
                    }
                } catch (Exception ignored) {
                    // not JSON
                }
            }
            return null;
        });
    }

    /**
     * The requests the SDK's hosts received since this test's app started that contain the text,
     * waiting for at least one.
     */
    protected static List<String> requests(String text) throws Exception {
        return await(() -> {
            List<String> found = SdkHosts.requests();
            found.subList(0, firstRequest).clear();
            found.removeIf(((Predicate<String>) r -> r.contains(text)).negate());
            return found.isEmpty() ? null : found;
        });
    }

    /** The showing dialog on top, waiting for one whose views include the id name. */
    protected Dialog dialogWith(String idName) throws Exception {
        int id = id(idName);
        return await(() -> {
            Dialog dialog = Start.dialog(main);
            return dialog != null && dialog.findViewById(id) != null ? dialog : null;
        });
    }

    protected View view(String idName) throws Exception {
        return dialogWith(idName).findViewById(id(idName));
    }

    protected void type(String idName, String text) throws Exception {
        ((TextView) view(idName)).setText(text);
    }

    protected void click(String idName) throws Exception {
        view(idName).performClick();
        settle(100);
    }

    /** Waits for the newest toast to contain the text, and returns it. */
    protected String toast(String text) throws Exception {
        return await(() -> {
            String shown = ShadowToast.getTextOfLatestToast();
            return shown != null && shown.contains(text) ? shown : null;
        });
    }

    protected int id(String idName) {
        int id = main.getResources().getIdentifier(idName, "id", main.getPackageName());
        assertNotNull(idName, id == 0 ? null : id);
        return id;
    }

    /** Idles the main looper for about ms while the app's background work runs. */
    protected static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    protected static <T> T await(Supplier<T> supplier) throws InterruptedException {
        return Start.await(supplier);
    }
}
