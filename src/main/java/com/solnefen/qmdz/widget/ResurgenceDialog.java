/*
 * Builds and runs the revive popup shown to the player. The constructor lays out a full-screen
 * panel once, and show reuses it on each call: show reads the stored revive-coin count, makes
 * exactly one of two stacked buttons visible, and animates the panel onto the game screen's stage.
 * A coin is spent through resurrect, which is reached either from the coin button's listener or
 * from onRewarded after a successful purchase. The close listener ends the game instead.
 */
package com.solnefen.qmdz.widget;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.BackgroundGroup;
import com.solnefen.qmdz.asset.FlippedImage;
import com.solnefen.qmdz.asset.ScreenButton;
import com.solnefen.qmdz.asset.SpriteItem;
import com.solnefen.qmdz.config.GameData;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.screen.GameScreen;
import com.solnefen.qmdz.effects.ComboTracker;

/**
 * 游戏复活弹窗界面
 */
public final class ResurgenceDialog {
	/** 游戏界面 */
	GameScreen screen;
	/** 主界面背景图片 */
	BackgroundGroup panel;

	FlippedImage icon;
	FlippedImage textImage;
	ScreenButton lifeButton;
	ScreenButton continueButton;

	/** 保存复活币数量 */
	int reviveCount;

	public ResurgenceDialog(GameScreen gameScreen) {
		// 保存游戏界面
		screen = gameScreen;

		panel = new BackgroundGroup();
		panel.setBackground("black");
		panel.stretchBackground();

		Atlas atlas = Assets.getGameScreenAtlas();
		SpriteItem g = new SpriteItem();
		g.setRegion(atlas.findRegion("game__libao_tuhao_bg"));
		g.setPositionY(83);
		panel.addChild(g);

		// 标题
		FlippedImage title = new FlippedImage(
				atlas.findRegion("resurgence_title"));
		title.setX(150);
		title.setY(106);
		panel.addActor(title);

		// 描述
		FlippedImage label = new FlippedImage(
				atlas.findRegion("resurgence_content"));
		label.setX(150);
		label.setY(226);
		panel.addActor(label);

		// 关闭按钮
		ScreenButton close = new ScreenButton(Assets.getMainScreenAtlas()
				.findRegion("close"));
		close.setX(414);
		close.setY(78);
		panel.addActor(close);
		close.addListener(new ResurgenceCloseListener(this));
		// 游戏界面复活
		continueButton = new ScreenButton(atlas.findRegion("resurgence"),
				atlas.findRegion("resurgence_pressed"));
		// continueButton and lifeButton sit on the same spot (124, 502) and both stay attached to
		// the panel; show hides one of them so only one can be tapped.
		continueButton.setX(124);
		continueButton.setY(502);
		panel.addActor(continueButton);
		continueButton.addListener(new ResurgenceBuyListener(this));

		// 有复活币时采用此复活按钮
		lifeButton = new ScreenButton(atlas.findRegion("resurgence_life"),
				atlas.findRegion("resurgence_life_pressed"));
		lifeButton.setX(124);
		lifeButton.setY(502);
		panel.addActor(lifeButton);
		lifeButton.addListener(new ResurgenceLifeListener(this));

		// 复活币
		icon = new FlippedImage();
		panel.addActor(icon);

		// 复活币文字
		textImage = new FlippedImage(atlas.findRegion("resurgence_text"));
		textImage.setX(59);
		textImage.setY(413);
		panel.addActor(textImage);

		// 默认复活币数量为0
		reviveCount = 0;
	}

	/** 执行复活操作 */
	final void resurrect() {
		// 消费一枚复活币
		reviveCount -= 1;
		// The decremented count is written back straight away under itemNames[1], so the next show
		// reads the count with the coin already spent.
		GameDatabase.open((Context) Gdx.app);
		GameDatabase.setEquipCount(GameData.itemNames[1], reviveCount);
		GameDatabase.close();

		// 执行复活
		screen.refreshHud();
		screen.restartWithState(GameState.PLAY);
		ComboTracker.autoPlay = false;
	}

	/**
	 * 隐藏复活窗口,并移除复活显示节点
	 */
	public final void hide() {
		panel.remove();
	}

	/** 显示复活窗口,并动态载入复活界面资源 */
	public final void show(TextureRegion r) {
		GameDatabase.open((MainActivity) Gdx.app);

		// Element 0 of getEquipCountAndLevel is the count. It is re-read on every show, so coins
		// gained since the last popup are picked up.
		reviveCount = GameDatabase.getEquipCountAndLevel(GameData.itemNames[1])[0];
		GameDatabase.close();

		// 动态切换游戏币复活按钮
		if (reviveCount <= 0) {
			// Zero or a negative count shows the purchase button; any positive count shows the
			// coin button instead.
			continueButton.setVisible(true);
			lifeButton.setVisible(false);
		} else {
			continueButton.setVisible(false);
			lifeButton.setVisible(true);
		}

		// 获取复活币图片
		TextureRegionDrawable drawable = new TextureRegionDrawable(r);
		// 设置复活币图片
		icon.setDrawable(drawable);
		// 设置宽高
		icon.setWidth(drawable.getMinWidth());
		icon.setHeight(drawable.getMinHeight());
		// 重新定位
		icon.centerOnScreen();

		// 显示时逐渐放大,并移动到原位
		Actor table = panel;
		// The panel starts at scale 0 placed at (240, 337.5) and tweens to scale 1 at (0, 0) over
		// 0.2 s, so it grows out from near the screen centre into place.
		table.setScale(0, 0);
		table.setPosition(240, 337.5f);
		table.addAction(Actions.parallel(Actions.scaleTo(1f, 1f, .2f),
				Actions.moveTo(0, 0, .2f)));

		// 显示到游戏主窗口
		screen.stage.addActor(panel);
	}

	/**
	 * 购买结果回调: 成功时重新读取复活币数量并复活
	 * 
	 * @param success 是否成功
	 */
	public final void onRewarded(boolean success) {
		// A failed purchase does nothing and leaves the popup as it is. On success the count is
		// re-read first, so resurrect spends the coin that was just bought; for example, a stored
		// count of 1 after the purchase becomes 0.
		if (success) {
			GameDatabase.open((MainActivity) Gdx.app);
			reviveCount = GameDatabase.getEquipCountAndLevel(GameData.itemNames[1])[0];
			GameDatabase.close();
			resurrect();
		}
	}
}
