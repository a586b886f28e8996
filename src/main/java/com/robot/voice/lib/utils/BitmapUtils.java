package com.robot.voice.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtils {
    /**
     * Decodes a Base64 image, such as the browser's toolbar icons; null when it is not one.
     */
    public static Bitmap convertStringToIcon(String base64) {
        // Bad Base64 throws and gives null here. Bytes that are not an image make decodeByteArray
        // return null.
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            MLog.e("convertStringToIcon: not an image: " + e);
            return null;
        }
    }
}
