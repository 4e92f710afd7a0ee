/*
 * Drives the app as a stack of Robolectric activity controllers in screens, whose last entry is
 * the activity on top. settle advances the main looper in step with the wall clock and pushes or
 * pops controllers as the app starts or finishes activities. play turns each scripted line into
 * one of these: a view click or typed text, a permission answer, a back key, an SDK call, or a
 * call into the game bridge. report prints only what is new since its previous call, tracked by
 * the toasts and requests counters, followed by the texts of the top dialog or window.
 */
package com.q1.BDDHZ;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirarel.kxsdk.FileUtils;
import com.prirarel.kxsdk.KxSDKManager;
import com.prirarel.kxsdk.KxSDKSystemBase;
import com.q1.sdk.Q1PlatformSDK;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.SdkHosts;
import standin.StandinServer;

/**
 * The start: runs the app from its launcher under Robolectric against the stand-in server (which
 * serves a small update and the SDK's hosts), then plays the lines of -Dcalls=FILE (read as they are played, so it
 * may be a named pipe) from the game's side, printing what the app sends to the game, toasts, the
 * hosts' requests and the texts on top. Not part of the normal test run; see README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * start's finally block removes this folder, and also its parent when that parent did not
     * exist before the run.
     */
    static final File APP_DIR = new File("/sdcard/com.q1.BDDHZ");
    /**
     * Where the update is expected to land; start prints its filelist.json and its listing once
     * MainActivity is on top.
     */
    static final File GAME_DIR = new File(APP_DIR, "http/tool.egret-labs.org/Weiduan/game");

    /**
     * Back stack of running activities, with the top as the last element. An empty list means the
     * app has closed, which ends the call loop.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Surface views whose surface has already been created, so createSurfaces fires each holder's
     * surfaceCreated only once per view for the whole run.
     */
    private final Set<SurfaceView> surfaces = new HashSet<>();
    private EgretNativeAndroid egret;
    /**
     * Toasts already printed, compared with ShadowToast's running count. When several toasts
     * appear between two reports, only the latest one is printed.
     */
    private int toasts;
    /**
     * Index into SdkHosts.requests() of the next request not yet printed.
     */
    private int requests;

    @Test
    public void start() throws Exception {
        // The site's Weiduan/game/update folder holds a one-page game.zip and a filelist.json
        // listing it at version 1 with its md5.
        File site = Files.createTempDirectory("standin").toFile();
        File update = new File(site, "Weiduan/game/update");
        update.mkdirs();
        String md5 = zip(new File(update, "game.zip"), "index.html", "<html><body>game</body></html>");
        write(new File(update, "filelist.json"), "{\"version\":1,\"assets\":{\"game.zip\":\"" + md5 + "\"}}");
        StandinServer server = new StandinServer(site);
        SdkHosts sdk = new SdkHosts();
        // Each host SdkHosts names is registered with that same handler before the server is used
        // as proxy.
        for (String host : sdk.hosts()) {
            server.addHost(host, sdk);
        }
        server.useAsProxy();
        // Remembered so the finally block removes the parent of APP_DIR only when this run created
        // it.
        boolean hadSdcard = APP_DIR.getParentFile().exists();
        // the device's part: a phone has an ANDROID_ID, and plays the trailer
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5d8f3a2c71e94b06");
        // Registered before the launcher starts, so the media player already knows a 3000 ms clip
        // when the trailer is opened.
        trailer(3000);
        try {
            // Printed before any activity runs, listing the systems KxSDKManager already holds.
            for (KxSDKSystemBase system : systems()) {
                System.out.println("system " + system.getTag() + " " + system.getClass().getName());
            }
            screens.add(Robolectric.buildActivity(LaunchActivity.class).setup());
            // If the launcher asked for permissions on startup, they are granted first. The intent
            // started by that request is then taken off, so settle does not meet it. Only after
            // that is the launcher handed the result directly.
            ShadowActivity.PermissionsRequest ask = shadowOf(top()).getLastRequestedPermission();
            if (ask != null) {
                System.out.println("permission asked: " + Arrays.toString(ask.requestedPermissions) + ", granted");
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
                shadowOf(top()).getNextStartedActivity();
                top().onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                        new int[]{PackageManager.PERMISSION_GRANTED});
            }
            // Polls for up to 400 rounds of 50 ms, about 20 s, until settle has pushed
            // MainActivity; real time must pass because the download runs off the main thread.
            for (int i = 0; i < 400 && !(top() instanceof MainActivity); i++) {
                settle(50);
            }
            // On timeout the current screen is printed first, so the failure shows where the app
            // stopped.
            if (!(top() instanceof MainActivity)) {
                report();
                fail("the update did not finish");
            }
            System.out.println("update: " + FileUtils.readFileToString(new File(GAME_DIR, "filelist.json"))
                    + ", files " + Arrays.toString(GAME_DIR.list()));
            // The bridge is read from MainActivity's private field; play sends it every line that
            // is not a known command.
            egret = egret(top());
            System.out.println("MainActivity running: " + egret.getUrl() + ", preloadPath " + egret.config.preloadPath);
            report();
            // Without -Dcalls the run ends after this first report.
            String calls = System.getProperty("calls");
            if (calls != null) {
                // Lines are read one at a time as they are played, so a writer on a pipe can react
                // to the printed output before sending the next line.
                try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(calls), StandardCharsets.UTF_8))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        // Only the untrimmed line is checked for #, so "  # x" is not skipped. It
                        // is played as "# x", which becomes a bridge call to the interface "#".
                        if (line.trim().isEmpty() || line.startsWith("#")) continue;
                        System.out.println("> " + line);
                        try {
                            play(line.trim());
                        } catch (RuntimeException e) {
                            System.out.println("app crashed: " + e);
                            break;
                        }
                        // Every line gets half a second of looper time and a report, even a wait
                        // line, which adds its own time on top.
                        settle(500);
                        report();
                        // Stops once the last activity has finished.
                        if (screens.isEmpty()) break;
                    }
                }
            }
        } finally {
            // Runs even when the update times out, stopping the server and deleting the served
            // site and the app's files.
            server.stop();
            delete(site);
            delete(APP_DIR);
            if (!hadSdcard) APP_DIR.getParentFile().delete();
        }
    }

    private void play(String line) throws Exception {
        // Splits into at most three parts, so typed text keeps its spaces: "type name hello world"
        // gives part[2] "hello world".
        String[] part = line.split(" ", 3);
        // Looked up before acting, so back goes to the dialog that was on top when the line
        // started.
        Dialog dialog = dialog(top());
        // type needs a view and a text, click only a view. A wrong-length line falls through to
        // the bridge call at the end: "click a b" calls interface "click" with "a b".
        if ((part[0].equals("type") && part.length == 3) || (part[0].equals("click") && part.length == 2)) {
            View view = find(part[1]);
            // Typing into a container targets its first EditText, found depth first.
            if (part.length == 3 && view instanceof ViewGroup) view = firstText((ViewGroup) view);
            if (view == null || (part.length == 3 && !(view instanceof TextView))) {
                System.out.println("no such view on top: " + part[1]);
            } else if (part.length == 3) {
                ((TextView) view).setText(part[2]);
            } else {
                view.performClick();
            }
        } else if (part[0].equals("wait") && part.length == 2) {
            // Seconds may be fractional: "wait 1.5" runs the looper for 1500 ms.
            settle((long) (Double.parseDouble(part[1]) * 1000));
        } else if (part[0].equals("sdk") && part.length > 1) {
            // The whole line is split on every space, so SDK string arguments cannot contain
            // spaces; line[1] is the method name.
            sdk(line.split(" "));
        } else if (line.equals("grant") || line.equals("deny")) {
            // Takes the next started-for-result intent off the queue even when it is not a
            // permission request.
            ShadowActivity.IntentForResult ask = shadowOf(top()).getNextStartedActivityForResult();
            if (ask == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(ask.intent.getAction())) {
                System.out.println("no permission request");
                return;
            }
            String[] asked = ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            if (line.equals("grant")) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            } else {
                // denied once, not for good: the system then shows the rationale
                for (String permission : asked) shadowOf(top().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
            }
            // The same result is sent for every permission that was asked.
            answer(top(), ask, line.equals("grant") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        } else if (line.equals("back")) {
            // A down then an up event, as a key press gives, goes to the dialog if one was
            // showing, else to the activity.
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                if (dialog != null) dialog.dispatchKeyEvent(key); else top().dispatchKeyEvent(key);
            }
        } else {
            // The first word names the interface and the rest, possibly empty, is its message.
            String[] call = line.split(" ", 2);
            if (!egret.callFromGame(call[0], call.length > 1 ? call[1] : "")) {
                System.out.println("no interface " + call[0]);
            }
        }
    }

    /**
     * Calls Q1PlatformSDK's public static method of that name and count of arguments (int, boolean
     * or String; "" is empty) on the main thread; each callback prints what it is told.
     */
    private static void sdk(String[] line) throws Exception {
        // Takes the first public method, in getMethods order, that passes all of these checks. It
        // must be static and have the given name. Its non-callback parameter count must equal the
        // number of given arguments. Its parameters may only be callbacks, int, boolean or String.
        for (Method method : Q1PlatformSDK.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            long callbacks = Arrays.stream(types).filter(Start::isCallback).count();
            if (!method.getName().equals(line[1]) || !Modifier.isStatic(method.getModifiers()) || types.length - callbacks != line.length - 2
                    || !Arrays.stream(types).allMatch(t -> isCallback(t) || t == int.class || t == boolean.class || t == String.class)) continue;
            // Given arguments fill the non-callback parameters in order, while each callback
            // parameter gets a printing proxy.
            Iterator<String> given = Arrays.asList(line).subList(2, line.length).iterator();
            Object[] args = new Object[types.length];
            try {
                for (int i = 0; i < types.length; i++) {
                    // For parameters (String, a callback, int) and the line "sdk m abc 5", args
                    // become "abc", a proxy, 5.
                    String arg = isCallback(types[i]) ? null : given.next();
                    // The text "" stands for an empty string. For a boolean, only "true" in any
                    // case gives true, and all other text gives false.
                    args[i] = arg == null ? callback(types[i]) : types[i] == int.class ? Integer.parseInt(arg)
                            : types[i] == boolean.class ? Boolean.parseBoolean(arg) : arg.equals("\"\"") ? "" : arg;
                }
            } catch (NumberFormatException e) {
                // An int that does not parse means this overload cannot take the arguments, so the
                // scan moves on.
                continue; // another overload
            }
            try {
                Object result = method.invoke(null, args);
                // Void methods print nothing; other methods print their result, with the SDK's
                // objects shown by their fields.
                if (method.getReturnType() != void.class) System.out.println("result " + show(result));
            } catch (InvocationTargetException e) {
                // Runtime exceptions from the SDK are unwrapped so start's loop reports them as a
                // crash; other causes are rethrown wrapped and end the test.
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : e;
            }
            return;
        }
        // Reached only when no method fits the name and argument count.
        System.out.println("no sdk call " + line[1] + " with " + (line.length - 2) + " int, boolean or String arguments");
    }

    private static boolean isCallback(Class<?> type) {
        // Only interfaces in the SDK's callback package get proxies; any other parameter type
        // rules the method out.
        return type.isInterface() && type.getName().startsWith("com.q1.sdk.callback.");
    }

    /** A callback that prints each call it gets: "callback onError 该账号已被注册". */
    private static Object callback(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object's methods are answered here so the proxy can be compared, hashed or printed
            // without being logged. equals compares identity, hashCode gives the identity hash,
            // and toString gives the interface's simple name.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            StringBuilder out = new StringBuilder("callback " + method.getName());
            for (Object arg : args == null ? new Object[0] : args) out.append(' ').append(show(arg));
            System.out.println(out);
            return null;
        });
    }

    /** A value as text; the SDK's own objects (a Q1UserInfo) by their fields. */
    private static String show(Object value) throws IllegalAccessException {
        // Arrays print with Arrays.toString, so SDK objects inside an array are not expanded by
        // field.
        if (value instanceof Object[]) return Arrays.toString((Object[]) value);
        if (value == null || !value.getClass().getName().startsWith("com.q1.sdk.")) return String.valueOf(value);
        StringBuilder out = new StringBuilder();
        // Only the class's own instance fields are listed, not inherited ones. A field holding
        // another SDK object prints with that object's toString.
        for (Field field : value.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            out.append(out.length() == 0 ? "" : " ").append(field.getName()).append('=').append(field.get(value));
        }
        return out.toString();
    }

    /** The first text field inside a compound input such as the SDK's password box. */
    private static View firstText(ViewGroup group) {
        // Depth first in child order; gives null when no EditText is found.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = child instanceof EditText ? child : child instanceof ViewGroup ? firstText((ViewGroup) child) : null;
            if (found != null) return found;
        }
        return null;
    }

    private View find(String name) {
        Activity activity = top();
        // A name made only of digits is used as the id itself. Any other name is looked up as an
        // id resource of the app, then of the android package. If both give 0, there is no view.
        int id = name.matches("\\d+") ? Integer.parseInt(name)
                : activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        if (id == 0) id = activity.getResources().getIdentifier(name, "id", "android");
        Dialog dialog = dialog(top());
        // Looks only inside the top dialog when one is showing.
        return id == 0 ? null : dialog != null ? dialog.findViewById(id) : activity.findViewById(id);
    }

    /**
     * Runs the main looper for about ms, its clock moving as time passes, following the activities
     * the app starts and finishes and creating the surfaces of the video views it shows.
     */
    private void settle(long ms) throws Exception {
        // Looper time advances by the wall-clock time between rounds, so delays the app posts run
        // out about when they would on a device.
        long last = System.currentTimeMillis(), end = last + ms;
        do {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            // At most one started activity is handled per round. One with a component is pushed on
            // top after the current top is paused and stopped; one without a component is only
            // printed.
            Intent next = screens.isEmpty() ? null : shadowOf(top()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                screens.get(screens.size() - 1).pause().stop();
                screens.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup());
            } else if (next != null) {
                System.out.println("intent " + next);
            }
            // A finishing top is popped and destroyed, and the one below is restarted and resumed;
            // at most one screen is popped per round.
            if (!screens.isEmpty() && top().isFinishing()) {
                screens.remove(screens.size() - 1).pause().stop().destroy();
                if (!screens.isEmpty()) screens.get(screens.size() - 1).restart().resume();
            }
            // Runs after every change, so video views on a newly shown screen get their surfaces.
            if (!screens.isEmpty()) createSurfaces(top().getWindow().getDecorView());
            // The short sleep lets the app's background threads run between rounds. The do loop
            // also runs once when ms is 0.
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    private void report() {
        // Prints and drains what the game bridge has been sent since the last report.
        for (String sent : egret != null ? egret.takeSent() : new ArrayList<String>()) {
            System.out.println(sent);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        }
        List<String> got = SdkHosts.requests();
        for (; requests < got.size(); requests++) {
            String request = got.get(requests);
            // Requests over 150 characters are cut to 147 plus "...", so a 200-character request
            // prints as 150 characters.
            System.out.println("host " + (request.length() > 150 ? request.substring(0, 147) + "..." : request));
        }
        if (screens.isEmpty()) {
            System.out.println("app closed");
            return;
        }
        Dialog dialog = dialog(top());
        // A showing dialog replaces the activity's texts in the output.
        StringBuilder out = new StringBuilder(dialog != null ? "dialog:"
                : "screen " + top().getClass().getSimpleName() + ":");
        texts(dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        // Invisible or gone views are skipped together with their whole subtrees.
        if (view.getVisibility() != View.VISIBLE) return;
        String name = "";
        // An id with top byte 0, such as one made by View.generateViewId, is not a resource id, so
        // it prints as a number. find accepts that number for click. Other ids print by their
        // resource entry name.
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) == 0) {
            name = " #" + view.getId();
        } else if (view.getId() != View.NO_ID) {
            name = " #" + view.getResources().getResourceEntryName(view.getId());
        }
        // Text views print only when they have text or are clickable, so an empty button still
        // shows up.
        if (view instanceof TextView && (((TextView) view).length() > 0 || view.isClickable())) {
            out.append(name).append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view instanceof WebView) {
            out.append(name).append(" web ").append(shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof SurfaceView) {
            out.append(name).append(" [video]");
        } else if (view instanceof ProgressBar) {
            out.append(name).append(" [").append(((ProgressBar) view).getProgress()).append("%]");
        } else if (view.isClickable() && !name.isEmpty()) {
            out.append(name);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Creates the surfaces of the video views shown, once each, as the screen would. */
    private void createSurfaces(View view) {
        // surfaces.add comes last, so a view is recorded only once it is shown; the set never
        // shrinks.
        if (view instanceof SurfaceView && view.isShown() && surfaces.add((SurfaceView) view)) {
            createSurface((SurfaceView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            createSurfaces(((ViewGroup) view).getChildAt(i));
        }
    }

    private Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    /**
     * The newest dialog of the activity still showing (a loading spinner shown later may already
     * be gone).
     */
    static Dialog dialog(Activity activity) {
        // Walks from the newest shown dialog back, unwrapping each dialog's context wrappers until
        // it reaches an activity.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (shown.get(i).isShowing() && owner == activity) return shown.get(i);
        }
        return null;
    }

    // Helpers shared with the tests.

    /** Idles the main looper until supplier gives non-null (the app's downloads run on threads). */
    static <T> T await(Supplier<T> supplier) throws InterruptedException {
        // Up to 400 tries 25 ms apart, about 10 s plus idling time, before failing.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = supplier.get();
            if (value != null) return value;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Gives Robolectric's MediaPlayer the trailer as a clip of ms. A file descriptor of an asset is
     * known by its offset in the apk, as each openFd gives a new one.
     */
    static void trailer(int ms) throws Exception {
        // Names every descriptor by its offset, so the clip registered below matches any later
        // openFd of the same asset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "apk@" + offset);
        AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets().openFd("game/resource/trailer.mp4");
        // MediaInfo's second argument is the preparation delay, here 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("apk@" + afd.getStartOffset()), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    /** Answers a permission request of the activity with this result for each permission asked. */
    static void answer(Activity activity, ShadowActivity.IntentForResult ask, int result) {
        String[] asked = ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[asked.length];
        Arrays.fill(results, result);
        // receiveResult matches the request intent to its request code and passes the names and
        // results back to the activity.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** Runs the holder's callbacks of the view's new surface. */
    static void createSurface(SurfaceView view) {
        // The callbacks are copied before the loop, so one that adds or removes holder callbacks
        // while it runs does not disturb the iteration.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(view.getHolder());
        }
    }

    static EgretNativeAndroid egret(Activity main) throws ReflectiveOperationException {
        // The activity passed must be a MainActivity, since its private nativeAndroid field is
        // read.
        Field field = MainActivity.class.getDeclaredField("nativeAndroid");
        field.setAccessible(true);
        return (EgretNativeAndroid) field.get(main);
    }

    @SuppressWarnings("unchecked")
    static List<KxSDKSystemBase> systems() throws ReflectiveOperationException {
        // KxSDKManager keeps its systems in a private list on its Instance; the list returned is
        // that same object.
        Field field = KxSDKManager.class.getDeclaredField("mSystems");
        field.setAccessible(true);
        return (List<KxSDKSystemBase>) field.get(KxSDKManager.Instance);
    }

    /** Writes a zip of one text entry and returns the zip's md5. */
    static String zip(File file, String entry, String text) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        // The md5 is of the whole zip file, written as 32 lowercase hex digits, with %032x keeping
        // leading zeros.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
        return String.format("%032x", new BigInteger(1, md5));
    }

    static void write(File file, String text) throws Exception {
        // Missing parent folders are created first.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Deletes depth first, since a folder can be deleted only once empty; failed deletions are
     * ignored.
     */
    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
