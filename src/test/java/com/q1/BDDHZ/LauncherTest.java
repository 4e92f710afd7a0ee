package com.q1.BDDHZ;

import static com.q1.BDDHZ.Start.GAME_DIR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirarel.kxbugly.CrashSystem;
import com.prirarel.kxsdk.AssetManifest;
import com.prirarel.kxsdk.FileUtils;
import com.prirarel.kxsdk.KxSDKConfig;
import com.prirarel.kxsdk.KxSDKManager;
import com.prirarel.kxsdk.KxSDKSystemBase;
import com.tencent.bugly.crashreport.CrashReport;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandinServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private final boolean hadSdcard = Start.APP_DIR.getParentFile().exists();
    private File site;
    private File update;
    private StandinServer server;

    @Before
    public void setUp() throws Exception {
        site = Files.createTempDirectory("site").toFile();
        update = new File(site, "Weiduan/game/update");
        update.mkdirs();
        server = new StandinServer(site);
        server.useAsProxy();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        KxSDKManager.Instance.onDestroy();
        server.stop();
        Start.delete(site);
        Start.delete(Start.APP_DIR);
        if (!hadSdcard) Start.APP_DIR.getParentFile().delete();
    }

    @Test
    public void startLoadsConfigAndRegistersCommonAndCrashSystems() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals("com.prirarel.kxbugly.CrashSystem", KxSDKConfig.GetPlugins().get(0));
        assertEquals(4, KxSDKConfig.GetPlugins().size());
        assertFalse(KxSDKConfig.GetBoolen("kxq1sdk.debug", true));
        List<KxSDKSystemBase> systems = Start.systems();
        assertEquals("common", systems.get(0).getTag());
        assertTrue(systems.get(1) instanceof CrashSystem);
    }

    @Test
    public void updateFetchesOnlyChangedZipsAndStartsTheGame() throws Exception {
        String kept = Start.zip(new File(update, "a.zip"), "a.txt", "A");
        String changed = Start.zip(new File(update, "b.zip"), "js/b.js", "B");
        Start.write(new File(update, "filelist.json"),
                "{\"version\":2,\"assets\":{\"a.zip\":\"" + kept + "\",\"b.zip\":\"" + changed + "\"}}");
        Start.write(new File(GAME_DIR, "filelist.json"),
                "{\"version\":1,\"assets\":{\"a.zip\":\"" + kept + "\",\"b.zip\":\"old\"}}");

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent game = Start.await(() -> shadowOf(launch).getNextStartedActivity());

        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("/sdcard/com.q1.BDDHZ/", game.getStringExtra("preloadPath"));
        assertEquals("http://tool.egret-labs.org/Weiduan/game/index.html", game.getStringExtra("gameUrl"));
        assertEquals("B", FileUtils.readFileToString(new File(GAME_DIR, "js/b.js")));
        assertFalse(new File(GAME_DIR, "a.txt").exists());
        assertFalse(new File(GAME_DIR, "b.zip").exists());
        AssetManifest saved = new AssetManifest();
        saved.load(new File(GAME_DIR, "filelist.json"));
        assertEquals(2, saved.version());
        assertEquals(changed, saved.get("b.zip"));
    }

    @Test
    public void failedDownloadShowsRetryDialogAndRetryGoesOn() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AlertDialog dialog = Start.await(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals("连接失败", shadowOf(dialog).getTitle().toString());

        Start.write(new File(update, "filelist.json"), "{\"version\":1,\"assets\":{}}");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Start.await(() -> shadowOf(launch).getNextStartedActivity());
        assertEquals(1, FileUtils.readJson(new File(GAME_DIR, "filelist.json")).getInt("version"));
    }

    @Test
    public void progressMessageSetsOverlayAndGameStartEndHidesIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EgretNativeAndroid egret = Start.egret(main);
        ProgressBar bar = main.findViewById(R.id.progressBar);
        TextView text = main.findViewById(R.id.progressText);

        egret.callFromGame("sendToAndroid", "Loading|45");
        assertEquals(45, bar.getProgress());
        assertEquals("Loading", text.getText().toString());
        assertTrue(text.isShown());
        egret.callFromGame("gameStartEnd", "");
        assertFalse(text.isShown());
    }

    @Test
    public void videoShowsSurfaceAndSkipButtonThatStopAndRemoveHide() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EgretNativeAndroid egret = Start.egret(main);
        ViewGroup content = main.findViewById(android.R.id.content);
        Start.trailer(3000);
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        egret.callFromGame("playVideo", "");
        SurfaceView surface = (SurfaceView) content.getChildAt(content.getChildCount() - 2);
        Button skip = (Button) content.getChildAt(content.getChildCount() - 1);
        assertTrue(surface.isShown());
        assertEquals("跳过", skip.getText().toString());
        Start.createSurface(surface);
        assertEquals(State.STARTED, shadowOf(players.get(0)).getState());
        skip.performClick();
        assertFalse(surface.isShown());
        assertEquals(State.END, shadowOf(players.get(0)).getState());

        egret.callFromGame("playVideo", "");
        SurfaceView second = (SurfaceView) content.getChildAt(content.getChildCount() - 2);
        Start.createSurface(second);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(State.STARTED, shadowOf(players.get(1)).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(second.isShown());
        assertEquals(State.END, shadowOf(players.get(1)).getState());
        egret.callFromGame("stopVideo", "");
        View button = content.getChildAt(content.getChildCount() - 1);
        assertTrue(button.isShown());
        egret.callFromGame("removeBtn", "");
        assertFalse(button.isShown());
    }

    @Test
    public void commonCopyAndPasteGoThroughTheClipboard() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EgretNativeAndroid egret = Start.egret(main);
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);

        egret.callFromGame("sendToNative", "{\"tag\":\"common\",\"eventID\":1,\"text\":\"hi\"}");
        assertEquals("hi", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        clipboard.setPrimaryClip(ClipData.newPlainText("", "from user"));
        egret.takeSent();
        egret.callFromGame("sendToNative", "{\"tag\":\"common\",\"eventID\":2}");
        List<String> sent = egret.takeSent();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).startsWith("sendToJS "));
        JSONObject reply = new JSONObject(sent.get(0).substring("sendToJS ".length()));
        assertEquals("common", reply.getString("tag"));
        assertEquals(2, reply.getInt("eventID"));
        assertEquals("from user", reply.getString("text"));
    }

    @Test
    public void crashMessagesAndEgretErrorsReachBugly() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EgretNativeAndroid egret = Start.egret(main);
        assertEquals(KxSDKConfig.GetString("kxbugly.appid", ""), CrashReport.getAppID());

        egret.callFromGame("sendToNative", "{\"tag\":\"Crash\",\"eventID\":0,\"sceneTag\":3}");
        assertEquals(9527, CrashReport.getUserSceneTagId(main));
        egret.callFromGame("sendToNative", "{\"tag\":\"Crash\",\"eventID\":1,\"message\":\"m\",\"exception\":\"e\"}");
        egret.callFromGame("sendToNative", "{\"tag\":\"Crash\",\"eventID\":2,\"type\":3,\"logTag\":\"t\",\"logMsg\":\"w\"}");
        egret.callFromGame("@onError", "{\"error\":\"load\"}");
        egret.callFromGame("@onJSError", "stack");
        // eventID 3 is Bugly's deliberate test crash.
        RuntimeException crash = assertThrows(RuntimeException.class,
                () -> egret.callFromGame("sendToNative", "{\"tag\":\"Crash\",\"eventID\":3}"));
        assertTrue(crash.getMessage().contains("Bugly"));
    }
}
