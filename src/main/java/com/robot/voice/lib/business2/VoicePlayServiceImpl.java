/*
 * Plays one local audio file at a time with a single MediaPlayer, which is created for each
 * request and released on completion, on error or on stop.
 */
package com.robot.voice.lib.business2;

import android.media.MediaPlayer;

import com.robot.voice.lib.interfaces.PlayCallback;
import com.robot.voice.lib.interfaces.VoicePlayService;

/**
 * 播放语音业务
 */
public class VoicePlayServiceImpl implements VoicePlayService {
    private MediaPlayer mediaPlayer;

    public VoicePlayServiceImpl(){

    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void startPlayVoice(final String filePath, final PlayCallback playCallback) {
        // Any earlier player is released first, so starting a new file cuts off the old one.
        stopPlayVoice();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayVoice();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopPlayVoice();
                callBackError(what, "play error " + extra, playCallback);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(filePath);
            // prepare() is synchronous and blocks the calling thread until the file is ready. A
            // failure in setDataSource, prepare or start releases the player and reports code 1.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            stopPlayVoice();
            callBackError(1, "cannot play " + filePath + ": " + e, playCallback);
        }
    }

    private void callBackError(int errorCode, String errorInfo, PlayCallback playCallback) {
        // Runs on whatever thread raised the error; unlike VoiceFileServiceImpl, nothing here
        // posts to the main thread.
        if (playCallback != null) {
            playCallback.onError(errorCode, errorInfo);
        }
    }

    @Override
    public void stopPlayVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Setting the field to null makes isPlaying return false and turns later stop calls
            // into no-ops.
            mediaPlayer = null;
        }
    }
}
