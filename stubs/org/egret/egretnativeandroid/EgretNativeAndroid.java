// Stand-in for the Egret Native Android runtime (an engine with native libraries, not rebuilt).
// It renders nothing: it keeps the interfaces the host registers, so that the host side can call
// one by name as the game's JavaScript would (callFromGame), and keeps what the app sends to the
// game through callExternalInterface and its calls of exitGame, pause and resume, so that they can
// be read and printed (sent).
package org.egret.egretnativeandroid;

import android.content.Context;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
        public String preloadPath;
    }

    public final Config config = new Config();
    private final FrameLayout rootLayout;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final List<String> sent = new ArrayList<>();
    private String url;

    public EgretNativeAndroid(Context context) {
        rootLayout = new FrameLayout(context);
    }

    public boolean checkGlEsVersion() {
        return true;
    }

    public boolean initialize(String url) {
        this.url = url;
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String value) {
        record(name + " " + value);
    }

    public void exitGame() {
        record("exitGame");
    }

    public void pause() {
        record("pause");
    }

    public void resume() {
        record("resume");
    }

    private void record(String line) {
        synchronized (sent) {
            sent.add(line);
        }
    }

    /** Calls a registered interface by name, as the game's JavaScript would; false if none. */
    public boolean callFromGame(String name, String message) {
        INativePlayer.INativeInterface callback = interfaces.get(name);
        if (callback == null) {
            return false;
        }
        callback.callback(message);
        return true;
    }

    /**
     * What the app sent to the game so far, as "name value" lines, and "exitGame", "pause" and
     * "resume" for those calls; the list is emptied.
     */
    public List<String> takeSent() {
        synchronized (sent) {
            List<String> copy = new ArrayList<>(sent);
            sent.clear();
            return copy;
        }
    }

    public String getUrl() {
        return url;
    }
}
