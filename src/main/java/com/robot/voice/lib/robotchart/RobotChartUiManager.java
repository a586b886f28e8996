/*
 * Shows the robot chat web page in a WebView placed in its own window through a WindowHolder, and
 * decides where the links it opens go. A process-wide singleton keeps the activity and ImRobotLib
 * handed to it by imRobotChartUi or intoRobotChartUi. goRobotView then builds the WebView on first
 * use, exposes a JavaScript bridge, installs the two inner clients and loads a URL carrying app
 * and device parameters. Links to the chat site's scheme, host and port stay in that WebView;
 * other links go to a lazily created SimpleBrowser, and JumpParam requests may leave for an
 * external browser. quitRobotChartUi and release take the views down so the next goRobotView
 * starts fresh.
 */
package com.robot.voice.lib.robotchart;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.robot.voice.lib.ImRobotLib;
import com.robot.voice.lib.config.UrlBuilder;
import com.robot.voice.lib.model.JumpParam;
import com.robot.voice.lib.utils.MLog;
import com.robot.voice.lib.utils.UUIDGenerator;
import com.robot.voice.lib.utils.VersionTools;
import com.robot.voice.lib.utils.network.TelephonyUtil;
import com.robot.voice.lib.view.WebviewHolder;
import com.robot.voice.lib.view.WindowHolder;

public class RobotChartUiManager {

    /**
     * One bridge object serves every WebView this manager builds: config is called only when a new
     * WebView is created, and release only when that WebView is taken down.
     */
    private RobotChartJsInterfaces robotChartJsInterfaces = new RobotChartJsInterfaces();

    /**
     * Set only while page video is full screen; the chrome client reads it to tell whether a
     * custom view is already showing.
     */
    View fullScreenView;
    /**
     * Called in onHideCustomView so the WebView learns that its full-screen view has gone.
     */
    WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * A null webviewHolder is what makes goRobotView build a new WebView and call init on the
     * window holder again.
     */
    WebviewHolder webviewHolder;
    WindowHolder windowHolder;
    private SimpleBrowser simpleBrowser;

    private Activity mActivity;
    private ImRobotLib voiceLib;

    private static volatile RobotChartUiManager instance = null;

    /**
     * Double-checked locking on a volatile field: the second null test inside the lock stops two
     * threads from each building an instance.
     */
    public static RobotChartUiManager getInstance() {
        if (instance == null) {
            synchronized (RobotChartUiManager.class) {
                if (instance == null) {
                    instance = new RobotChartUiManager();
                }
            }
        }
        return instance;
    }

    // 释放RobotChart相关内存
    public void ReleaseRobotChartUi() {
        // Clears only the stored references; any view already added to the window stays there
        // until quitRobotChartUi.
        voiceLib = null;
        mActivity = null;
    }

