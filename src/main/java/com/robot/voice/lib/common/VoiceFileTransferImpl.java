package com.robot.voice.lib.common;

import com.robot.voice.lib.interfaces.HttpRequestCallback;
import com.robot.voice.lib.interfaces.IVoiceFileTransfer;

/**
 * Download does nothing here; the callback is never called.
 */
public class VoiceFileTransferImpl implements IVoiceFileTransfer {
    public VoiceFileTransferImpl() {
    }

    @Override
    public void downloadFile(String voiceFileUrl, String storagePath, HttpRequestCallback httpRequestCallback) {
    }
}
