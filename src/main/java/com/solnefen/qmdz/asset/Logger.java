package com.solnefen.qmdz.asset;

import android.util.Log;

/**
 * Static log facade. Writes through android.util.Log, so it works before Gdx.app exists.
 */
public final class Logger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message) {
        // log() and info() both write at info level, so their output cannot be told apart by
        // level.
        Log.i(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    // Logs the calling method's place.
    public static void trace() {
        // Index 0 is trace() itself, so index 1 is the method that called it.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.v(caller.getClassName(), caller.getMethodName() + ":" + caller.getLineNumber());
    }
}
