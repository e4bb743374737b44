/*
 * Builds three offer panels, for shield, bomb and life, and shows one over the game screen on
 * request. Each panel has a stretched black background, a shared frame image, its own title and
 * text, a close button and a confirm button. The button listeners reach back into this object for
 * the panel and the screen. showSupply switches the screen into the matching supply state and pops
 * the panel in. The shield and bomb close listeners remove their panel and restore PLAY. hideAll
 * removes all three but leaves the state alone.
 */
package com.solnefen.qmdz.effects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.BackgroundGroup;
import com.solnefen.qmdz.asset.FlippedImage;
import com.solnefen.qmdz.asset.ScreenButton;
import com.solnefen.qmdz.asset.SpriteItem;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.screen.GameScreen;

public final class SupplyPanels {
	/**
	 * Panels are built once and reused. A panel counts as showing exactly when it is on a stage.
	 */
	BackgroundGroup shieldPanel;
	BackgroundGroup bombPanel;
	BackgroundGroup lifePanel;
	GameScreen screen;

	public SupplyPanels(GameScreen pScreen) {
		screen = pScreen;
		shieldPanel = new BackgroundGroup();
		shieldPanel.setBackground("black");
		shieldPanel.stretchBackground();
		Atlas atlas = Assets.getGameScreenAtlas();
		SpriteItem shieldBgItem = new SpriteItem();
		shieldBgItem.setRegion(atlas.findRegion("game_supply_bg"));
		shieldBgItem.setPositionY(186F);
		// Every panel uses the same layout: frame at y 186, title at (130, 210), text at (69,
		// 308), close at (414, 180) and confirm at (120, 477).
		shieldPanel.addChild(shieldBgItem);
		FlippedImage shieldTitle = new FlippedImage(atlas.findRegion("game_supply_shield_title"));
		shieldTitle.setX(130F);
		shieldTitle.setY(210F);
		shieldPanel.addActor(shieldTitle);

		FlippedImage shieldContent = new FlippedImage(atlas.findRegion("game_supply_shield_content"));
		shieldContent.setX(69F);
		shieldContent.setY(308F);
		shieldPanel.addActor(shieldContent);

		// The close icon comes from the main screen atlas; all other images come from the game
		// screen atlas.
		ScreenButton shieldClose = new ScreenButton(Assets.getMainScreenAtlas().findRegion("close"));
		shieldClose.setX(414F);
		shieldClose.setY(180F);
		shieldPanel.addActor(shieldClose);
		shieldClose.addListener(new ShieldCloseListener(this));

		ScreenButton shieldSure = new ScreenButton(atlas.findRegion("libao_sure_normal"),
				atlas.findRegion("libao_sure_pressed"));
		shieldSure.setX(120F);
		shieldSure.setY(477F);
		shieldPanel.addActor(shieldSure);
		shieldSure.addListener(new ShieldSureListener(this));
		
		// The bomb panel copies the shield layout with the bomb title and text and its own
		// listeners.
		bombPanel = new BackgroundGroup();
		bombPanel.setBackground("black");
		bombPanel.stretchBackground();
		Atlas bombAtlas = Assets.getGameScreenAtlas();
		SpriteItem bombBgItem = new SpriteItem();
		bombBgItem.setRegion(bombAtlas.findRegion("game_supply_bg"));
		bombBgItem.setPositionY(186F);
		bombPanel.addChild(bombBgItem);
		FlippedImage bombTitle = new FlippedImage(bombAtlas.findRegion("game_supply_bomb_title"));
		bombTitle.setX(130F);
		bombTitle.setY(210F);
		bombPanel.addActor(bombTitle);

		FlippedImage bombContent = new FlippedImage(bombAtlas.findRegion("game_supply_bomb_content"));
		bombContent.setX(69F);
		bombContent.setY(308F);
		bombPanel.addActor(bombContent);

		ScreenButton bombClose = new ScreenButton(Assets.getMainScreenAtlas().findRegion("close"));
		bombClose.setX(414F);
		bombClose.setY(180F);
		bombPanel.addActor(bombClose);
		bombClose.addListener(new BombCloseListener(this));

		ScreenButton bombSure = new ScreenButton(bombAtlas.findRegion("libao_sure_normal"),
				bombAtlas.findRegion("libao_sure_pressed"));
		bombSure.setX(120F);
		bombSure.setY(477F);
		bombPanel.addActor(bombSure);
		bombSure.addListener(new BombSureListener(this));		
		
		// The life panel copies the same layout with the life title and text and the life
		// listeners.
		lifePanel = new BackgroundGroup();
		lifePanel.setBackground("black");
		lifePanel.stretchBackground();
		Atlas lifeAtlas = Assets.getGameScreenAtlas();
		SpriteItem lifeBgItem = new SpriteItem();
		lifeBgItem.setRegion(lifeAtlas.findRegion("game_supply_bg"));
		lifeBgItem.setPositionY(186F);
		lifePanel.addChild(lifeBgItem);
		FlippedImage lifeTitle = new FlippedImage(lifeAtlas.findRegion("game_supply_life_title"));
		lifeTitle.setX(130F);
		lifeTitle.setY(210F);
		lifePanel.addActor(lifeTitle);

		FlippedImage lifeContent = new FlippedImage(lifeAtlas.findRegion("game_supply_life_content"));
		lifeContent.setX(69F);
		lifeContent.setY(308F);
		lifePanel.addActor(lifeContent);

		ScreenButton lifeClose = new ScreenButton(Assets.getMainScreenAtlas().findRegion("close"));
		lifeClose.setX(414F);
		lifeClose.setY(180F);
		lifePanel.addActor(lifeClose);
		lifeClose.addListener(new LifeCloseListener(this));
		
		ScreenButton lifeSure = new ScreenButton(lifeAtlas.findRegion("libao_sure_normal"),
				lifeAtlas.findRegion("libao_sure_pressed"));
		lifeSure.setX(120F);
		lifeSure.setY(477F);
		lifePanel.addActor(lifeSure);
		lifeSure.addListener(new LifeSureListener(this));
	}

