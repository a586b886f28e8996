/*
 * Wraps one WebView, either created from a context or passed in, and offers setup, JavaScript
 * calls into the page, and teardown. init applies layout parameters and then the settings in
 * initSetting. callbackJsFuction evaluates a function call in the page and relays its string
 * result. release stops, clears and destroys the view, after which it must not be used.
 */
package com.robot.voice.lib.view;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.robot.voice.lib.utils.MLog;

import org.json.JSONObject;

public class WebviewHolder {
    /**
     * The context constructor always sets this; the WebView constructor stores whatever it is
     * given. callbackJsFuction logs and returns when it is null, while the other methods use it
     * directly.
     */
    private WebView webView;

    public WebviewHolder(Context context) {
        webView = new WebView(context);
    }

    public WebviewHolder(WebView w) {
        webView = w;
    }

    /**
     * 调用WEBVIEW内部的回调函数
     */
    public void callbackJsFuction(String functionName, String fuctionParam, final ValueCallback valueCallback) {
        // evaluateJavascript runs asynchronously and delivers the script's value JSON-encoded, so
        // a returned string ok arrives as "\"ok\"" and undefined arrives as "null".
        if (webView != null) {
            if (null == fuctionParam) {
                // Without a parameter the function is called with no arguments, giving for example
                // "javascript:foo()".
                webView.evaluateJavascript("javascript:" + functionName + "()", new ValueCallback<String>() {
                    //这里是个回调函数，如果js函数有返回值，可以通过这个来获取并处理
                    public void onReceiveValue(String value) {
                        //返回的结果已经是String类型
                        if (null != valueCallback) {
                            // A null valueCallback means the result is discarded.
                            valueCallback.onReceiveValue(value);
                        }
                    }
                });
            } else {
                // the parameter is passed as a quoted JS string literal
                webView.evaluateJavascript("javascript:(" + functionName + ")(" + JSONObject.quote(fuctionParam) + ")", new ValueCallback<String>() {
                    //这里是个回调函数，如果js函数有返回值，可以通过这个来获取并处理
                    @Override
                    public void onReceiveValue(String value) {
                        //返回的结果已经是String类型
                        if (null != valueCallback) {
                            valueCallback.onReceiveValue(value);
                        }
                    }
                });
            }
        } else {
            MLog.d("mWebView  null");
        }
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * A null layoutParams defaults to RelativeLayout parameters that fill the parent in both
     * directions.
     */
    public void init(ViewGroup.LayoutParams layoutParams) {
        if (null == layoutParams) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        webView.setLayoutParams(layoutParams);
        initSetting();
    }

    public void initSetting() {
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setSaveEnabled(true);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        // Images load automatically from KitKat on; on older versions automatic image loading is
        // turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }

        // Mixed content mode exists only from Lollipop, and there HTTP resources on an HTTPS page
        // are blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Together with overview mode, this lays the page out at its viewport width and zooms out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setLoadWithOverviewMode(true);
        settings.setGeolocationEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * Loading is stopped and cache and history cleared before destroy, since the view must not be
     * touched after destroy.
     */
    public void release() {
        webView.stopLoading();
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
    }
}
