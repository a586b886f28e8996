/*
 * Adds views to, and removes them from, the window manager as top-level windows. init must run
 * first, because addView and removeView use the WindowManager it fetches. Both methods check the
 * view's parent, so an attached view is not added twice and a detached one is not removed.
 */
package com.robot.voice.lib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class WindowHolder {
    private WindowManager windowManager;

    public void addView(View view, WindowManager.LayoutParams layoutParams) {
        if (view.getParent() == null) {
            // A null layoutParams gets the full-screen translucent defaults from
            // createWindowLayoutParams.
            if (null == layoutParams) {
                layoutParams = createWindowLayoutParams();
            }
            windowManager.addView(view, layoutParams);
        }
    }

    @SuppressLint("WrongConstant")
    public WindowManager.LayoutParams createWindowLayoutParams() {
        // The window type is the last application window type, which lint does not accept as a
        // window type constant, hence the suppressed check.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.LAST_APPLICATION_WINDOW);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The window covers the full screen, and touches outside it pass to the windows behind.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    public void init(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void removeView(View view) {
        if (view.getParent() != null) {
            windowManager.removeView(view);
        }
    }
}
