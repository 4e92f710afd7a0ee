// Stand-in for the Egret Native Android runtime's player interface (an engine, not rebuilt):
// only the callback type that the host activity implements.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
