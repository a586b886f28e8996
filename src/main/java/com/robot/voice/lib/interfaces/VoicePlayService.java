/*
 * Plays a local voice file, stops it, and reports whether playback is running.
 */
package com.robot.voice.lib.interfaces;

public interface VoicePlayService {
    boolean isPlaying();

    void startPlayVoice(String filePath, PlayCallback playCallback);

    void stopPlayVoice();
}
