/*
 * Reports a playback failure as an error code and its text.
 */
package com.robot.voice.lib.interfaces;

public interface PlayCallback {
    void onError(int errorCode, String errorInfo);
}