    // 进入机器人对话缓存聊天窗口
    public int goRobotView() {
        // Returns -1 without touching any view when no activity or library has been supplied,
        // otherwise 0.
        int ret = -1;
        if (mActivity == null || voiceLib == null) {
            return ret;
        }

        if (webviewHolder == null) {
            // 进入机器人对话区
            MLog.i("intoRobotChar");

            webviewHolder = new WebviewHolder(mActivity);
            webviewHolder.init(null);

            // The page reaches the bridge as the JavaScript object voiceLibRobotChartV1, which is
            // added before loadUrl below so the first page can see it.
            webviewHolder.getWebView().addJavascriptInterface(robotChartJsInterfaces, "voiceLibRobotChartV1");
            robotChartJsInterfaces.config(webviewHolder.getWebView(), voiceLib, this);

            // A leftover WindowHolder is reused, but init runs again with the current activity.
            if (windowHolder == null) {
                windowHolder = new WindowHolder();
            }
            windowHolder.init(mActivity);
        }


        // An existing WebView is reused here: it is added to the window again and the URL below is
        // reloaded.
        windowHolder.addView(webviewHolder.getWebView(), null);

        // The listener does not check the key action, so the down and up events of one back press
        // can both reach it; a second quitRobotChartUi finds webviewHolder null and only clears
        // mActivity again.
        webviewHolder.getWebView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        MLog.i("webview on key back");
                        quitRobotChartUi();
                        return true;
                }
                return false;
            }
        });

        webviewHolder.getWebView().setWebChromeClient(new RobotWebChromeClient());
        webviewHolder.getWebView().setWebViewClient(new RobotWebViewClient());

        webviewHolder.getWebView().loadUrl(buildUrl());


        ret = 0;

        return ret;
    }

    /**
     * Appends seven query parameters to the base chat URL, in the order appid, uuid, appversion,
     * ostype, vendor, model, osversion, with each value used as returned; since '?' is always
     * added, the base is expected to carry no query of its own.
     */
    private String buildUrl() {
        /*
         * appid       appid字符串
         * uuid        该用户在app内的唯一标识号
         * appversion  客户端版本号
         * ostype      终端的系统类型
         * vendor      手机终端的生产厂商
         * model       手机终端的型号
         * osversion   手机终端的系统版本号
         *
         * */
        StringBuilder url = new StringBuilder(UrlBuilder.getInstance().getRobotChartWebviewUrl());

        url.append("?").append("appid=").append(ImRobotLib.getInstance().getAppId());
        url.append("&uuid=").append(UUIDGenerator.getUUID(mActivity));
        url.append("&appversion=").append(VersionTools.getAppVersion(mActivity));
        url.append("&ostype=").append(TelephonyUtil.getOsType());
        url.append("&vendor=").append(TelephonyUtil.getManufacturer());
        url.append("&model=").append(TelephonyUtil.getTelephonyModel());
        url.append("&osversion=").append(TelephonyUtil.getSystemVersionName());

        MLog.i("url : " + url.toString());

        return url.toString();
    }

    /**
     * Path and query are ignored: a target with the same scheme and host but another path matches.
     * Uri.getPort gives -1 when no port is written, so an explicit default port does not match an
     * omitted one.
     */
    private boolean isRobotChartUrl(String url) {
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(UrlBuilder.getInstance().getRobotChartWebviewUrl());
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    /**
     * Unlike intoRobotChartUi, this stores the pair and opens the chat view at once.
     */
    public void imRobotChartUi(Activity activity, ImRobotLib imRobotLibSDK) {
        mActivity = activity;
        voiceLib = imRobotLibSDK;
        goRobotView();
    }

    /**
     * Skip type "1" opens the in-app browser, "2" an external browser, and any other value does
     * nothing.
     */
    public void intoBrowser(JumpParam jumpParam) {
        if (jumpParam == null || TextUtils.isEmpty(jumpParam.getUrl())) {
            MLog.i("jumpParam is empty");
            return;
        } else if ("1".equals(jumpParam.getSkipType())) {
            intoBrowser(jumpParam.getUrl());
        } else if ("2".equals(jumpParam.getSkipType())) {
            Uri uri = Uri.parse(jumpParam.getUrl());

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            // 使用android自带浏览器打开
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");

            if (mActivity != null) {
                try {
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException ae) {

                    ae.printStackTrace();
                    MLog.e("ActivityNotFoundException e", ae);

                    // The fallback lets the system pick any browsable activity that handles
                    // text/html for the URI.
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "text/html");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);

                    try {
                        mActivity.startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    public void intoBrowser(String url) {
        // The browser is built with whatever activity is stored at first use and kept until
        // quitBrowser.
        if (simpleBrowser == null) {
            simpleBrowser = new SimpleBrowser(mActivity);
        }

        simpleBrowser.intoBrowser(url);
    }

    // 进入机器人对话区
    public void intoRobotChartUi(
            Activity activity,
            ImRobotLib imRobotLibSDK) {
        // Only stores the pair; nothing is shown until goRobotView is called.
        mActivity = activity;
        voiceLib = imRobotLibSDK;
    }

    public void quitBrowser() {
        // Nulling the field lets the next intoBrowser build a new browser.
        if (simpleBrowser != null) {
            simpleBrowser.quitBrowser();
            simpleBrowser = null;
        }
    }


    public void quitRobotChartUi() {
        quitBrowser();

        // The bridge and holder are released before the WebView is removed from the window, and
        // both holders are then dropped so goRobotView rebuilds them.
        if (webviewHolder != null) {
            MLog.i("quitRobotChartUi");
            robotChartJsInterfaces.release();

            webviewHolder.release();

            windowHolder.removeView(webviewHolder.getWebView());
            webviewHolder = null;
            windowHolder = null;
        }
        // With the activity cleared, goRobotView returns -1 until a new activity is supplied.
        mActivity = null;
    }


    public void release() {
        // quitRobotChartUi calls quitBrowser again, but the second call sees a null browser and
        // does nothing.
        quitBrowser();

        quitRobotChartUi();

        windowHolder = null;
        fullScreenView = null;
    }

    class RobotWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

            MLog.i("onPageFinished : " + url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                MLog.i("onReceivedError : " + error.getDescription());
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The page load is cancelled on any certificate error rather than continued.
            MLog.i("onReceivedSslError : " + error.getPrimaryError());
            // 证书出错，取消加载
            handler.cancel();
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Always returns true so the WebView never follows a link by itself: same-site URLs are
         * loaded explicitly with loadUrl and all others go to the in-app browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            MLog.i("shouldOverrideUrlLoading");
            // 机器人对话站点的网页直接在原 WebView 中加载，其他网页在内置浏览器中打开，不启动外部浏览器。
            String url;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lollipop or newer
                MLog.i("shouldOverrideUrlLoading 1 : " + request.getUrl().toString());
                url = request.getUrl().toString();
            } else {
                //Older
                MLog.i("shouldOverrideUrlLoading 2 : " + request.toString());
                url = request.toString();
            }
            if (isRobotChartUrl(url)) {
                view.loadUrl(url);
            } else {
                intoBrowser(url);
            }
            return true;
        }
    }

    /**
     * Handles page requests for full-screen video by showing the supplied view in the same window
     * as the WebView.
     */
    class RobotWebChromeClient extends WebChromeClient {

        private int previousOritation;

        // 全屏播放
        @Override
        public void onHideCustomView() {

            MLog.i("onHideCustomView");

            // The null guard makes repeated hides, for example from a second back event, do
            // nothing.
            if (fullScreenView != null) {
                MLog.i("onHideCustomView  removeView");

                fullScreenView.setVisibility(View.GONE);
                windowHolder.removeView(fullScreenView);
                fullScreenView = null;
                webviewHolder.getWebView().setVisibility(View.VISIBLE);
                // The callback is told only after the view is removed and the WebView shown again.
                customViewCallback.onCustomViewHidden();
                super.onHideCustomView();
            }
        }

        /**
         * Only one full-screen view is kept at a time; a request made while one is showing is
         * refused at once.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // 全屏播放
            MLog.i("onShowCustomView");
            super.onShowCustomView(view, callback);

            if (fullScreenView == null) {
                // INVISIBLE rather than GONE keeps the WebView's layout in place while the video
                // covers it.
                webviewHolder.getWebView().setVisibility(View.INVISIBLE);

                WindowManager.LayoutParams layoutParams = windowHolder.createWindowLayoutParams();
                // The window parameters ask for landscape for the video view only, not for the
                // WebView window.
                layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                windowHolder.addView(view, layoutParams);

                view.setBackgroundColor(Color.parseColor("#ff000000"));

                fullScreenView = view;
                customViewCallback = callback;

                view.setOnKeyListener(new View.OnKeyListener() {

                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                MLog.i("onShowCustomView view on key back");
                                onHideCustomView();
                                return true;
                        }
                        return false;
                    }
                });
            } else {
                MLog.i("onShowCustomView  onCustomViewHidden");
                // Telling the new callback that its view is already hidden refuses the second
                // request without touching the current video.
                callback.onCustomViewHidden();
            }
        }
    }
}
