/*
 * Receives one HTTP call's outcome: a result object or the exception.
 */
package com.robot.voice.lib.interfaces;

public interface HttpRequestCallback {
    void onError(Exception e);

    void onResult(Object object);
}
