/*
 * Adds recording and playback from a url to VoicePlayService. startPlayVoiceByUrl takes a url, an
 * md5 string and an error callback.
 */
package com.robot.voice.lib.interfaces;

import com.robot.voice.lib.model.RecordParam;

/**
 * Plays, downloads and records voice files.
 */
public interface VoiceFileService extends VoicePlayService {
    boolean isRecording();

    void startPlayVoiceByUrl(String url, String md5, PlayCallback playCallback);

    void startVoiceRecord(RecordParam param, RecordCallback recordCallback);

    void stopVoiceRecord();
}
