/*
 * Holds the integer codes that tag messages inside the voice library. Login, logout, reconnection
 * and network-state notices use the 0x11xxx range. Recording, playback, speech recognition, file
 * transfer, cache and text-to-voice messages use the 0x19xxx range. Many requests sit next to
 * their response, where the response is the request code plus one, as with upload at 0x19010 and
 * 0x19011. Two result codes at the end report success or failure rather than a kind of message.
 */
package com.robot.voice.lib.contants;

public class MessageType {

    public static final int IM_LOGIN_REQ                    = 0x11000;       //登录请求
    public static final int IM_LOGIN_RESP                   = 0x11001;       //登录响应
    public static final int IM_THIRD_LOGIN_REQ              = 0X11002;
    public static final int IM_THIRD_LOGIN_RESP             = 0X11003;
    public static final int IM_LOGOUT_REQ                   = 0x11004;       //登出请求
    public static final int IM_RECONNECTION_NOTIFY          = 0x11013;       //重连通知

    public static final int IM_NET_STATE_NOTIFY             = 0x11016;       //网络状态通知

    public static final int IM_RECORD_STRART_REQ            = 0x19000;       //开始录音请求
    public static final int IM_RECORD_STOP_REQ              = 0x19001;       //停止录音请求
    public static final int IM_RECORD_STOP_RESP             = 0x19002;       //停止录音回应
    public static final int IM_RECORD_STARTPLAY_REQ         = 0x19003;       //开始播放录音文件请求
    public static final int IM_RECORD_FINISHPLAY_RESP       = 0x19004;       //播放完毕回应
    public static final int IM_RECORD_STOPPLAY_REQ          = 0x19005;       //停止播放录音文件

    public static final int IM_SPEECH_START_REQ             = 0x19006;       //语音识别请求
    public static final int IM_SPEECH_STOP_REQ              = 0x19007;       //语音识别停止
    public static final int IM_SPEECH_SETLANGUAGE_REQ       = 0x19008;       //设置识别语言
    /**
     * The stop response is 0x19009 rather than the value right after its request, because 0x19008
     * is already taken by set-language.
     */
    public static final int IM_SPEECH_STOP_RESP             = 0x19009;       //语音识别停止回应

    public static final int IM_UPLOAD_FILE_REQ              = 0x19010;       //上传文件
    public static final int IM_UPLOAD_FILE_RESP             = 0x19011;       //上传文件回应
    public static final int IM_DOWNLOAD_FILE_REQ            = 0x19012;       //下载文件
    public static final int IM_DOWNLOAD_FILE_RESP           = 0x19013;       //下载文件回应
    public static final int IM_RECORD_SETINFO_REQ           = 0x19014;       //设置录音信息
    public static final int IM_RECORD_VOLUME_NOTIFY         = 0x19015;       //录音声音变化
    public static final int IM_RECORD_PLAY_PERCENT_NOTIFY   = 0x19016;       //播放进度变化
    public static final int IM_GET_CACHE_FILE_REQ           = 0x19018;       //获取缓存文件
    public static final int IM_GET_CACHE_FILE_RESP          = 0x19019;       //获取缓存文件回应
    /**
     * Listed out of order: its value 0x19017 falls between the play-progress notice (0x19016) and
     * the cache-file request (0x19018).
     */
    public static final int IM_TOOL_HAS_CACHE_FILE          = 0x19017;       //获缓存文件通知

    /**
     * Declared static but not final, so it is not a compile-time constant and cannot be used as a
     * switch case label. Code that reads it sees whatever value it holds at that moment.
     */
    public static int IM_DEVICE_SETINFO                     = 0x11012;       //设置设备信息

    public static final int IM_CACHE_CLEAR                  = 0x19020;       //缓存清除

    /**
     * These are result codes, not message types; their values 0 and 1 lie outside both code ranges
     * above.
     */
    public static final int RESP_CODE_SUCCESS               = 0;
    public static final int RESP_CODE_FAILURE               = 1;
    public static final int IM_TEXT_TO_VOICE_REQ = 0x19023;
    public static final int IM_TEXT_TO_VOICE_RESP = 0x19024;

}
