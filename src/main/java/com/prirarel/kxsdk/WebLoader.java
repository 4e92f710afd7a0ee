/*
 * Downloads one URL to a local file on a new thread and reports back through WebLoaderCallback.
 * load stores the URL, target and callback in fields and starts a thread that runs run(). run()
 * streams the body in 4096-byte chunks with a progress call after each chunk, closes the streams
 * and then reports success or failure. Only an HTTP 200 response counts as downloaded, and every
 * callback runs on that worker thread.
 */
package com.prirarel.kxsdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 用于从指定URL下载文件
 */
public class WebLoader implements Runnable {

    private static final String TAG = "WebLoader";

    private String mUrl;
    private String mTarget;
    private WebLoaderCallback mCallback;
    
    public void load(String url, String target, WebLoaderCallback callback) {
        mUrl = url;
        mTarget = target;
        mCallback = callback;

        // The thread reads these fields when it runs, so a second load on the same instance before
        // then can change the first download.
        new Thread(this).start();
    }

    @Override
    public void run() {
        File filepath = new File(mTarget);

        HttpURLConnection connection = null;
        FileOutputStream os = null;
        InputStream is = null;
        boolean downloaded = false;
        Logcat.d(TAG, "load url=" + mUrl);

        // noinspection TryFinallyCanBeTryWithResources
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
                // Append is false, so an existing file at the target is overwritten from the
                // start.
                os = new FileOutputStream(filepath, false);

                byte[] bts = new byte[4096];
                int n;
                int len = connection.getContentLength();
                int cur = 0;
                while ((n = is.read(bts)) != -1) {
                    os.write(bts, 0, n);
                    cur += n;
                    if (mCallback != null) {
                        mCallback.onProgress(cur, len);
                    }
                }
                downloaded = true;
            }
            Logcat.d(TAG, "connection: code=" + code);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }

                if (is != null) {
                    is.close();
                }

                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mCallback != null) {
                    mCallback.onFailure(e.toString());
                }
                // A failure while closing reports onFailure and returns, so onSucceed is skipped
                // even if every byte was written.
                return;
            }
        }

        if (downloaded) {
            if (mCallback != null) {
                mCallback.onSucceed(filepath);
            }
        } else {
            if (mCallback != null) {
                mCallback.onFailure("下载失败");
            }
        }
    }
}
