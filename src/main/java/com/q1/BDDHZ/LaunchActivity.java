/*
 * Keeps a locally cached copy of a web game up to date before opening MainActivity. Once storage
 * permission is available, it loads the bundled filelist.json as the local manifest and fetches
 * the remote list into a temp file. When the remote version is higher, every asset that is missing
 * locally or has a different value is downloaded in turn, unzipped, and recorded in the local
 * manifest. A main-looper Handler takes code 1 (fetch the list), 2 (launch the game) and 3
 * (progress). Failures show a retry dialog that resumes the failed stage.
 */
package com.q1.BDDHZ;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;

import com.prirarel.kxsdk.AssetManifest;
import com.prirarel.kxsdk.FileUtils;
import com.prirarel.kxsdk.Logcat;
import com.prirarel.kxsdk.WebLoader;
import com.prirarel.kxsdk.WebLoaderCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LaunchActivity extends Activity {

    private final String TAG = "LaunchActivity";

    /* 需要修改成游戏地址 */
    private final String gameUrl = "http://tool.egret-labs.org/Weiduan/game/index.html";

    /* 权限检查需要 */
    private static String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 111;

    /* 游戏文件列表名称 */
    private final String FILE_LIST_NAME = "filelist.json";
    private final String FILE_LIST_TEMP_NAME = "filelist.temp.json";

    /* 本地游戏配置 */
    private AssetManifest mLocalManifest = new AssetManifest();

    /* 外部游戏配置 */
    private AssetManifest mRemoteManifest = new AssetManifest();

    /* 下载文件列表 */
    private List<String> mDownloadList = new ArrayList<>();

    private String mRemoteUrl = "";

    private ProgressBar mProgressBar;

    /**
     * Bound to the main looper so that progress updates and the game launch, posted from WebLoader
     * threads, run on the UI thread.
     */
    private Handler mHandler;

    /* 预加载地址 */
    private String mPreloadPath = "/sdcard/egretGame/";

    /* 游戏预加载存储地址 */
    private String mStoragePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        String packName = LaunchActivity.getPackageName(this);
        if (packName != null && packName != "") {
            this.mPreloadPath = "/sdcard/" + packName + "/";
        }

        Logcat.d(TAG, "mPreloadPath: " + mPreloadPath);
        // The cache directory mirrors the folder of the game URL under the preload root; see
        // getFileDirByUrl for how the URL is turned into a path.
        mStoragePath = mPreloadPath + getFileDirByUrl(gameUrl);
        Logcat.d(TAG, "mStoragePath: " + mStoragePath);

        // Update files sit beside the page: .../g/index.html becomes .../g/update, and the list
        // and asset paths are appended to that.
        mRemoteUrl = gameUrl.replace("index.html", "update");
        Logcat.d(TAG, "mRemoteUrl=" + mRemoteUrl);

        mProgressBar = findViewById(R.id.progressBar);
        mProgressBar.setProgress(0);

        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    if (msg.what == 1) {
                        // 下载游戏文件列表
                        downloadFilelist(mRemoteUrl, mStoragePath);
                    } else if (msg.what == 2) {
                        // 启动游戏
                        Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                        intent.putExtra("preloadPath", mPreloadPath);
                        intent.putExtra("gameUrl", gameUrl);
                        startActivity(intent);
                    } else if (msg.what == 3) {
                        // 设置下载进度条
                        float f = (float) msg.arg1 / msg.arg2;
                        // arg1 and arg2 arrive in kilobytes from setProgressBar, so 500 of 1000
                        // gives 0.5 and a bar value of 50.
                        mProgressBar.setProgress((int) (f * 100));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // When permission still has to be requested, loading waits for onRequestPermissionsResult
        // instead.
        if (tryRequestPermissions()) {
            preloadGame();
        }
    }

    /**
     * Reached through handler code 1 or the retry dialog; the list's callbacks then run on the
     * WebLoader thread, and that thread also starts downloadGameRes.
     */
    private void downloadFilelist(String remoteUrl, String saveDir) {
        // 远程下载
        File localFile = new File(saveDir + "/" + FILE_LIST_NAME);

        AssetManifest localFileManifest = new AssetManifest();
        localFileManifest.load(localFile);

        Logcat.d(TAG, "内部版本号：" + mLocalManifest.version());
        Logcat.d(TAG, "外部版本号：" + localFileManifest.version());

        // If the saved list is newer than the bundled one, it replaces mLocalManifest, so the
        // entries it records count as present. If it is older, saveDir goes through
        // FileUtils.deleteDirs, and the mkdirs below recreates it if it is gone. Equal versions
        // keep the bundled manifest.
        if (localFile.exists()) {
            if (localFileManifest.version() > mLocalManifest.version()) {
                mLocalManifest = localFileManifest;
            } else if (localFileManifest.version() < mLocalManifest.version()) {
                Logcat.d(TAG, "内部版本比外部版本大,删除旧资源：" + mLocalManifest.version() + "/" + localFileManifest.version());
                FileUtils.deleteDirs(saveDir);
            }
        }

        File dest = new File(saveDir);
        if (!dest.exists()) {
            dest.mkdirs();
        }

        // Adding the current time as a query value makes each list request URL distinct; asset
        // requests use the file's stored value instead.
        final String fileListUrl = remoteUrl + "/" + FILE_LIST_NAME + "?v=" + System.currentTimeMillis();
        final String targetFile = saveDir + "/" + FILE_LIST_TEMP_NAME;

        new WebLoader().load(fileListUrl, targetFile, new WebLoaderCallback() {
            @Override
            public void onProgress(int cur, int len) {
            }

            @Override
            public void onSucceed(File filepath) {
                Logcat.d(TAG, "downloadFilelist.onSucceed: ");

                // 读取远程版本文件
                mRemoteManifest.load(filepath);

                // 版本号比较
                String msg = "版本比较: localVer=" + mLocalManifest.version() + " remoteVer=" + mRemoteManifest.version();
                Logcat.d(TAG, msg);

                // Only a strictly higher remote version triggers downloads; an equal or lower one
                // goes straight to the game.
                if (mLocalManifest.version() < mRemoteManifest.version()) {
                    // 自动下载更新
                    // 获取需要下载的文件列表
                    mDownloadList.clear();
                    Map<String, String> map = mRemoteManifest.assets();
                    String md5;
                    for (String path : map.keySet()) {
                        md5 = map.get(path);
                        // A path is queued when the local manifest lacks it or holds a different
                        // value for it; matching entries are skipped.
                        if (mLocalManifest.containsKey(path)) {
                            if (md5.equals(mLocalManifest.get(path))) {
                                continue;
                            }
                        }

                        mDownloadList.add(path);
                    }

                    // 下载文件列表
                    downloadGameRes(remoteUrl, saveDir);
                } else {
                    // 本地版本不低于远程版本，跳过下载步骤
                    preloadSucceed();
                }
            }

            @Override
            public void onFailure(String message) {
                Logcat.d(TAG, "downloadFilelist.onFailure: " + message);
                // State 0 makes the dialog's retry fetch the file list again.
                showMessage(0);
            }
        });
    }

    /**
     * Fetches only the head of the queue, and only a successful fetch removes it and recurses.
     * Files therefore arrive one at a time in list order, and a failure leaves the failed path at
     * the head for the retry to resume.
     */
    private void downloadGameRes(String remoteUrl, String saveDir) {
        if (mDownloadList.size() > 0) {
            final String key = mDownloadList.get(0);
            final String md5 = mRemoteManifest.get(key);
            Logcat.d(TAG, "下载: " + key);

            final String fileUrl = remoteUrl + "/" + key + "?v=" + md5;
            final String targetFile = saveDir + "/" + key;

            // Canonical paths catch keys such as ../x that would resolve outside saveDir; those
            // are dropped from the queue without being fetched or recorded.
            if (!isInsideDir(new File(saveDir), new File(targetFile))) {
                Logcat.d(TAG, "跳过: " + key);
                mDownloadList.remove(0);
                downloadGameRes(remoteUrl, saveDir);
                return;
            }

            new WebLoader().load(fileUrl, targetFile, new WebLoaderCallback() {
                @Override
                public void onProgress(int cur, int len) {
                    setProgressBar(cur, len);
                }

                @Override
                public void onSucceed(File filepath) {
                    Logcat.d(TAG, "downloadGameRes.onSucceed: " + filepath.toString());
                    // 解析zip
                    FileUtils.unzip(filepath);
                    // The fetched entry was just unpacked as a zip archive by FileUtils.unzip, so
                    // the archive file itself is removed.
                    filepath.delete();

                    try {
                        // The entry and a saved copy of the manifest are updated after each file,
                        // while the version number is raised only once the whole queue has
                        // finished.
                        mLocalManifest.put(key, md5);
                        mLocalManifest.save(saveDir + "/" + FILE_LIST_NAME);
                    } catch (Exception e) {
                        Logcat.d(TAG, "filelist.json => 保存失败");
                        e.printStackTrace();
                    }

                    // 下载下一个
                    mDownloadList.remove(0);
                    downloadGameRes(remoteUrl, saveDir);
                }

                @Override
                public void onFailure(String message) {
                    Logcat.d(TAG, "downloadGameRes.onFailure: " + message);
                    // State 1 makes the retry call downloadGameRes again, restarting at the path
                    // that failed.
                    showMessage(1);
                }
            });
        } else {
            // 下载成功
            mLocalManifest.setVersion(mRemoteManifest.version());
            // The saved list reports the remote version only after every queued path has been
            // downloaded or skipped.
            mLocalManifest.save(saveDir + "/" + FILE_LIST_NAME);

            preloadSucceed();
        }
    }

    /**
     * The separator added to the base keeps a sibling such as /a/bc from matching /a/b; a path
     * that cannot be canonicalised counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sizes are divided down to kilobytes before being narrowed to int message arguments: 512000
     * of 1024000 bytes becomes 500 and 1000.
     */
    private void setProgressBar(long current, long length) {
        Message msg = mHandler.obtainMessage();
        msg.what = 3;
        msg.arg1 = (int) (current / 1024);
        msg.arg2 = (int) (length / 1024);
        msg.sendToTarget();
    }

    private void preloadFailure() {
        Logcat.d(TAG, "preloadFailure");

        Message msg = mHandler.obtainMessage();
        msg.what = 1;
        msg.sendToTarget();
    }

    /**
     * Posted rather than handled directly because it is called on download threads, while the
     * handler starts MainActivity on the main thread.
     */
    private void preloadSucceed() {
        Logcat.d(TAG, "preloadSucceed");

        Message msg = mHandler.obtainMessage();
        msg.what = 2;
        msg.sendToTarget();
    }

    private void preloadGame() {
        Logcat.d(TAG, "preloadGame");
        // 内置的配置文件
        JSONObject bundledFileList = FileUtils.readAssetJson(FILE_LIST_NAME, this);
        if (bundledFileList != null) {
            mLocalManifest.load(bundledFileList);
        }

        Message msg = mHandler.obtainMessage();
        msg.what = 1;
        msg.sendToTarget();
    }

    /**
     * Returns true when loading can start right away: below Android M, or when write access is
     * already granted. Otherwise it sends the request and returns false.
     */
    private boolean tryRequestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(permissions, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty results mean the request was interrupted: it counts as cancelled, not answered.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                preloadGame();
            } else if (shouldShowRequestPermissionRationale(permissions[0])) {
                // If the system says a rationale may be shown, the request is repeated; otherwise
                // the activity finishes.
                this.tryRequestPermissions();
            } else {
                finish();
            }
        }
    }

    /**
     * Builds the dialog through runOnUiThread because download threads call this; retry reruns the
     * stage named by state, and exit ends the whole process.
     */
    private void showMessage(final int state) {
        runOnUiThread(() -> new AlertDialog.Builder(this)
                .setTitle("连接失败")
                .setMessage("请检测网络再重试？")
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (state == 0) {
                            downloadFilelist(mRemoteUrl, mStoragePath);
                        } else {
                            downloadGameRes(mRemoteUrl, mStoragePath);
                        }
                    }
                }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.exit(0);
            }
        }).show());
    }

    private static String getFileDirByUrl(String url) {
        String path = url.substring(0, url.lastIndexOf('/') + 1);
        path = path.replaceFirst("://", "/");
        path = path.replace(":", "#0A");
        return path;
    }

    /**
     * Removes one trailing copy of str if present: trimend("a/b/", "/") gives "a/b", and a url
     * without that ending is returned unchanged.
     */
    public static String trimend(String url, String str) {
        if (url.endsWith(str)) {
            url = url.substring(0, url.length() - str.length());
        }
        return url;
    }

    /**
     * 获取包名
     */
    public static synchronized String getPackageName(Context ctx) {
        // Any failure in the lookup returns null, and onCreate then keeps the default preload
        // path.
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
