/*
 * Converts dp to pixels with the screen density, rounding to nearest: 10 dp at density 1.5 gives
 * 15.5, truncated to 15.
 */
package com.robot.voice.lib.utils;

import android.content.Context;

public class WindowUtils {
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
