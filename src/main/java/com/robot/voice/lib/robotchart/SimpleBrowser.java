/*
 * Shows a simple in-app web browser as a window-level overlay: a WebView filling the space above a
 * black bottom toolbar of five icon buttons. intoBrowser builds the layout once, attaches it
 * through a WindowHolder and loads the URL. quit releases the WebView, detaches the layout and
 * nulls the holders, so the next intoBrowser builds everything again. Toolbar taps reach onClick,
 * which picks the action from each button's string tag. The inner chrome client shares
 * fullScreenView and customViewCallback with the outer object to swap the WebView for a landscape
 * full-screen view and back.
 */
package com.robot.voice.lib.robotchart;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.robot.voice.lib.utils.BitmapUtils;
import com.robot.voice.lib.utils.MLog;
import com.robot.voice.lib.utils.WindowUtils;
import com.robot.voice.lib.view.WebviewHolder;
import com.robot.voice.lib.view.WindowHolder;

/**
 * Serves as its own click listener for the toolbar buttons and its own key listener for the
 * WebView, so every button and the WebView report back to this instance.
 */
public class SimpleBrowser implements View.OnClickListener, View.OnKeyListener {
    private ViewGroup viewGroup;
    private String url;
    /**
     * Non-null exactly while the browser is on screen; intoBrowser and quit both use it as the
     * open/closed flag.
     */
    WebviewHolder webviewHolder;
    WindowHolder windowHolder;
    /**
     * The full-screen view the page asked for, or null when none is shown; onShowCustomView uses
     * null to accept a new request.
     */
    View fullScreenView;
    /**
     * Saved so onHideCustomView can tell the page its full-screen view was dismissed.
     */
    WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Needed by initUi, the window setup and share; quitBrowser clears it, after which this
     * instance cannot open a browser again.
     */
    private Activity activity;

    public SimpleBrowser(Activity activity) {
        this.activity = activity;
    }


    /**
     * Builds a fresh view tree each time it runs; it must run before anything reads webviewHolder,
     * and intoBrowser only calls it while webviewHolder is null.
     */
    private void initUi() {
        viewGroup = new RelativeLayout(activity);
        RelativeLayout.LayoutParams viewgroupParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.setLayoutParams(viewgroupParams);
        WebView webView = new WebView(activity);
        // A generated id lets the toolbar and WebView be positioned relative to each other by id.
        webView.setId(View.generateViewId());

        RelativeLayout.LayoutParams webviewParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webviewParams);
        webviewHolder = new WebviewHolder(webView);
        webviewHolder.initSetting();
        // Routes hardware keys on the WebView to onKey, where back closes the browser instead of
        // stepping back through history.
        webView.setOnKeyListener(this);

