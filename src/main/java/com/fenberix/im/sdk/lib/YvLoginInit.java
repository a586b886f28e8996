package com.fenberix.im.sdk.lib;

import android.content.Context;

import com.robot.voice.lib.ImRobotLib;

/**
 * The IM SDK's start: keeps the application context and sets up the voice library with it and
 * the app key, so that the robot chat and the voice services need nothing further.
 */
public class YvLoginInit {
    public static Context context;

    public static void initApplicationOnCreate(Context context, String appKey) {
        // Kept in a static field for the life of the process, so passing an Activity here would
        // keep it alive.
        YvLoginInit.context = context;
        // This must run before the robot chat or the voice services are used.
        ImRobotLib.getInstance().setmContext(context);
        ImRobotLib.getInstance().setAppId(appKey);
    }
}
