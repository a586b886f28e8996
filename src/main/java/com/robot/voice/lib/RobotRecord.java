package com.robot.voice.lib;

public class RobotRecord {
    /**
     * Starts the native recorder, as VoiceRecordUploadImpl.startAudioRecord does.
     */
    public  void startAudioRecord(String filePath){
        RecFormc.StartRobotRecord(filePath);
    }
}
