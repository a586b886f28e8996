/*
 * Follows one recording: its start with the parameters used, errors with code and message, the
 * finished file, and volume levels.
 */
package com.robot.voice.lib.interfaces;

import com.robot.voice.lib.model.RecordParam;
import com.robot.voice.lib.model.VoiceFileInfo;

public interface RecordCallback {
    void onStart(RecordParam recordParam);

    void onError(int errorCode, String errorMessage, RecordParam recordParam);

    void onFinish(VoiceFileInfo voiceFileInfo);

    void onVolume(int volume, float percent);
}
