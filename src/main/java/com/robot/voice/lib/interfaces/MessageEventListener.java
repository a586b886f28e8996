/*
 * Called by MessageEventSource for each event whose id it was added under.
 */
package com.robot.voice.lib.interfaces;

import com.robot.voice.lib.model.MessageEvent;

public interface MessageEventListener {
    void handleMessageEvent(MessageEvent messageEvent);
}
