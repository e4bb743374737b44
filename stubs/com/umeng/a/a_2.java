package com.umeng.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the outside analytics SDK's entry class: it logs what it is given and sends
 * nothing anywhere.
 */
public final class a_2 {
    private static final String TAG = "analytics";

    // Activity paused.
    public static void a(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }

    // Activity resumed.
    public static void b(Context context) {
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    // An error report.
    public static void a(Context context, String report) {
        Log.i(TAG, "report " + report);
    }

    // An event with its label.
    public static void a(Context context, String eventId, String label) {
        Log.i(TAG, "event " + eventId + " " + label);
    }
}
