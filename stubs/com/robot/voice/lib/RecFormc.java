// Stand-in for the native recorder and speech recogniser (RecFormc), whose library is not shipped
// here and would need a device's microphone. Its caller hands it the text to hear with
// setHeardText; on stop it reports that text the way the native side does: a MessageEvent 10086
// carrying a RespInfo, through MessageEventSource.
package com.robot.voice.lib;

import android.util.Log;

import com.robot.voice.lib.common.MessageEventSource;
import com.robot.voice.lib.model.MessageEvent;
import com.robot.voice.lib.model.RespInfo;

public class RecFormc {
    private static String heardText = "";
    private static boolean recording;

    public static void setHeardText(String text) {
        heardText = text;
    }

    public static void StartRobotRecord(String ext) {
        Log.i("RecFormc", "record started " + ext);
        recording = true;
    }

    public static void StopRobotRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        RespInfo respInfo = new RespInfo();
        respInfo.setResultBody(heardText);
        MessageEventSource.getSingleton().notifyMessageEvent(new MessageEvent(10086, respInfo));
    }
}
