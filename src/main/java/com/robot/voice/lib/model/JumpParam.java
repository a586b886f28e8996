package com.robot.voice.lib.model;

/**
 * Where the page jumps to: {"url", "skipType"}, skipType "1" for the in-app browser and "2" for
 * the system browser.
 */
public class JumpParam {
    /**
     * There are no setters; Gson fills these private fields from the page's JSON.
     */
    private String url;
    private String skipType;

    public String getUrl() {
        return url;
    }

    public String getSkipType() {
        return skipType;
    }
}
