package com.robot.voice.lib;

public class RobotRecord {
    /**
     * Does nothing with filePath; calling it records no audio.
     */
    public  void startAudioRecord(String filePath){
    }
}
