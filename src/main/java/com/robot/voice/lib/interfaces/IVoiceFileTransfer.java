/*
 * Downloads a voice file from a url to a storage path, reporting through the callback.
 */
package com.robot.voice.lib.interfaces;

public interface IVoiceFileTransfer {
    void downloadFile(String voiceFileUrl, String storagePath, HttpRequestCallback httpRequestCallback);
}