        webviewHolder.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MLog.i("onPageFinished : " + url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // WebResourceError.getDescription needs API 23, so older devices get no log line
                // here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    MLog.i("onReceivedError : " + error.getDescription());
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                MLog.i("onReceivedSslError : " + error.getPrimaryError());
                // certificate errors are never bypassed
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                MLog.i("shouldOverrideUrlLoading");
                // WebResourceRequest.getUrl exists from API 21 onward.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    MLog.i("shouldOverrideUrlLoading 1 : " + request.getUrl().toString());
                    view.loadUrl(request.getUrl().toString());
                } else {
                    MLog.i("shouldOverrideUrlLoading 2 : " + request.toString());
                    view.loadUrl(request.toString());
                }
                // Returning true after loading the URL here keeps every link navigation inside
                // this WebView rather than handing it to another app.
                return true;
            }
        });
        // Passing this lets the chrome client reach the shared full-screen fields.
        webviewHolder.getWebView().setWebChromeClient(new BrowserWebChromeClient(this));
        LinearLayout toolbar = new LinearLayout(activity.getApplicationContext());
        // The id is later used by the WebView's ABOVE rule so the page stops at the toolbar's top
        // edge.
        toolbar.setId(View.generateViewId());
        LinearLayout.LayoutParams toolbarLinearlayoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WindowUtils.dip2px(activity, 41.3f));
        toolbar.setLayoutParams(toolbarLinearlayoutParams);
        toolbar.setBackgroundColor(Color.parseColor("#ff000000"));
        toolbar.setOrientation(LinearLayout.HORIZONTAL);

        ImageView back = new ImageView(activity.getApplicationContext());
        // Tags are numeric strings that onClick parses: 1 back, 2 forward, 3 reload, 4 share, 5
        // close.
        back.setTag("1");
        back.setId(View.generateViewId());
        // The icon bitmap is built from an embedded encoded image string.
        back.setImageBitmap(BitmapUtils.convertStringToIcon("iVBORw0KGgoAAAANSUhEUgAAABAAAAAcCAYAAABoMT8aAAAAa0lEQVR42q3VSRIAERAAQT/0aI9y\n" +
                "5ETY9VJzr4xgaCE4vphyccVmoMUmYIzVwBqrgFMsBm7xF3iFX0ASXwFpfAQ08QZo4wmwxB2wxhzg\n" +
                "XgKyichvRA4ScpSRy4RcZ2ygICMNGarIWEcelhGpCgynH3QH09AAAAAASUVORK5CYII="));
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, WindowUtils.dip2px(activity, 18.6f));
        // Each of the five buttons has weight 1 and wrap-content width, so the bar's spare width
        // is split equally among them.
        backParams.weight = 1;
        backParams.gravity = Gravity.CENTER_VERTICAL;
        back.setLayoutParams(backParams);
        toolbar.addView(back);
        back.setOnClickListener(this);


        ImageView forward = new ImageView(activity.getApplicationContext());
        forward.setTag("2");
        forward.setId(View.generateViewId());
        forward.setImageBitmap(BitmapUtils.convertStringToIcon("iVBORw0KGgoAAAANSUhEUgAAABAAAAAcCAYAAABoMT8aAAAAX0lEQVR42sXVyw0AIAgDUPZfxwE1\n" +
                "HjR+gFA4lAHegUArvUmXykyghCwgjZxACnkBGNEACLGAMOIBISgCuEgUMBEEUBEU+JAMcCFZYCM0\n" +
                "gLdE3iFxnokXKLxQ5RVLpdkGxGNa/0dENosAAAAASUVORK5CYII="));

        LinearLayout.LayoutParams forwardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, WindowUtils.dip2px(activity, 18.6f));
        forwardParams.weight = 1;
        forwardParams.gravity = Gravity.CENTER_VERTICAL;
        forward.setLayoutParams(forwardParams);
        toolbar.addView(forward);
        forward.setOnClickListener(this);


        // Reload and share use a 20 dp height, slightly taller than the 18.6 dp of the other three
        // icons.
        ImageView reload = new ImageView(activity.getApplicationContext());
        reload.setTag("3");
        reload.setId(View.generateViewId());
        reload.setImageBitmap(BitmapUtils.convertStringToIcon("iVBORw0KGgoAAAANSUhEUgAAABsAAAAeCAYAAADdGWXmAAAABHNCSVQICAgIfAhkiAAAAgtJREFU\n" +
                "SIm9ljFrFFEUhc/bKMQ1iEo2JNhYCDEW2U7UJo1NEEERFBErRVAQDYFA0hksLMQfIAgRxNZgIQii\n" +
                "ElFUBLEQI2ggCgHJapEljZJ8FrkPLuvMZic744HlzZx77/neg92ZlTIIeAC8A7qyzG1IwCJr+gJs\n" +
                "/x/AJwacBbqzzG5qETAgaUhSr6Q/ZvdLeg+cCiG8yrTjFMg5YIbmutUu5ADwtiH0KTDa4N8Ggps7\n" +
                "DYxmAY24sAW7r1jtoHkANxNmV632EtixHmjMgaaAckM96kbK/GGgZj1zpP1EgGMubCyhHoCLwNV1\n" +
                "NtwDzFvOm6SGLgeabBbWioBeYMXyrjUW71vhdbsgl3nEHWB3NPc4c29eMMt+Zrl3ojFuxos8QZZ9\n" +
                "yLKXgM0CPphxIm+YAb9a/nBJ0qD5M0XAJD22tVqyi2VJtYJgC7b2RdhiCIGCYHVbt0ZYOa0zB0UG\n" +
                "8aICdBYEq9haK0lakhQkDRQEq9o6L+CefTWv500BysBvy98n4Kjd/CoANmHZH6PRAfxMe9q3CVu2\n" +
                "3LPePO6ej7tyAk1b3uekYvzXNAdsaxM07jY/mNTQAXyzhlmgf4OgSQe60Kyxz04WNZIBMgQ8d7NX\n" +
                "WhnaAjx0Q5+Ay8B+oMf17QSqwBngkeuvAydb3WQMuwT84F/V7ZOku35DWYGdwHk76feE8Bprb+MJ\n" +
                "4qu/if4C2bkInc54PFgAAAAASUVORK5CYII="));

        LinearLayout.LayoutParams reloadParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, WindowUtils.dip2px(activity, 20.0f));
        reloadParams.weight = 1;
        reloadParams.gravity = Gravity.CENTER_VERTICAL;
        reload.setLayoutParams(reloadParams);
        toolbar.addView(reload);
        reload.setOnClickListener(this);


        ImageView share = new ImageView(activity.getApplicationContext());
        share.setTag("4");
        share.setId(View.generateViewId());
        share.setImageBitmap(BitmapUtils.convertStringToIcon("iVBORw0KGgoAAAANSUhEUgAAABwAAAAeCAYAAAA/xX6fAAAABHNCSVQICAgIfAhkiAAAAoRJREFU\n" +
                "SImtlktIVUEcxr+5amGKJGkLNwlBqKiZQgSSEC56uQgutAipMAhcaG2CoKBtkBAoUkGtokW0apFQ\n" +
                "RNGiJ1ZEBJlUPspSCgqx0shfizOHhuGca3jnv5nH/7vfb15n5hoFDGCDpEOSmiSVS5qWNCzpgjHm\n" +
                "c0iWgH2kxyzQLkkmEKxN0j3bXJDUL2lCUr2kw460LgRPwJidyThQ7eVagJ82/yQEbJuzdK0pmgOx\n" +
                "IASw13qlHgqgNAZm8iZKU7YszKEpiCshgDFoDbA9RdOZNwWoAAaBOWcPZ4AGT9cO/LH5u8ZLFknq\n" +
                "kFQtaVHSpKQbxph5T9ct6bSkspTxXJL0XtImSVnbtyCpxjXpBD4kfLRTwF6ryQJvvPwwsBloBqaT\n" +
                "v3teA3UurNsTPAIee33PvfY00OvNvBQ4AVwDbgNXgSP+XqxzTEaJbo04twV4ljDiAaA8ZTlzB3DG\n" +
                "mvwC1ibkVwHfrOYF0LIskI2MpGZb7zfGzPgCY8wPSX22OWqMeZovsMjWX+XQjdiyNh9YDPxu69kc\n" +
                "ug5bjucLFNDjHIadCflWJ98VArgS+OqYngLqgQbguHc6HwA7/sOzCqgBKtME64HJhOOfFjeBpgSf\n" +
                "LuA+sGh188AQsCsJWgacJ7pZ4vgEnAMagb4E8CBQbH8/sMQgT6bNtoBoSRuBQi+3EbjuGY0Bl532\n" +
                "QzvTNqK38q2T273UdqQNag8wkjCLOwnaYqIbDGD5pxzIAEeBd9bsN1CVot0aj2jZQMfsoPWayKEp\n" +
                "iYEhXvzYY3UOTUkAThRArbOHPSmas8GW1BoOOdD9Xu6Yk7sYClgBfHSMvxC98rNO30tgRRCghVYC\n" +
                "t/j3LzuOOeAK9oL4CwBo6sWbYuAzAAAAAElFTkSuQmCC"));

        LinearLayout.LayoutParams shareParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, WindowUtils.dip2px(activity, 20.0f));
        shareParams.weight = 1;
        shareParams.gravity = Gravity.CENTER_VERTICAL;
        share.setLayoutParams(shareParams);
        toolbar.addView(share);
        share.setOnClickListener(this);

        ImageView close = new ImageView(activity.getApplicationContext());
        close.setTag("5");

        close.setId(View.generateViewId());
        close.setImageBitmap(BitmapUtils.convertStringToIcon("iVBORw0KGgoAAAANSUhEUgAAABwAAAAcCAYAAAByDd+UAAAABHNCSVQICAgIfAhkiAAAAUtJREFU\n" +
                "SIm1lrFOQjEUhhtWfT7ewVGiMOhgSIAQGZjUxEljiImQaIKJkJg4+BSOMDi6sX4sij+F25zb9na7\n" +
                "7Tn/l/bvPT0OqAMLoOkqHMAFcO2APv+jURFsw3DAAfAi0FZmWFe073VhKgu9TLAr0RztC5hJQDsj\n" +
                "7CkU+JHqqXeMU0uCelrq9nqw3WMMJKqnZ8acyyhYATToqefZY2mYCM1F6LwgZigxk2iYCL6L4Km3\n" +
                "pp49J8NEWI/36Heuk+SZAfoqgLcsnhmgN2yPQZn8WgRz6X1/RWjYBjCQnX0XXaRcsJ4AboFDYCJz\n" +
                "xzlh+p+NvDUtg0kF/08w/MS4ndvbTYFpbQxWfeAzyVO2K8jYmKM7tT9txD4xLuJps3hm0LC1K1jb\n" +
                "Ahs03K5Qti2wQfe3KymeGaDq6Yl/jA85YQLd3F4H/AAr4K4KmEDnwGoNDr8Itm3Tfm4AAAAASUVO\n" +
                "RK5CYII="));

        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, WindowUtils.dip2px(activity, 18.6f));
        closeParams.weight = 1;
        closeParams.gravity = Gravity.CENTER_VERTICAL;
        close.setLayoutParams(closeParams);
        toolbar.addView(close);
        close.setOnClickListener(this);

        // These parameters, not the LinearLayout ones set earlier, decide placement inside the
        // RelativeLayout, pinning the bar to the bottom.
        RelativeLayout.LayoutParams toolbarParams = new
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WindowUtils.dip2px(activity, 41.3f));
        toolbarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        viewGroup.addView(toolbar, toolbarParams);

        RelativeLayout.LayoutParams webParams = new
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The toolbar was added first, so its id already exists in the parent when this rule is
        // resolved; the WebView fills everything above it.
        webParams.addRule(RelativeLayout.ABOVE, toolbar.getId());
        viewGroup.addView(webView, webParams);
    }

    /**
     * A no-op at the newest history entry; like reload and share, it expects the browser to be
     * open, since it reads webviewHolder without a null check.
     */
    public void goForward() {
        if (webviewHolder.getWebView().canGoForward()) {
            MLog.d("simple browser goForward");
            webviewHolder.getWebView().goForward();
        }

    }


    /**
     * At the start of the history there is nowhere to go back to, so the back button closes the
     * browser instead.
     */
    public void goback() {
        MLog.d("simple browser goback");

        if (webviewHolder.getWebView().canGoBack()) {
            webviewHolder.getWebView().goBack();
        } else {
            quit();
        }
    }


    /**
     * The URL is stored even when a browser is already open, but it is only loaded when a new one
     * is built; a second call while open changes nothing on screen.
     */
    public void intoBrowser(String url) {
        this.url = url;
        if (webviewHolder == null) {
            MLog.i("intoBrowser  url : " + url);
            initUi();
            windowHolder = new WindowHolder();
            windowHolder.init(activity);
            // The layout goes into the window before loadUrl runs, so the page loads inside a view
            // that is already attached.
            windowHolder.addView(viewGroup, null);
            webviewHolder.getWebView().loadUrl(url);
        }

    }

    @Override
    public void onClick(View v) {
        // The tag string is parsed to an int, so a tag of "3" gives 3 and calls reload; any other
        // number falls to default and does nothing.
        switch (Integer.valueOf((String) v.getTag())) {
            case 5:
                quit();
                break;
            case 1:
                goback();
                break;
            case 2:
                goForward();
                break;
            case 3:
                reload();
                break;
            case 4:
                // No share payload is given here, so share sends only the current page URL.
                share(null);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consume = false;
        switch (keyCode) {
            // Back closes the whole browser rather than going back in page history; history
            // navigation is left to the toolbar's back button.
            case KeyEvent.KEYCODE_BACK:
                MLog.i("SimpleBrowser webview on key back");
                quit();
                consume = true;
                break;
            default:
                // Returning false for other keys lets the WebView handle them normally.
                consume = false;
                break;
        }

        return consume;
    }

    /**
     * Can be called repeatedly: after the first call webviewHolder is null, so later calls only
     * log.
     */
    public void quit() {
        MLog.d("simple browser quit");
        if (webviewHolder != null) {
            // The WebView is released before its container is detached, and the fields are cleared
            // afterward so intoBrowser sees a closed browser.
            webviewHolder.release();
            windowHolder.removeView(viewGroup);
            viewGroup = null;
            windowHolder = null;
            webviewHolder = null;
        }
    }

    public void quitBrowser() {
        MLog.i("quitBrowser");
        quit();
        // Clearing the activity means this instance must not be opened again.
        activity = null;
    }


    public void reload() {
        MLog.d("simple browser reload");

        // Reloads the page currently shown, which may differ from the URL first passed to
        // intoBrowser after link navigation.
        webviewHolder.getWebView().reload();
    }

    public void share(String jsonShareContent) {
        MLog.d("simple browser share cur url : " + webviewHolder.getWebView().getUrl());
        Intent txtIntent = new Intent(Intent.ACTION_SEND);
        // NEW_TASK lets the chooser start as a separate task alongside the overlay window.
        txtIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        txtIntent.setType("text/plain");
        txtIntent.putExtra(Intent.EXTRA_TEXT, webviewHolder.getWebView().getUrl());
        // The chooser lists every app that accepts plain text, with the fixed string as its title.
        activity.startActivity(Intent.createChooser(txtIntent, "分享"));
    }


    /**
     * Its browser field refers to the same object as the outer instance, so the webviewHolder and
     * windowHolder uses below read the same state as browser.*.
     */
    class BrowserWebChromeClient extends WebChromeClient {
        final SimpleBrowser browser;

        BrowserWebChromeClient(SimpleBrowser browser) {
            this.browser = browser;
        }

        @Override
        public void onShowCustomView(final View view, CustomViewCallback callback) {
            MLog.i("onShowCustomView");
            if (browser.fullScreenView == null) {
                // The WebView is hidden, not removed, so its page and state stay in place for when
                // full screen ends.
                webviewHolder.getWebView().setVisibility(View.INVISIBLE);
                WindowManager.LayoutParams layoutParams = windowHolder.createWindowLayoutParams();
                // Forces landscape only for the window that holds the full-screen view; the
                // browser window keeps its own parameters.
                layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                windowHolder.addView(view, layoutParams);
                view.setBackgroundColor(Color.parseColor("#ff000000"));
                browser.fullScreenView = view;
                browser.customViewCallback = callback;

                // The full-screen view gets its own back handler, so back leaves full screen first
                // instead of closing the whole browser.
                view.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        boolean consume = false;
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                MLog.i("onShowCustomView view on key back");
                                onHideCustomView();
                                consume = true;
                                break;
                            default:
                                consume = false;
                                break;
                        }

                        return consume;
                    }
                });
            } else {
                MLog.i("onShowCustomView  onCustomViewHidden");
                // A full-screen view is already showing, so the new one is declined at once by
                // telling the page it was hidden.
                callback.onCustomViewHidden();
            }
        }

        @Override
        public void onHideCustomView() {

            MLog.i("onHideCustomView");
            // Does nothing if no full-screen view is shown, so a second back press or a
            // page-initiated hide after the key handler is harmless.
            if (browser.fullScreenView != null) {
                MLog.i("onHideCustomView  removeView");
                browser.fullScreenView.setVisibility(View.GONE);
                // Removal comes before the field is cleared, and the WebView is made visible again
                // before the page is told, so the page resumes in a visible WebView.
                browser.windowHolder.removeView(browser.fullScreenView);
                browser.fullScreenView = null;
                browser.webviewHolder.getWebView().setVisibility(View.VISIBLE);
                browser.customViewCallback.onCustomViewHidden();
            }
        }
    }

}
