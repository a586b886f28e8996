package com.robot.voice.lib.model;

/**
 * An error as the page reads it: {"errorCode", "errorInfo"}.
 */
public class Info {
    /**
     * There are no getters; Gson reads these private fields when it writes the JSON.
     */
    private final int errorCode;
    private final String errorInfo;

    public Info(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }
}
