// Part of the QuickSDK channel stand-in (see QuickSDK): the channel's application base, which
// needs nothing of its own here.
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