	/**
	 * Starts the panel at scale 0 at (240, 400), then grows it to full size while moving it to (0,
	 * 0) over 0.2 seconds.
	 */
	private static void showPanel(Actor panel) {
		panel.setScale(0.0F, 0.0F);
		panel.setPosition(240F, 400F);
		panel.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.2F),
				Actions.moveTo(0.0F, 0.0F, 0.2F)));
	}

	/**
	 * Sets the screen state before adding the panel to screen.stage. Each type shows only its own
	 * panel.
	 */
	public final void showSupply(PowerUpType type) {
		switch (type) {
		// Any type other than SHIELD, BOMB or BLOOD shows nothing and leaves the state unchanged.
		default:
			break;

		case SHIELD:
			screen.setState(GameState.SUPPLY_SHIELD);
			showPanel(shieldPanel);
			screen.stage.addActor(shieldPanel);
			break;

		case BOMB:
			screen.setState(GameState.SUPPLY_BOMB);
			showPanel(bombPanel);
			screen.stage.addActor(bombPanel);
			break;

		case BLOOD:
			// The life panel goes with the SUPPLY_LIFY state.
			screen.setState(GameState.SUPPLY_LIFY);
			showPanel(lifePanel);
			screen.stage.addActor(lifePanel);
			break;
		}
	}
	/**
	 * Checks stage membership, so a panel taken off by its close listener or by hideAll no longer
	 * counts.
	 */
	public final boolean isShowing() {
		return shieldPanel.getStage() != null || bombPanel.getStage() != null
				|| lifePanel.getStage() != null;
	}

	/**
	 * Actor.remove on a panel that is not shown has no effect, so this is fine to call at any
	 * time. Unlike the close listeners, it does not restore the PLAY state.
	 */
	public final void hideAll() {
		shieldPanel.remove();
		bombPanel.remove();
		lifePanel.remove();
	}
}
