package com.robot.voice.lib.business2;

import com.robot.voice.lib.interfaces.PlayCallback;
import com.robot.voice.lib.interfaces.VoicePlayService;

/**
 * 播放语音业务
 */
public class VoicePlayServiceImpl implements VoicePlayService {
    public VoicePlayServiceImpl(){

    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void startPlayVoice(final String filePath, PlayCallback playCallback) {

    }

    @Override
    public void stopPlayVoice() {

    }
}
