/*
 * Provides the voice file service by combining a local file cache, an HTTP downloader, a
 * recorder/uploader and a MediaPlayer-based player. Playback by URL maps the URL to a file in the
 * cache directory, downloads it only when absent, and then plays it through startPlayVoice.
 * Recording fills in missing parameters and registers the output file with the cache. Errors
 * raised here are posted to the main thread through mainHandler, so they arrive there even when
 * triggered from a download callback.
 */
package com.robot.voice.lib.business2;

import android.Manifest;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.robot.voice.lib.ImRobotLib;
import com.robot.voice.lib.base.VoiceFileCache;
import com.robot.voice.lib.common.VoiceFileCacheImpl;
import com.robot.voice.lib.common.VoiceFileTransferImpl;
import com.robot.voice.lib.common.VoiceRecordUploadImpl;
import com.robot.voice.lib.interfaces.HttpRequestCallback;
import com.robot.voice.lib.interfaces.IVoiceFileTransfer;
import com.robot.voice.lib.interfaces.PlayCallback;
import com.robot.voice.lib.interfaces.RecordCallback;
import com.robot.voice.lib.interfaces.VoiceFileService;
import com.robot.voice.lib.interfaces.VoicePlayService;
import com.robot.voice.lib.model.RecordParam;
import com.robot.voice.lib.utils.MLog;
import com.robot.voice.lib.utils.PermssionUtils;

import java.io.File;

public class VoiceFileServiceImpl implements VoiceFileService {
    VoiceFileCache voiceFileCache =  new VoiceFileCacheImpl();
    private IVoiceFileTransfer voiceFileTransfer =  new VoiceFileTransferImpl();
    private VoiceRecordUploadImpl voiceRecordUpload =  new VoiceRecordUploadImpl();
    private Handler mainHandler= new Handler(Looper.getMainLooper());
    private VoicePlayService voicePlayService =  new VoicePlayServiceImpl();
    private String filePath;

    public VoiceFileServiceImpl(){
        // The directory is set before trim, so trim acts on the directory chosen by generatePath.
        voiceFileCache.setFilePath(generatePath());
        voiceFileCache.trim();
    }

    private String  generatePath(){
        // Memoized: once a directory is chosen, later calls return it even if storage state or
        // permissions change.
        if(filePath != null){
            return filePath;
        }
        // External app storage is used only when it is mounted and WRITE_EXTERNAL_STORAGE is
        // granted; otherwise the internal files directory is used. Both branches need ImRobotLib's
        // context to be set.
        if( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && PermssionUtils.checkPermision(ImRobotLib.getInstance().getmContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            MLog.i("had WRITE_EXTERNAL_STORAGE permission");
            this.filePath= ImRobotLib.getInstance().getmContext().getExternalFilesDir(null).getPath();
        }else{
            MLog.i("had not WRITE_EXTERNAL_STORAGE permission");
            this.filePath=ImRobotLib.getInstance().getmContext().getFilesDir().getPath();
        }
        MLog.i("voice path : "+filePath);
        return filePath;
    }

    @Override
    public boolean isPlaying() {

        return voicePlayService.isPlaying();
    }

    @Override
    public boolean isRecording() {
        return voiceRecordUpload.isRecording();
    }

    @Override
    public void startPlayVoice(String filePath, PlayCallback playCallback) {
        if(TextUtils.isEmpty(filePath)){
            callBackPlayError(0,"filePath is null",playCallback);
        }else{
            // Playback stops before the existence check, so a request for a missing file still
            // ends any running playback.
            if(voicePlayService.isPlaying()){
                voicePlayService.stopPlayVoice();
            }
            File file = new File(filePath);
            if(!file.exists()){
                callBackPlayError(0,"file is not exist",playCallback);
            }else{
                voicePlayService.startPlayVoice(filePath, playCallback);
            }
        }
    }

    /**
     * Always posts to the main looper, so callers get the error on the main thread even when it
     * comes from a download thread.
     */
    private void callBackPlayError(final int errorCode, final String errorInfo, final PlayCallback playCallback){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(playCallback != null){
                    playCallback.onError(errorCode,errorInfo);
                }
            }
        });
    }

    @Override
    public void startPlayVoiceByUrl(String url , String md5, final PlayCallback playCallback) {
        if(TextUtils.isEmpty(url)){
            callBackPlayError(0,"url is null",playCallback);
            return;
        }
        // A URL without '/' has no last segment to use as a file name, so it is rejected.
        if(!url.contains("/")){
            callBackPlayError(0,"url is error 1",playCallback);
            return;
        }
        String fileName = url.substring(url.lastIndexOf("/"));
        final String fileAbPath = voiceFileCache.getFilePath() + fileName;
        MLog.i("play voice file : " + fileAbPath);
        // Cache hit: the file is played without any network request.
        if(new File(fileAbPath).exists()){

            startPlayVoice(fileAbPath,playCallback);
            return;
        }
        MLog.i("download voice file : " + fileAbPath);
        voiceFileTransfer.downloadFile(url, fileAbPath, new HttpRequestCallback() {
            @Override
            public void onError(Exception e) {
                callBackPlayError(0,"download error : "+e,playCallback);
            }

            public void onResult(String s) {
                // The file is added to the cache only after a successful download, then played
                // with the same checks as a local file.
                voiceFileCache.addFile(fileAbPath);
                startPlayVoice(fileAbPath,playCallback);

            }

            @Override
            public void onResult(Object object) {
                // The untyped result is cast to String and routed to the overload above.
                onResult((String)object);
            }
        });

    }

    @Override
    public void startVoiceRecord(RecordParam param, final RecordCallback recordCallback) {
        // A null param is reported as error code 1 on the main thread, and nothing is recorded.
        if(param == null){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(recordCallback != null){
                        recordCallback.onError(1,"param is null",null);
                    }
                }
            });

            return;
        }
        if(param.getFileId() == null){
            // A missing id defaults to the current time in milliseconds.
            param.setFileId(String.valueOf(System.currentTimeMillis()));
        }
        if(param.getFilePath() == null){
            // The default path is <storage dir>/voice<millis>.amr; the clock is read again here,
            // so the number can differ from the default fileId.
            param.setFilePath(generatePath()+"/voice"+String.valueOf(System.currentTimeMillis())+".amr");
        }

        if(param.getExt1() == null){
            param.setExt1("");
        }

        voiceRecordUpload.startVoiceRecord(param,recordCallback);
        // The possibly defaulted path is registered with the cache right after recording starts.
        voiceFileCache.addFile(param.getFilePath());
    }

    @Override
    public void stopPlayVoice() {
        voicePlayService.stopPlayVoice();
    }

    @Override
    public void stopVoiceRecord() {
        voiceRecordUpload.stopVoiceRecord();
    }
}
