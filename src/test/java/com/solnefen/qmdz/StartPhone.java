package com.solnefen.qmdz;

import com.solnefen.device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the program: MainActivity on the stand-in phone, running frames for -Dseconds=N
 * (default 5) and printing the app's log and the screen it is on each second. Not a test:
 * surefire runs it only when asked by name (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartPhone {
    @Test
    public void run() {
        // Sends the app's log to standard output so it prints while the program runs.
        ShadowLog.stream = System.out;
        Phone<MainActivity> phone = Phone.start(MainActivity.class);
        // Read from the system property seconds; 5 when unset.
        int seconds = Integer.getInteger("seconds", 5);
        for (int s = 1; s <= seconds; s++) {
            // Sixty frames count as one second.
            phone.frames(60);
            System.out.println("[" + s + " s] screen: " + phone.activity.currentScreen);
        }
    }
}
