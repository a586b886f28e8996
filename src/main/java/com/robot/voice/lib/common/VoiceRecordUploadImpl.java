/*
 * Drives a robot voice recording through RecFormc and turns the recognized text into
 * RecordCallback events. startVoiceRecord mutes audio focus, starts capture, posts onStart and
 * installs an AudioStatusCallback. Text handed to ChatRobotRecordCallBack is wrapped in a
 * MessageEvent with id 10086 and published through the MessageEventSource singleton, to which this
 * instance subscribed in its constructor. handleMessageEvent then passes the text on as
 * STATUS_FINISH, and the status callback fills a VoiceFileInfo and posts onFinish. stopVoiceRecord
 * ends capture and calls muteAudioFocus with false.
 */
package com.robot.voice.lib.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.robot.voice.lib.RecFormc;
import com.robot.voice.lib.interfaces.AudioStatusCallback;
import com.robot.voice.lib.interfaces.MessageEventListener;
import com.robot.voice.lib.interfaces.RecordCallback;
import com.robot.voice.lib.model.MessageEvent;
import com.robot.voice.lib.model.RecordParam;
import com.robot.voice.lib.model.RespInfo;
import com.robot.voice.lib.model.VoiceFileInfo;
import com.robot.voice.lib.robotchart.RobotChartUiManager;
import com.robot.voice.lib.utils.VoiceUtil;
import com.fenberix.im.sdk.lib.YvLoginInit;

public class VoiceRecordUploadImpl implements MessageEventListener {
    /**
     * Status codes passed to AudioStatusCallback.onStatus; startVoiceRecord acts only on
     * STATUS_START and STATUS_FINISH.
     */
    public static final int STATUS_FINISH = 1;
    public static final int STATUS_START = 0;
    public static final int STATUS_START_ERROR = 2;
    private static final int SEND_VOICE_ONLY = 0;
    private static final int SEND_VOICE_TEXT = 2;
    private static final int SEND_VOICE_TEXT_RETURN_URL = 1;
    private AudioStatusCallback audioStatusCallback;
    private RecordCallback mRecordCallback;
    /**
     * Every RecordCallback call is posted through this handler, so listeners run on the main
     * thread whatever thread the result arrives on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private int Authpath = 0;

    private int send_type = 1;

    /**
     * Volatile, so isRecording sees the latest start or stop made on another thread without
     * locking.
     */
    private volatile boolean recording;


    //回调标签，tag 为 WebActivity
    private String EXT_STR = "{\"ext\":" + "\"/data/user/0/com.fenberix.simpleimsdkdemo/cache/im_sdk.amr\","
            + "\"tag\":" + "\"" + "WebActivity\"" + "}";


    public VoiceRecordUploadImpl() {
        super();
        // Registers for event id 10086, the same id ChatRobotRecordCallBack publishes with, so
        // recognized text comes back to this instance's handleMessageEvent.
        MessageEventSource.getSingleton().addLinstener(10086, this);

    }

