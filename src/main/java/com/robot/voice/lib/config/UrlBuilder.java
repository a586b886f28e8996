/*
 * Builds the service addresses the voice library uses, from one shared instance. The caller passes
 * a UrlConfig to init, and most getters then either forward to it or add a fixed path and
 * URL-encoded query to its translator base address. A few getters return fixed constants instead.
 * init must come first: the path builders throw "please config first" when no config is set, while
 * the plain forwarding getters use the config without that check.
 */
package com.robot.voice.lib.config;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 用于构造url的辅助类
 * <p>
 */

public class UrlBuilder implements UrlConfig {

    /**
     * Created lazily by getInstance and not replaced afterwards. A later init call swaps only the
     * config it holds, so every getter sees the most recent config.
     */
    private static UrlBuilder instance = null;

    private UrlConfig mUrlConfig;

    private UrlBuilder() {
    }

    /**
     * The instance is checked again inside the class lock, so that two threads that both pass the
     * first check still share one object.
     */
    public static UrlBuilder getInstance() {
        if (instance == null) {
            synchronized (UrlBuilder.class) {
                if (instance == null) {
                    instance = new UrlBuilder();
                }
            }
        }
        return instance;
    }


    /**
     * @param urlConfig 外部传递来的各 url 的配置
     */
    public void init(UrlConfig urlConfig) {
        this.mUrlConfig = urlConfig;
    }

    /**
     * Fixed value, independent of the injected config.
     */
    public String getSdkAppId() {
        return "100006";
    }

    public String getAccessServer() {
        return mUrlConfig.getAccessServer();
    }

    /**
     * Fixed address that does not come from the config, so init does not change it.
     */
    public String getBaiduAsrUrl() {
        return "http://vop.baidu.com/open/asr" ;
    }

    public String getSdkVersion() {
        return "250";
    }

    public String getTcpHost() {
        return mUrlConfig.getTcpHost();
    }

    public int getTcpPort() {
        return mUrlConfig.getTcpPort();
    }

    public String getTranslatorHttpUrl() {
        return mUrlConfig.getTranslatorHttpUrl();
    }

    public String getVoiceStreamRecognitionConfigUrl() {
        return mUrlConfig.getVoiceStreamRecognitionConfigUrl();
    }

    public String getVoiceRecognitionRequstUrl(String appId,String userId,String from,String to,String async){
        if (mUrlConfig == null) {
            throw new RuntimeException("please config first");
        }
        // Each value is URL-encoded into the query. A null argument appears as the text "null".
        return mUrlConfig.getTranslatorHttpUrl() + "/voice/data/speech?appId="+Uri.encode(appId)+"&userId="+Uri.encode(userId)+"&from="+Uri.encode(from)+"&to="+Uri.encode(to) +"&async="+Uri.encode(async);
    }

    /**
     * Returns the bare path with no query string; the overload above adds the encoded parameters.
     */
    public String getVoiceRecognitionRequstUrl(){
        if (mUrlConfig == null) {
            throw new RuntimeException("please config first");
        }
        return mUrlConfig.getTranslatorHttpUrl() + "/voice/data/speech";
    }

    public String getQuerySupportLanguageRequstUrl(){
        if (mUrlConfig == null) {
            throw new RuntimeException("please config first");
        }
        return mUrlConfig.getTranslatorHttpUrl() + "/voice/query/lang";
    }

    public String getQuerySupportLanguageRequstUrl(String appId,String userId,String type) {
        if (mUrlConfig == null) {
            throw new RuntimeException("please config first");
        }
        return mUrlConfig.getTranslatorHttpUrl() +"/voice/query/lang?appId="+Uri.encode(appId)+"&userId="+Uri.encode(userId)+"&type="+Uri.encode(type);
    }

    public String getQueryVoiceRecognitionResultRequstUrl() {
        if (mUrlConfig == null) {
            throw new RuntimeException("please config first");
        }
        return mUrlConfig.getTranslatorHttpUrl() +"/voice/query/speech" ;
    }

    public String getQueryVoiceRecognitionResultRequstUrl(String appId,String userId,String key) {
        if (mUrlConfig == null) {
            throw new RuntimeException("please config first");
        }
        return mUrlConfig.getTranslatorHttpUrl() +"/voice/query/speech?appId="+Uri.encode(appId)+"&userId="+Uri.encode(userId)+"&key="+Uri.encode(key);
    }

    public String getPieceUploadVoiceUrl() {
        return mUrlConfig.getPieceUploadVoiceUrl();
    }

    public String getPieceSpeech() {
        return mUrlConfig.getPieceSpeech();
    }

    public String getRobotChartWebviewUrl(){
        return "https://h5.robotchat.example/index.html";
    }

    /**
     * Appends each non-empty parameter to the fixed page address and skips empty or null ones. For
     * example, appid "a" and uuid "u" give "...?appid=a&uuid=u", while an empty appid with uuid
     * "u" gives "...?uuid=u". Unlike the translator URLs, these values are added as given, without
     * encoding.
     */
    public String getRobotChartWebviewUrl(String appid,String uuid){
        String url = getRobotChartWebviewUrl();
        if(!TextUtils.isEmpty(appid)){
            url += ("?appid="+appid);
        }
        if(!TextUtils.isEmpty(uuid)){
            // 没有 appid 时 uuid 为第一个参数
            url += ((url.contains("?") ? "&uuid=" : "?uuid=")+uuid);
        }
        return url;
    }
}
