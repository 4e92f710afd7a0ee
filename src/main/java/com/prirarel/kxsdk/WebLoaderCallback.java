/*
 * Receives a download's outcome: the file, a failure message, or byte progress.
 */
package com.prirarel.kxsdk;

import java.io.File;

public interface WebLoaderCallback {
    void onSucceed(File filepath);

    void onFailure(String message);

    void onProgress(int cur, int len);
}
