package com.robot.voice.lib.utils;

import com.google.gson.Gson;

/**
 * The JSON that the robot chat page sends and reads.
 */
public class DataJsonTranslation {
    /**
     * One shared instance; Gson instances can be shared across threads.
     */
    private static final Gson gson = new Gson();

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T jsonToObject(String json, Class<T> type) {
        // A null json gives null. JSON of the wrong shape throws JsonSyntaxException.
        return gson.fromJson(json, type);
    }
}
