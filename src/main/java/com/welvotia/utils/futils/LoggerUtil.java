/*
 * Sends debug messages to the Android log, under the JHSDK tag unless the caller gives another
 * tag.
 */
package com.welvotia.utils.futils;

import android.util.Log;

public class LoggerUtil {
    private static final String TAG = "JHSDK";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
