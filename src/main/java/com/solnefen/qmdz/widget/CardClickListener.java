/*
 * Claims an achievement reward when the finger is lifted over a card's check image. It marks the
 * card done, adds the reward to the stored coins, saves the claimed flag, then refreshes the card
 * so the done image replaces the check.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.db.GameDatabase;

/**
 * 卡片点击事件
 *
 */
final class CardClickListener extends InputListener {
	final AchievementCard card;

	CardClickListener(final AchievementCard card) {
		this.card = card;
	}

	@Override
	public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
		// Returning true makes this listener receive the matching touchUp.
		return true;
	}

	@Override
	public void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
		// A finger released off the card cancels the tap.
		if (event.getListenerActor().hit(x, y, true) == null) return;

		card.done = true; // 成就卡片的完成标记为true
		// 存入数据库
		GameDatabase.open((MainActivity) Gdx.app);
		final int credit = GameDatabase.getCoins() + card.reward;
		GameDatabase.setCoins(credit); // 将奖励分数存入数据库
		// Honor records are addressed from 1, hence index + 1; the database is opened before and
		// closed after these writes.
		GameDatabase.saveHonorAward(card.done, card.index + 1);
		GameDatabase.close();

		// update
		card.refresh();

		// 2. 切换按钮
		card.checkImage.setVisible(false);
		card.doneImage.setVisible(true);

	}
}
