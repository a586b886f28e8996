/*
 * Fetches a voice file from a URL into a local path and reports the outcome through an
 * HttpRequestCallback. Each downloadFile call starts its own thread, which opens the connection,
 * streams the response body to storagePath and hands exactly one callback to the main-thread
 * Handler.
 */
package com.robot.voice.lib.common;

import android.os.Handler;
import android.os.Looper;

import com.robot.voice.lib.interfaces.HttpRequestCallback;
import com.robot.voice.lib.interfaces.IVoiceFileTransfer;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Downloads on a thread of its own and answers on the main thread: onResult(storagePath), or
 * onError with nothing left at storagePath.
 */
public class VoiceFileTransferImpl implements IVoiceFileTransfer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VoiceFileTransferImpl() {
    }

    @Override
    public void downloadFile(final String voiceFileUrl, final String storagePath, final HttpRequestCallback httpRequestCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable answer;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(voiceFileUrl).openConnection();
                    // The stream closes before the finally block disconnects, and REPLACE_EXISTING
                    // lets a new download overwrite an earlier file at the same path.
                    try (InputStream input = connection.getInputStream()) {
                        Files.copy(input, new File(storagePath).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } finally {
                        connection.disconnect();
                    }
                    answer = () -> httpRequestCallback.onResult(storagePath);
                } catch (final Exception e) {
                    // Any failure, including a malformed URL or an HTTP error status that makes
                    // getInputStream throw, removes whatever was partly written.
                    new File(storagePath).delete();
                    answer = () -> httpRequestCallback.onError(e);
                }
                mainHandler.post(answer);
            }
        }).start();
    }
}
