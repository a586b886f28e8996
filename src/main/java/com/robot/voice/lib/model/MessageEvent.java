package com.robot.voice.lib.model;

/**
 * A message of the given id (such as 10086, the recogniser's text), dispatched by
 * MessageEventSource to the listeners of that id.
 */
public class MessageEvent {
    private final int id;
    private final RespInfo message;

    /**
     * The id chooses which listeners get the event; the message is passed on unchanged.
     */
    public MessageEvent(int id, RespInfo message) {
        this.id = id;
        this.message = message;
    }

    public int getId() {
        return id;
    }

    public RespInfo getMessage() {
        return message;
    }
}
