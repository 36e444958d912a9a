// Stand-in for the app maker's com.sky framework (not published): logging that accepts null.
package com.sky.wrapper.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
