/*
 * Robolectric tests of the game launcher and the SDK message bus around it: LaunchActivity's
 * update of the game folder from a served site and its storage-permission flow, MainActivity's
 * traffic with the Egret player, and routing of JSON messages to registered KxSDKSystemBase
 * systems. Before each test, setUp creates a fresh temporary site, serves it through a
 * StandinServer and grants storage. After each test, tearDown destroys the shared KxSDKManager,
 * stops the server and deletes the site and APP_DIR, so every test starts with no installed game.
 * Start supplies the fixtures (zip, write, answer, egret), and Start.await is given suppliers that
 * return null until the awaited object exists.
 */
package com.q1.BDDHZ;

import static com.q1.BDDHZ.Start.GAME_DIR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipInputStream;

import standin.StandinServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Set when the test instance is built, before any test creates APP_DIR, so tearDown removes
     * APP_DIR's parent only when this test run was the one that made it.
     */
    private final boolean hadSdcard = Start.APP_DIR.getParentFile().exists();
    private File site;
    private File update;
    private StandinServer server;

    @Before
    public void setUp() throws Exception {
        site = Files.createTempDirectory("site").toFile();
        // Everything placed under update is what the launcher can download: the remote
        // filelist.json and the zips it names.
        update = new File(site, "Weiduan/game/update");
        update.mkdirs();
        // The server serves files from site and is set as proxy, so the app's downloads are
        // answered from these temporary files.
        server = new StandinServer(site);
        server.useAsProxy();
        // Granted in advance so LaunchActivity goes straight to updating; the permission test
        // revokes it again for itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // KxSDKManager is one Instance shared by every test, so its systems are taken down after
        // each test.
        KxSDKManager.Instance.onDestroy();
        server.stop();
        Start.delete(site);
        // Deleting APP_DIR removes the installed game and its saved filelist.json, so the next
        // test's launch starts from nothing.
        Start.delete(Start.APP_DIR);
        if (!hadSdcard) Start.APP_DIR.getParentFile().delete();
    }

    @Test
    public void startLoadsConfigAndRegistersCommonAndCrashSystems() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The configured plugin list has four entries with CrashSystem first, yet systems() has
        // common at index 0, so common is registered ahead of the configured plugins.
        assertEquals("com.prirarel.kxbugly.CrashSystem", KxSDKConfig.GetPlugins().get(0));
        assertEquals(4, KxSDKConfig.GetPlugins().size());
        // The lookup returns false although the default passed is true, so the key exists in the
        // loaded config with the value false.
        assertFalse(KxSDKConfig.GetBoolean("kxq1sdk.debug", true));
        List<KxSDKSystemBase> systems = Start.systems();
        assertEquals("common", systems.get(0).getTag());
        assertTrue(systems.get(1) instanceof CrashSystem);
    }

    @Test
    public void updateFetchesOnlyChangedZipsAndStartsTheGame() throws Exception {
        // Start.zip returns the zip's hash; a.zip has the same hash in both lists, while b.zip's
        // installed hash is "old", so only b.zip differs from the installed list.
        String kept = Start.zip(new File(update, "a.zip"), "a.txt", "A");
        String changed = Start.zip(new File(update, "b.zip"), "js/b.js", "B");
        Start.write(new File(update, "filelist.json"),
                "{\"version\":2,\"assets\":{\"a.zip\":\"" + kept + "\",\"b.zip\":\"" + changed + "\"}}");
        // Installed list is version 1 and the remote list is version 2, so the remote list is
        // newer and the launch updates.
        Start.write(new File(GAME_DIR, "filelist.json"),
                "{\"version\":1,\"assets\":{\"a.zip\":\"" + kept + "\",\"b.zip\":\"old\"}}");

        // Runs the whole launch, update included, and returns the intent that starts the game.
        Intent game = launch();

        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        EgretNativeAndroid egret = Start.egret(Robolectric.buildActivity(MainActivity.class, game).setup().get());
        assertEquals("/sdcard/com.q1.BDDHZ/", egret.config.preloadPath);
        assertEquals("http://tool.egret-labs.org/Weiduan/game/index.html", egret.getUrl());
        // b.zip was fetched and unpacked into its js/ path, while a.txt is missing because the
        // unchanged a.zip was never fetched, and no downloaded zip is left behind in GAME_DIR.
        assertEquals("B", FileUtils.readFileToString(new File(GAME_DIR, "js/b.js")));
        assertFalse(new File(GAME_DIR, "a.txt").exists());
        assertFalse(new File(GAME_DIR, "b.zip").exists());
        // The remote list replaces the installed one (version 2 and b.zip's new hash), so a second
        // launch would find no changes.
        AssetManifest saved = new AssetManifest();
        saved.load(new File(GAME_DIR, "filelist.json"));
        assertEquals(2, saved.version());
        assertEquals(changed, saved.get("b.zip"));
    }

    @Test
    public void failedDownloadShowsRetryDialogAndRetryGoesOn() throws Exception {
        // The site has no filelist.json yet, so the first download fails and the launcher shows
        // the connection-failure dialog.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AlertDialog dialog = Start.await(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals("连接失败", shadowOf(dialog).getTitle().toString());

        // the list comes now but its zip does not; retrying then fetches the zips, not the list
        File zip = new File(site, "a.zip");
        // The zip is written to the site root rather than under update, so the list can be
        // downloaded but a.zip cannot yet.
        File list = new File(update, "filelist.json");
        Start.write(list, "{\"version\":1,\"assets\":{\"a.zip\":\"" + Start.zip(zip, "a.txt", "A") + "\"}}");
        // Retry downloads the list, then a.zip fails, so a second failure dialog is expected.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // getLatestAlertDialog keeps returning the first dialog until another one is shown, so the
        // wait is for a different instance.
        AlertDialog again = Start.await(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog ? ShadowAlertDialog.getLatestAlertDialog() : null);
        // With a.zip now served and the list removed, the second retry can only succeed by reusing
        // the list it already downloaded.
        assertTrue(zip.renameTo(new File(update, "a.zip")) && list.delete());
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Start.await(() -> shadowOf(launch).getNextStartedActivity());
        assertEquals("A", FileUtils.readFileToString(new File(GAME_DIR, "a.txt")));
        // Version 1 in the saved list shows that the list kept from the first retry was stored
        // once the zip arrived.
        assertEquals(1, FileUtils.readJson(new File(GAME_DIR, "filelist.json")).getInt("version"));
    }

    @Test
    public void olderListsThanTheBundledOneAreDeletedListsNotNewerSkippedAndPathsOutsideTheGameIgnored() throws Exception {
        File list = new File(update, "filelist.json");
        // Installed list at version -1 plus a stray file; the remote list is version 1 and names
        // no assets.
        Start.write(new File(GAME_DIR, "filelist.json"), "{\"version\":-1,\"assets\":{}}");
        Start.write(new File(GAME_DIR, "old.txt"), "old");
        Start.write(list, "{\"version\":1,\"assets\":{}}");
        launch();
        // After this launch old.txt is gone, although no list named it.
        assertFalse(new File(GAME_DIR, "old.txt").exists());

        // The remote list keeps version 1 but now names a.zip; the installed list is already
        // version 1, so the update is skipped and a.txt never appears.
        String md5 = Start.zip(new File(update, "a.zip"), "a.txt", "A");
        Start.write(list, "{\"version\":1,\"assets\":{\"a.zip\":\"" + md5 + "\"}}");
        launch();
        assertFalse(new File(GAME_DIR, "a.txt").exists());

        // the stand-in serves no path with "..", so fetching this entry would fail the update
        Start.write(list, "{\"version\":2,\"assets\":{\"../x.zip\":\"1\",\"a.zip\":\"" + md5 + "\"}}");
        launch();
        // a.txt arrives, so the launch succeeded: the "../x.zip" entry was passed over instead of
        // downloaded.
        assertEquals("A", FileUtils.readFileToString(new File(GAME_DIR, "a.txt")));
    }

    @Test
    public void storageIsAskedAgainAfterOneDenialAnInterruptedRequestIsLeftAndAlwaysDeniedClosesTheLauncher() throws Exception {
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Storage starts denied, so LaunchActivity must ask for it on startup.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // With a rationale to show, the first denial counts as a plain denial and not a permanent
        // one.
        shadowOf(launch.getPackageManager()).setShouldShowRequestPermissionRationale(storage, true);
        Start.answer(launch, shadowOf(launch).getNextStartedActivityForResult(), PackageManager.PERMISSION_DENIED);
        // A plain denial leads to a second request.
        ShadowActivity.IntentForResult again = shadowOf(launch).getNextStartedActivityForResult();
        // A cancelled result, as an interrupted request returns, leaves the launcher as it is: no
        // new request and not finishing.
        shadowOf(launch).receiveResult(again.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(launch).getNextStartedActivityForResult());
        assertFalse(launch.isFinishing());

        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // With no rationale to show, the denial counts as permanent, so the launcher finishes
        // without asking again.
        shadowOf(launch.getPackageManager()).setShouldShowRequestPermissionRationale(storage, false);
        Start.answer(launch, shadowOf(launch).getNextStartedActivityForResult(), PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(launch).getNextStartedActivityForResult());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void backKeyExitsTheGameAndLifecycleReachesThePlayerAndTheSystems() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        EgretNativeAndroid egret = Start.egret(controller.get());
        Probe probe = new Probe();
        KxSDKManager.Instance.register(probe);
        // Clears what the player was sent during setup, so the list below holds only messages from
        // the back key on.
        egret.takeSent();

        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // pause, resume, pause, stop, destroy: the player gets the first three and the probe also
        // gets destroy.
        controller.pause().resume().pause().stop().destroy();
        List<String> sent = egret.takeSent();
        // Other messages the player receives are filtered out, leaving only these three kinds in
        // order.
        sent.retainAll(List.of("exitGame", "pause", "resume"));
        assertEquals(List.of("exitGame", "pause", "resume", "pause"), sent);
        assertEquals(List.of("pause", "resume", "pause", "destroy"), probe.calls);
    }

    @Test
    public void busDropsUnknownTagsAndBadJsonAndGivesEachSystemWithTheTagTheMessage() throws Exception {
        Probe first = new Probe();
        Probe second = new Probe();
        KxSDKManager.Instance.register(first);
        KxSDKManager.Instance.register(second);
        KxSDKManager.Instance.handleMessage("{\"tag\":\"nobody\",\"eventID\":1}");
        KxSDKManager.Instance.handleMessage("{\"tag\":\"probe\",");
        KxSDKManager.Instance.handleMessage("{\"tag\":\"probe\",\"eventID\":2}");
        // Only eventID 2 arrives, and it reaches both systems with that tag, so neither the
        // unknown tag nor the cut-off JSON makes handleMessage throw or deliver.
        assertEquals(List.of("message 2"), first.calls);
        assertEquals(List.of("message 2"), second.calls);
    }

    @Test
    public void progressMessageSetsOverlayAndGameStartEndHidesIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EgretNativeAndroid egret = Start.egret(main);
        ProgressBar bar = main.findViewById(R.id.progressBar);
        TextView text = main.findViewById(R.id.progressText);

        // The payload is label and percent joined by "|": "Loading|45" sets the bar to 45 and the
        // text to Loading.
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
        // The trailer length is 3000 ms; the idle steps below straddle it: after 2900 ms it still
        // plays, and 200 ms later it is over.
        Start.trailer(3000);
        List<MediaPlayer> players = new ArrayList<>();
        // Players are recorded in creation order, so index 0 belongs to the first playVideo and
        // index 1 to the second.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        egret.callFromGame("playVideo", "");
        // playVideo adds a SurfaceView and then the skip Button as the last two children of the
        // content view.
        SurfaceView surface = (SurfaceView) content.getChildAt(content.getChildCount() - 2);
        Button skip = (Button) content.getChildAt(content.getChildCount() - 1);
        assertTrue(surface.isShown());
        assertEquals("跳过", skip.getText().toString());
        // The player reaches STARTED once the surface is created.
        Start.createSurface(surface);
        assertEquals(State.STARTED, shadowOf(players.get(0)).getState());
        // Skipping hides the surface and ends the player.
        skip.performClick();
        assertFalse(surface.isShown());
        assertEquals(State.END, shadowOf(players.get(0)).getState());

        egret.callFromGame("playVideo", "");
        SurfaceView second = (SurfaceView) content.getChildAt(content.getChildCount() - 2);
        Start.createSurface(second);
        // The second video is left to run out instead of being skipped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(State.STARTED, shadowOf(players.get(1)).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(second.isShown());
        assertEquals(State.END, shadowOf(players.get(1)).getState());
        // After stopVideo, the last child (the skip button) is still shown, and removeBtn is what
        // hides it.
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

        // eventID 1 copies the message's text to the clipboard.
        egret.callFromGame("sendToNative", "{\"tag\":\"common\",\"eventID\":1,\"text\":\"hi\"}");
        assertEquals("hi", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        clipboard.setPrimaryClip(ClipData.newPlainText("", "from user"));
        // The clip is now set by the user, and earlier player messages are drained so the reply is
        // the only message sent.
        egret.takeSent();
        egret.callFromGame("sendToNative", "{\"tag\":\"common\",\"eventID\":2}");
        List<String> sent = egret.takeSent();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).startsWith("sendToJS "));
        // eventID 2 answers through sendToJS with the same tag and eventID and the clipboard text.
        JSONObject reply = new JSONObject(sent.get(0).substring("sendToJS ".length()));
        assertEquals("common", reply.getString("tag"));
        assertEquals(2, reply.getInt("eventID"));
        assertEquals("from user", reply.getString("text"));
    }

    @Test
    public void crashMessagesAndEgretErrorsReachBugly() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EgretNativeAndroid egret = Start.egret(main);
        // CrashReport was started with the appid from config.
        assertEquals(KxSDKConfig.GetString("kxbugly.appid", ""), CrashReport.getAppID());

        // eventID 0 sets the user scene tag, read back here as 3.
        egret.callFromGame("sendToNative", "{\"tag\":\"Crash\",\"eventID\":0,\"sceneTag\":3}");
        assertEquals(3, CrashReport.getUserSceneTagId(main));
        // eventID 1 reports a caught exception built from message and exception; eventID 2 writes
        // a log line, and type 3 appears in the log at level W.
        egret.callFromGame("sendToNative", "{\"tag\":\"Crash\",\"eventID\":1,\"message\":\"msg1\",\"exception\":\"exc1\"}");
        egret.callFromGame("sendToNative", "{\"tag\":\"Crash\",\"eventID\":2,\"type\":3,\"logTag\":\"tag1\",\"logMsg\":\"crumb1\"}");
        // Egret's load errors and JS errors also become Bugly reports.
        egret.callFromGame("@onError", "{\"error\":\"load1\"}");
        egret.callFromGame("@onJSError", "stack1");
        // Bugly stores each caught exception as a report, and keeps breadcrumbs for the next one
        Start.await(() -> Stream.of("msg1", "exc1", "load1", "stack1").allMatch(buglyReports()::contains) ? true : null);
        Start.await(() -> buglyLog().contains(" W tag1: crumb1") ? true : null);
        // eventID 3 is Bugly's deliberate test crash.
        RuntimeException crash = assertThrows(RuntimeException.class,
                () -> egret.callFromGame("sendToNative", "{\"tag\":\"Crash\",\"eventID\":3}"));
        assertTrue(crash.getMessage().contains("Bugly"));
    }

    /** Runs the launcher and returns the intent it starts the game with. */
    private static Intent launch() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // getNextStartedActivity returns null until the launcher has started the game, so this
        // waits for the update to finish.
        return Start.await(() -> shadowOf(launch).getNextStartedActivity());
    }

    /**
     * The crash reports Bugly has stored, as text. Its database stays where the first app in this
     * JVM opened it, so it is found among the open databases.
     */
    private static String buglyReports() {
        StringBuilder text = new StringBuilder();
        try {
            // getActiveDatabases is a hidden static method of SQLiteDatabase, reached by
            // reflection.
            Method open = SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
            open.setAccessible(true);
            for (Object db : (List<?>) open.invoke(null)) {
                // Only databases whose path ends in bugly_db_ are read.
                if (!((SQLiteDatabase) db).getPath().endsWith("/bugly_db_")) continue;
                // Each report's _dt blob is decoded as ISO-8859-1, one char per byte, so
                // plain-text parts such as "msg1" can be found with contains.
                try (Cursor row = ((SQLiteDatabase) db).rawQuery("select _dt from t_cr order by _id", null)) {
                    while (row.moveToNext()) text.append(new String(row.getBlob(0), StandardCharsets.ISO_8859_1)).append('\n');
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // A failure goes into the text instead of being thrown, so the waiting check just
            // finds no match and keeps polling.
            text.append(e);
        }
        return text.toString();
    }

    /** Bugly's user log (kept for its next report): ao.a() of this Bugly build zips it as BuglyLog.txt. */
    private static String buglyLog() {
        // Any read failure gives empty text, which the caller treats as "not yet".
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(com.tencent.bugly.proguard.ao.a()))) {
            // Only the first zip entry is read.
            zip.getNextEntry();
            return new String(zip.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    /** A system that records the calls it gets. */
    private static class Probe extends KxSDKSystemBase {
        /**
         * Calls are recorded in the order they arrive, so tests compare whole sequences.
         */
        final List<String> calls = new ArrayList<>();

        /**
         * handleMessage delivers a message to this system when the message's tag is "probe".
         */
        @Override public String getTag() { return "probe"; }
        @Override protected void onMessage(int eventID, JSONObject param) { calls.add("message " + eventID); }
        @Override public void onPause() { calls.add("pause"); }
        @Override public void onResume() { calls.add("resume"); }
        @Override public void onDestroy() { calls.add("destroy"); }
    }
}
