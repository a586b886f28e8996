/*
 * Keeps one process-wide map from event id to listeners. notifyMessageEvent calls each listener of
 * the event's id on the caller's thread, in the order they were added.
 */
package com.robot.voice.lib.common;

import com.robot.voice.lib.interfaces.MessageEventListener;
import com.robot.voice.lib.model.MessageEvent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each message event to the listeners registered for its id.
 */
public class MessageEventSource {
    private static final MessageEventSource singleton = new MessageEventSource();
    private final Map<Integer, List<MessageEventListener>> listeners = new ConcurrentHashMap<>();

    public static MessageEventSource getSingleton() {
        return singleton;
    }

    /**
     * computeIfAbsent creates the list on first use of an id. Adding the same listener twice makes
     * it run twice per event.
     */
    public void addLinstener(int id, MessageEventListener listener) {
        listeners.computeIfAbsent(id, key -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void notifyMessageEvent(MessageEvent messageEvent) {
        // Events whose id has no listeners are dropped. The copy-on-write list lets listeners be
        // added during a dispatch without disturbing the loop.
        List<MessageEventListener> registered = listeners.get(messageEvent.getId());
        if (registered != null) {
            for (MessageEventListener listener : registered) {
                listener.handleMessageEvent(messageEvent);
            }
        }
    }
}
