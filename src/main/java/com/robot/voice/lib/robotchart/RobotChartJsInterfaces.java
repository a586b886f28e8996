/*
 * Connects a chat page shown in a WebView to the native voice library in both directions. config
 * stores the WebView, the library and the UI manager, and must run before the page calls in.
 * WebView runs the annotated methods on its own background thread, so navigation and quitting are
 * posted to a main-thread Handler, while recording goes straight to the voice file service.
 * Recording events come back through a RecordCallback into the onRecord methods, which turn the
 * data into JSON and call a page function with evaluateJavascript. release drops the WebView and
 * stops recording, after which callbacks are only logged.
 */
package com.robot.voice.lib.robotchart;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.robot.voice.lib.ImRobotLib;
import com.robot.voice.lib.interfaces.RecordCallback;
import com.robot.voice.lib.model.Info;
import com.robot.voice.lib.model.JumpParam;
import com.robot.voice.lib.model.RecordParam;
import com.robot.voice.lib.model.VoiceFileInfo;
import com.robot.voice.lib.utils.DataJsonTranslation;
import com.robot.voice.lib.utils.MLog;
import com.robot.voice.lib.utils.network.NetworkUtil;

public class RobotChartJsInterfaces {

    /**
     * Bound to the main looper so that work started from the page's background bridge thread, such
     * as opening a module or closing the UI, runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private ImRobotLib imRobotLib;
    private WebView mWebView;
    RobotChartUiManager robotChartUiManager;

    //录音Js回调
    void onRecordError(int errorCode, String errorInfo) {
        // The record service posts its callbacks to the main thread. They reach the page only
        // through evaluateJavascript below.
        callbackJsFuction("onRecordError", DataJsonTranslation.objectToJson(new Info(errorCode, errorInfo)));
    }

    /**
     * Sends the recorded file's details to the page's onRecordFinish function as a single JSON
     * string argument.
     */
    void onRecordFinish(VoiceFileInfo voiceFileInfo) {
        callbackJsFuction("onRecordFinish", DataJsonTranslation.objectToJson(voiceFileInfo));
    }

    void onRecordStart() {
        // A null parameter selects the no-argument form, so the page receives onRecordStart().
        callbackJsFuction("onRecordStart", null);
    }

    //Js回调
    private void callbackJsFuction(String functionName, String fuctionParam) {
        // Before config or after release the WebView is null, so the event is logged and dropped
        // instead of being delivered.
        if (mWebView != null) {
            if (fuctionParam == null) {
                // The script's return value is not used; the callback is empty.
                mWebView.evaluateJavascript("javascript:" + functionName + "()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            } else {
                // 参数放在单引号字符串中传给 Js，需转义反斜杠和单引号
                String escapedParam = fuctionParam.replace("\\", "\\\\").replace("'", "\\'");
                // Backslashes are doubled before quotes are escaped; in the reverse order, the
                // backslash added for each quote would be doubled as well. For the parameter it's
                // ok, the script becomes (onRecordError)('it\'s ok').
                mWebView.evaluateJavascript("javascript:" + "(" + functionName + ")('" + escapedParam + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });

            }
        } else {
            MLog.d("mWebView  null");
        }
    }

    /**
     * config webview
     */
    public void config(WebView webView, ImRobotLib imRobotLib, RobotChartUiManager robotChartUiManager) {
        MLog.d("config webview");
        mWebView = webView;
        this.imRobotLib = imRobotLib;
        this.robotChartUiManager = robotChartUiManager;
    }

    /**
     * 获取网络状态 比如4G、WiFi
     */
    @JavascriptInterface
    public String currentNetworkStatus() {
        // Maps the library's type string to the page's labels: "4G" stays "4G", "WIFI" becomes
        // "WiFi", and any other value becomes an empty string.
        String type = NetworkUtil.getNetworkType(ImRobotLib.getInstance().getmContext());
        if ("4G".equals(type)) {
            return "4G";
        } else if ("WIFI".equals(type)) {
            return "WiFi";
        } else {
            return "";
        }
    }


    /**
     * 获取网络状态
     */
    @JavascriptInterface
    public String getNetStatus() {
        // Returns the connection state as the text "true" or "false", because the value goes to
        // the page as a string.
        return String.valueOf(NetworkUtil.isNetworkConnected(ImRobotLib.getInstance().getmContext()));
    }

    /**
     * jump to a module through the robot chart ui manager(跳转到相应的模块)
     *
     * @param jsonJumpParam json for entity JumpParam {@link JumpParam}
     */
    @JavascriptInterface
    public void jumpTo(String jsonJumpParam) {
        MLog.i("jsonJumpParam : "+jsonJumpParam);
        // Null or empty input is logged and ignored, so nothing is posted.
        if (TextUtils.isEmpty(jsonJumpParam)){
            MLog.i("jsonJumpParam cannot be null");
            return;
        }

        // Parsing happens here on the bridge thread; only the UI manager call moves to the main
        // thread.
        JumpParam param = DataJsonTranslation.jsonToObject(jsonJumpParam, JumpParam.class);
        handler.post(new Runnable() {
            @Override
            public void run() {
                robotChartUiManager.intoBrowser(param);
            }
        });
    }

    /**
     * start voice recording(开始录音)
     *
     * @param jsonRecordParam json for entity RecordParam {@link RecordParam}
     */
    @JavascriptInterface
    public void startVoiceRecord(String jsonRecordParam) {

        MLog.d("jsonRecordParam : "+jsonRecordParam);
        // With no parameters from the page, a default RecordParam built with mode 3 is used.
        RecordParam param = TextUtils.isEmpty(jsonRecordParam) ?
                RecordParam.create().setMode(3).builder() :
                DataJsonTranslation.jsonToObject(jsonRecordParam, RecordParam.class);

        // Start, error and finish events are forwarded to the page; volume updates are dropped, so
        // the page receives no level reports.
        imRobotLib.getVoiceFileService().startVoiceRecord(param, new RecordCallback() {
            @Override
            public void onStart(RecordParam recordParam) {
                onRecordStart();
            }

            @Override
            public void onError(int errorCode, String errorMessage, RecordParam recordParam) {
                onRecordError(errorCode, errorMessage);
            }

            @Override
            public void onFinish(VoiceFileInfo voiceFileInfo) {
                onRecordFinish(voiceFileInfo);
            }

            @Override
            public void onVolume(int volume, float percent) {
            }
        });
    }

    /**
     * stop voice record(停止录音)
     */
    @JavascriptInterface
    public void stopVoiceRecord() {
        // Stops through the same voice file service that started the recording; this method itself
        // sends nothing back to the page.
        imRobotLib.getVoiceFileService().stopVoiceRecord();
    }

    /**
     * quit robot chart ui
     */
    @JavascriptInterface
    public void quitRobotChartUi() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MLog.i("robot chart ui quit");
                robotChartUiManager.quitRobotChartUi();
            }
        });
    }

    /**
     * release resource
     */
    public void release(){
        // The WebView is cleared first, so any recording callback that arrives later is dropped by
        // the null check in callbackJsFuction.
        mWebView = null;
        if(imRobotLib!= null){
            imRobotLib.getVoiceFileService().stopVoiceRecord();
        }
    }
}
