/*
 * Builds a report string from the current level, the saved money and the device id, passes it with
 * the application context to a_2.a, and logs it. Any exception is caught and only its message is
 * logged.
 */
package com.solnefen.qmdz.screen;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.solnefen.qmdz.asset.DeviceId;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.config.PrefsStore;
import com.umeng.a.a_2;

final class EventReportTask implements Runnable {
    final GameScreen gameScreen;

    EventReportTask(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    @Override
    public final void run() {
        try {
            // Produces, for example, "level_3;money_120;imei_" followed by the id. Money reads as
            // 0 when none is stored.
            String eventString = "level_" + gameScreen.progress.getLevel()+
            					";money_"+PrefsStore.getInstance().getInt("money", 0)+";imei_"+DeviceId.getDeviceId((Activity) Gdx.app);
            a_2.a(gameScreen.activity.getApplicationContext(), eventString);
            Logger.debug(GameScreen.LOG_TAG, "eventString:" + eventString);
        } catch (Exception e) {
            Logger.error(GameScreen.LOG_TAG, e.getMessage());
        }
    }
}
