package com.robot.voice.lib.model;

/**
 * What the page asks of a recording; made from its JSON ({"fileId", "filePath", "ext1", "mode"})
 * or with create().setMode(mode).builder().
 */
public class RecordParam {
    private String fileId;
    private String filePath;
    private String ext1;
    /**
     * There is no getter; Gson reads it. It is 0 unless setMode sets it.
     */
    private int mode;

    /**
     * Fields missing from the JSON stay null, and mode stays 0.
     */
    public static RecordParam create() {
        return new RecordParam();
    }

    public RecordParam setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * This only returns this; it ends the create().setMode() chain.
     */
    public RecordParam builder() {
        return this;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }
}