    /**
     * 错误的回调
     *
     * @param errorCode
     * @param errorInfo
     * @param recordParam
     * @param recordCallback
     */
    private void callBackError(final int errorCode, final String errorInfo,
                               final RecordParam recordParam,
                               final RecordCallback recordCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (recordCallback != null) {
                    recordCallback.onError(errorCode, errorInfo, recordParam);
                }
            }
        });
    }

    /**
     * finish回调
     *
     * @param voiceFileInfo
     * @param recordCallback
     */
    final void callBackRecordFinish(final VoiceFileInfo voiceFileInfo, final RecordCallback recordCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (recordCallback != null) {
                    recordCallback.onFinish(voiceFileInfo);
                }
            }
        });
    }

    /**
     * 开始的回调
     *
     * @param recordParam
     * @param recordCallback
     */
    final void callRecordBackStart(final RecordParam recordParam, final RecordCallback recordCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (recordCallback != null) {
                    recordCallback.onStart(recordParam);
                }
            }
        });
    }

    /**
     * 音量大小的回调
     *
     * @param volumePos
     * @param maxAmptitude
     * @param recordCallback
     */
    private void callbackVolume(final int volumePos, final float maxAmptitude, final RecordCallback recordCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (recordCallback != null) {
                    recordCallback.onVolume(volumePos, maxAmptitude);
                }
            }
        });
    }

    /**
     * 回调完成
     *
     * @param voiceFileInfo
     * @param recordCallback
     */
    private void mCallBackRecordFinish(final VoiceFileInfo voiceFileInfo, final RecordCallback recordCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (recordCallback != null) {
                    recordCallback.onFinish(voiceFileInfo);
                }
            }
        });
    }

    /**
     * 将录音返回的文字作为消息事件分发出去
     */
    void ChatRobotRecordCallBack(int resp, byte[] szWord, int wordsize, byte[] ext, int extsize) {
        // szWord is decoded in full with the platform default charset. The text travels inside a
        // RespInfo so that it reaches every listener registered for id 10086.
        try {
            RespInfo respInfo = new RespInfo();
            String body = new String(szWord);
            respInfo.setResultBody(body);
            MessageEvent messageEvent = new MessageEvent(10086, respInfo);
            MessageEventSource.getSingleton().notifyMessageEvent(messageEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void handleMessageEvent(MessageEvent messageEvent) {
        try {
            final String message = messageEvent.getMessage().getResultBody();
            // Forwards the text as STATUS_FINISH with a fixed url string. Before startVoiceRecord
            // has set audioStatusCallback, this call throws and the empty catch drops the event.
            audioStatusCallback.onStatus(VoiceRecordUploadImpl.STATUS_FINISH, message, "url c not creat");
        } catch (Exception e) {
        }

    }

    /**
     * True from startVoiceRecord until stopVoiceRecord.
     */
    public boolean isRecording() {
        return recording;
    }

    int openRobot() {
        // Stays -1 when goRobotView throws; otherwise the method returns whatever status
        // goRobotView reports.
        int status = -1;
        try {
            status = RobotChartUiManager.getInstance().goRobotView();
        } catch (Exception e) {
            Log.i("ContentValues", "openRobot: 打开机器人界面失败" + e.toString());
        }
        return status;
    }

    void setAudioStatusCallback(AudioStatusCallback audioStatusCallback) {
        this.audioStatusCallback = audioStatusCallback;
    }

    public void startAudioRecord(String ext) {
        RecFormc.StartRobotRecord(ext);
    }

    public void startVoiceRecord(final RecordParam param, final RecordCallback recordCallback) {
        // Audio focus is muted and the recording flag set before native capture starts with
        // EXT_STR, and only then is onStart posted.
        VoiceUtil.muteAudioFocus(YvLoginInit.context, true);
        recording = true;
        startAudioRecord(EXT_STR);
        callRecordBackStart(param, recordCallback);
        mRecordCallback = recordCallback;
        Log.i("ContentValues", "startVoiceRecord: ");
        final VoiceFileInfo info = new VoiceFileInfo();
        // Each start replaces the status callback, so results arriving afterwards go to this
        // call's recordCallback. The single VoiceFileInfo is reused, so each finish overwrites
        // text and url on the object already handed out.
        setAudioStatusCallback(new AudioStatusCallback() {
            @Override
            public void onStatus(int status, String text, String url) {
                // Any other status value, including STATUS_START_ERROR, triggers no callback.
                switch (status) {
                    case STATUS_START:
                        callRecordBackStart(param, recordCallback);
                        break;
                    case STATUS_FINISH:
                        info.setText(text);
                        info.setUrl(url);
                        callBackRecordFinish(info, recordCallback);
                        break;
                }

            }
        });
    }

    public void stopVoiceRecord() {
        // The flag is cleared first, so isRecording turns false before native capture stops; the
        // muteAudioFocus call made on start is then undone.
        recording = false;
        RecFormc.StopRobotRecord();
        VoiceUtil.muteAudioFocus(YvLoginInit.context, false);
    }
}
