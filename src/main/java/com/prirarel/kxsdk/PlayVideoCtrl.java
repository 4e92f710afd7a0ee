/*
 * Plays an asset clip on a SurfaceView. createVideo builds a MediaPlayer with its data source, but
 * prepare and start wait until the view's surface is created. stop releases the player and hides
 * the view. Both fields are shared between these methods and the listeners, which may fire later.
 * Playback completion calls stop, and because stop nulls mPlayer, a surface created after stop
 * does nothing.
 */
package com.prirarel.kxsdk;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * 在SurfaceView上播放视频（片头）
 */
public class PlayVideoCtrl {
    private static final String TAG = "PlayVideoCtrl";

    /**
     * Null before createVideo and after stop; surfaceCreated checks it so a late surface callback
     * is ignored.
     */
    private MediaPlayer mPlayer;
    private SurfaceView mSurfaceView;

    /**
     * Plays the clip on the view's surface once the surface exists.
     */
    public void createVideo(SurfaceView surfaceView, final AssetFileDescriptor afd) throws Exception {
        mSurfaceView = surfaceView;
        mPlayer = new MediaPlayer();
        mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mPlayer == null) return;
                try {
                    mPlayer.setDisplay(holder);
                    // prepare must come after setDisplay and before start; it blocks the thread
                    // delivering the surface callback until ready.
                    mPlayer.prepare();
                    mPlayer.start();
                } catch (Exception e) {
                    Logcat.e(TAG, e.toString());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    /**
     * Stops and releases the player and hides the surface; safe to call again.
     */
    public void stop() {
        if (mPlayer != null) {
            try {
                // stop throws IllegalStateException when the player was never prepared, e.g. if
                // surfaceCreated failed; release still runs after the log.
                mPlayer.stop();
            } catch (IllegalStateException e) {
                Logcat.d(TAG, "stop: " + e);
            }
            mPlayer.release();
            mPlayer = null;
        }
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(View.GONE);
        }
    }
}
