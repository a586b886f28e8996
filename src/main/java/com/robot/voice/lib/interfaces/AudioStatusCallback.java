/*
 * Receives audio status changes as a code, a text and a url.
 */
package com.robot.voice.lib.interfaces;

public interface AudioStatusCallback {
    void onStatus(int status, String text, String url);
}
