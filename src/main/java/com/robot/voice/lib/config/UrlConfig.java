package com.robot.voice.lib.config;

/**
 * The servers the voice library talks to; the library's user implements it and hands it to
 * UrlBuilder.init.
 */
public interface UrlConfig {
    String getAccessServer();

    /**
     * getTcpHost and getTcpPort together name the TCP endpoint.
     */
    String getTcpHost();

    int getTcpPort();

    String getTranslatorHttpUrl();

    String getVoiceStreamRecognitionConfigUrl();

    String getPieceUploadVoiceUrl();

    String getPieceSpeech();
}
