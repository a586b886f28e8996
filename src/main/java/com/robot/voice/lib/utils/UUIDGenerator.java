package com.robot.voice.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UUIDGenerator {
    /**
     * The user's id in this app: made once and kept in the app's preferences.
     */
    public static String getUUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("voice_lib", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);
        // Made only on the first call. Clearing the app's data makes a new id.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes in the background, but later reads in this process already see the
            // value.
            preferences.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
