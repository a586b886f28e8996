package com.robot.voice.lib.model;

/**
 * A reply of the native side, such as the text the recogniser heard.
 */
public class RespInfo {
    /**
     * Null until it is set.
     */
    private String resultBody;

    public String getResultBody() {
        return resultBody;
    }

    public void setResultBody(String resultBody) {
        this.resultBody = resultBody;
    }
}
