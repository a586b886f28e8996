/*
 * Holds process-wide robot voice settings (an app id and a Context) and gives lazy access to the
 * voice file service and the robot chat UI. setmContext must be called before getVoiceFileService,
 * because the service's constructor reads this context to pick its storage directory.
 */
package com.robot.voice.lib;

import android.app.Activity;
import android.content.Context;

import com.robot.voice.lib.business2.VoiceFileServiceImpl;
import com.robot.voice.lib.interfaces.VoiceFileService;
import com.robot.voice.lib.robotchart.RobotChartUiManager;

public class ImRobotLib {
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile ImRobotLib instance = null;


    private String appId = "";
    private Context mContext;
    private RobotChartUiManager robotChartUiManager;
    private VoiceFileService voiceFileService;
    /**
     * Gate for the entry points: while false, getVoiceFileService throws and both UI methods
     * return without doing anything.
     */
    private boolean initFlag = true;

    public String getAppId() {
        // Never returns null; a null passed to setAppId reads back as an empty string.
        return appId == null ? "" : appId;
    }

    public static ImRobotLib getInstance() {
        if (instance == null) {
            synchronized (ImRobotLib.class) {
                if (instance == null) {
                    instance = new ImRobotLib();
                }
            }
        }
        return instance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setmContext(Context context) {
        this.mContext = context;
    }

    public VoiceFileService getVoiceFileService() {
        if (!initFlag) {
            throw new RuntimeException("voice service have not config");
        }
        // Built on the first call and reused on every later call.
        if (voiceFileService == null) {
            voiceFileService = new VoiceFileServiceImpl();
        }
        return voiceFileService;
    }

    public void imRobotChartUi(Activity activity) {
        if (!initFlag) {
            return;
        }
        if (robotChartUiManager == null) {
            robotChartUiManager = RobotChartUiManager.getInstance();
        }
        // Passes this instance so the UI manager can reach the app id and context.
        robotChartUiManager.imRobotChartUi(activity, this);
    }


    public void intoRobotChartUi(Activity activity) {
        if (!initFlag) {
            return;
        }
        if (robotChartUiManager == null) {
            robotChartUiManager = RobotChartUiManager.getInstance();
        }
        robotChartUiManager.intoRobotChartUi(activity, this);
    }

    public Context getmContext() {
        return mContext;
    }


}
