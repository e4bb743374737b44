/*
 * Pays a daily-task reward when its collect icon is released. It marks the row done, adds the
 * reward to the stored coins and records the award, all between one database open and close, then
 * redraws the row.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.db.GameDatabase;

/**
 * Collects a daily-task row's reward on tap and stores it.
 */
final class TaskAwardListener
        extends InputListener
{
    final DailyTaskRow	card;

    TaskAwardListener(DailyTaskRow row)
    {
        super();
        this.card = row;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
    {
        GameDatabase.open((MainActivity)Gdx.app);
        this.card.done = true;
        // A read-modify-write of the coin total: 300 coins and a reward of 50 store 350.
        GameDatabase.setCoins(GameDatabase.getCoins() + this.card.reward);
        // The row's zero-based index is stored one-based, and done is set beforehand so that true
        // is what gets saved.
        GameDatabase.saveDayTaskAward(this.card.done, this.card.index + 1);
        GameDatabase.close();
        this.card.refresh();
        this.card.icon.setVisible(false);
    }
}
