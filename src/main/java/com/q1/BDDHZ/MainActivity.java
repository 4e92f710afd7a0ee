/*
 * Hosts an Egret native game view and bridges it to KxSDKManager. onCreate configures the runtime
 * and registers named script-to-native interfaces. It then loads the game URL from the launching
 * Intent or a built-in default, and lays a launch overlay with a progress bar over the game view.
 * After that, script calls drive the screen: progress messages fill the overlay, gameStartEnd
 * hides it, and playVideo, stopVideo and removeBtn manage a trailer surface and its button.
 * Messages go in through sendToNative and come back through sendToJS, and lifecycle, result and
 * back-key events are passed on to the runtime and the SDK.
 */
package com.q1.BDDHZ;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarel.kxsdk.KxSDKManager;
import com.prirarel.kxsdk.Logcat;
import com.prirarel.kxsdk.MessageCallback;
import com.prirarel.kxsdk.PlayVideoCtrl;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MainActivity extends Activity {
    private final String TAG = "MainActivity";
    private EgretNativeAndroid nativeAndroid;
    private View mLaunchView = null;
    private ProgressBar mProgressBar = null;
    private TextView mProgressText =null;
    /**
     * playVideoCtrl, _skipBtn and _surfaceView hold only the most recent objects made by playVideo
     * and stay null until it first runs, which is why stopVideo and removeBtn check for null.
     */
    private PlayVideoCtrl playVideoCtrl;
    private Button _skipBtn;
    private SurfaceView _surfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KxSDKManager.Instance.init(getApplication());

        nativeAndroid = new EgretNativeAndroid(this);
        // Without OpenGL ES 2.0 the activity returns before any content view is set, but
        // nativeAndroid stays assigned, so onPause and onResume still call into it.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        /**
         * config your custom egret property here.
         */
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;

        /**
         * 设置全局沉浸式模式
         *
         * set global immersive mode.
         */
        nativeAndroid.config.immersiveMode = true;
        nativeAndroid.config.useCutout = false;

        // The handlers are registered before initialize loads the game URL below, so they already
        // exist when the page's scripts start calling them.
        this.setExternalInterfaces();

        //init sdk
        initSDK();

        // Both extras are optional; without preloadPath the config keeps its existing preload
        // path, and without gameUrl the built-in address below is loaded.
        String preloadPath = getIntent().getStringExtra("preloadPath");
        if (preloadPath != null) {
            nativeAndroid.config.preloadPath = preloadPath;
        }
        String gameUrl = getIntent().getStringExtra("gameUrl");
        // On failure startGame never runs, so mLaunchView, mProgressBar and mProgressText stay null
        // and the progress and hide callbacks fall through their null checks.
        if (!nativeAndroid.initialize(gameUrl != null ? gameUrl : "http://h5.game.example/h5/release/mobile.html")) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        //不息屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The runtime's root layout becomes the content view first, so the views later added with
        // addContentView, such as the launch overlay, the video surface and the button, are
        // stacked above it.
        this.setContentView(nativeAndroid.getRootFrameLayout());
        this.startGame();
    }

    private void setExternalInterfaces(){
        // Both error channels go straight to KxSDKManager, runtime errors to handleError and
        // script errors to handleJsError.
        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){
                KxSDKManager.Instance.handleError(message);
            }
        });
        nativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface(){
            @Override
            public void callback( String msg ){
                KxSDKManager.Instance.handleJsError(msg);
            }
        });
    }
    private void initSDK(){
        // Raw script messages go to KxSDKManager.handleMessage, and the SDK's replies come back
        // through the MessageCallback set below, which forwards them to the script's sendToJS
        // interface.
        nativeAndroid.setExternalInterface("sendToNative",new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){
                KxSDKManager.Instance.handleMessage(message);
            }
        });
        // gameStartEnd, playVideo, stopVideo and removeBtn ignore their string argument and only
        // trigger the matching activity method.
        nativeAndroid.setExternalInterface("gameStartEnd", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                Logcat.d(TAG, "callback: gameStartEnd");
                gameStartEnd();
            }
        });
        nativeAndroid.setExternalInterface("playVideo", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                Logcat.d(TAG, "callback: playVideo");
                playVideo();
            }
        });
        nativeAndroid.setExternalInterface("stopVideo", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                Logcat.d(TAG, "callback: stopVideo");
                stopVideo();
            }
        });
        nativeAndroid.setExternalInterface("removeBtn", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                removeBtn();
            }
        });
        nativeAndroid.setExternalInterface("sendToAndroid", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){
                Logcat.d("sendToAndroid", message);
                // The message must split on '|' into exactly two parts, text then an int
                // percentage: "Loading|45" sets the text to Loading and the bar to 45. "Loading|"
                // yields one part because split drops trailing empty strings, and "a|b|c" yields
                // three, so both are ignored.
                String[] strings= message.split("\\|");
                if(strings !=null && strings.length == 2){
                    // A second part that is not a base-10 int makes parseInt throw
                    // NumberFormatException, which is not caught here.
                    int value = Integer.parseInt( strings[1]);
                    if(mProgressBar != null) {
                        mProgressBar.setProgress(value);
                    }
                    if(mProgressText !=null){
                        mProgressText.setText(strings[0]);
                    }
                }
            }
        });
        KxSDKManager.Instance.setCallback(new MessageCallback() {
            @Override
            public void handleMessage(String message) {
                nativeAndroid.callExternalInterface("sendToJS",message);
            }
        });
        KxSDKManager.Instance.onCreate(this);
    }

    /**
     * Inflates the launch layout, resets its bar to 0 and adds it over the game view at
     * wrap-content size; a second call would add another overlay and repoint the fields to it.
     */
    public void startGame(){
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(this);
        mLaunchView = inflater.inflate(R.layout.activity_launch,null);
        mProgressBar = mLaunchView.findViewById(R.id.progressBar);
        mProgressBar.setProgress(0);
        mProgressText = mLaunchView.findViewById(R.id.progressText);
        addContentView(mLaunchView,layoutParams);
    }
    /**
     * The overlay is set to GONE rather than removed, so later progress messages still update its
     * views but nothing shows.
     */
    public void gameStartEnd(){
       if(mLaunchView!=null){
            mLaunchView.setVisibility(View.GONE);
       }
    }
    /**
     * Each call creates a new controller, surface view and button and overwrites the fields, so
     * stopVideo and removeBtn reach only the latest set. The surface is put on top of the window
     * so the video draws above the game's surface.
     */
    public void playVideo(){
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.FILL;
        playVideoCtrl = new PlayVideoCtrl();
        _surfaceView= new SurfaceView(this);
        _surfaceView.setZOrderOnTop(true);
        _surfaceView.setZOrderMediaOverlay(true);
        addContentView(_surfaceView, layoutParams);

        // If the trailer asset cannot be opened or the video cannot be created, the stack trace is
        // printed and execution goes on, so the surface stays added and the button is still
        // created.
        try {
            AssetManager assetManager = this.getAssets();
            AssetFileDescriptor afd = assetManager.openFd("game/resource/trailer.mp4");
            playVideoCtrl.createVideo(_surfaceView,afd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        createBtn();

    }

    /**
     * The button is placed by its left margin, the display width minus 300 pixels; on a
     * 1080-pixel-wide display it starts at x = 780.
     */
    public void createBtn(){
        // 创建布局控件
        _skipBtn = new Button(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        Point displaySize = new Point();
        ((WindowManager)this.getSystemService(this.WINDOW_SERVICE)).getDefaultDisplay().getSize(displaySize); //获取分辨率
        params.leftMargin = displaySize.x - 300;
        setBtnAttribute(_skipBtn, "跳过", 1, 20);
        _skipBtn.bringToFront();//置顶，防遮挡
        // 将控件添加到Activity中或者布局中
        addContentView(_skipBtn, params);
    }

    /**
     * 设置控件属性
     */
    private void setBtnAttribute(Button btn, String text, int id, int bottomMargin) {

        // A null button gets no style, text, id or click handler.
        if (null == btn)
            return;
        btn.setBackgroundColor(Color.YELLOW); // 设置按钮的背景矩形的默认颜色
        btn.setPadding(0, 0, 70, 0); // 设置控件中间文字的右边距
        btn.setGravity(Gravity.CENTER_VERTICAL| Gravity.RIGHT);
        btn.setTextColor(0xffffec9e);
        btn.setTextSize(18);
        // setTextAlignment exists only from API 17, hence the version check; older devices rely on
        // the gravity set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            btn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        btn.setId(id);
        btn.setText(text);
        btn.setBackgroundResource(R.drawable.smallbtn);
        btn.setWidth(122); // 宽度
        btn.setHeight(28); // 长度

        // A click stops playback but leaves the button on screen; it is hidden only when the
        // script calls removeBtn.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVideo();
            }
        });
    }
    public void removeBtn(){
        if(_skipBtn != null){
            _skipBtn.setVisibility(View.GONE);
        }
    }
    /**
     * Reached from the script's stopVideo interface and from the button; before any playVideo call
     * the controller is null and nothing happens.
     */
    public void stopVideo(){
        if(playVideoCtrl != null){
            playVideoCtrl.stop();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        KxSDKManager.Instance.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KxSDKManager.Instance.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // exitGame is asked to end the game, and the key still goes on to super.onKeyDown, so the
        // default back handling is not suppressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            nativeAndroid.exitGame();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        nativeAndroid.pause();
        KxSDKManager.Instance.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();
        KxSDKManager.Instance.onResume();
    }
}
