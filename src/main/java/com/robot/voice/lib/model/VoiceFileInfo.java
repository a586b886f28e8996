package com.robot.voice.lib.model;

/**
 * A finished recording as the page reads it: {"text", "url"}.
 */
public class VoiceFileInfo {
    /**
     * There are no getters; Gson reads these private fields for the page.
     */
    private String text;
    private String url;

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
