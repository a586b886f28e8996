package com.robot.voice.lib.base;

/**
 * A folder of voice files that keeps at most a set number of them.
 */
public interface VoiceFileCache {
    void addFile(String fileAbPath);

    String getFilePath();

    /**
     * The number of files that trim keeps at most.
     */
    void setCacheMaxNum(int num);

    void setFilePath(String filePath);

    void trim();
}
