/*
 * Writes warning messages to the Android log under one fixed tag.
 */
package com.xd.intl.common.utils;

import android.util.Log;

public class TDSLogger {

    private static final String TAG = "TDSLogger";

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
