package com.solnefen.qmdz.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solnefen.qmdz.asset.AtlasRegion;
import com.solnefen.qmdz.asset.ScreenButton;

/**
 * Gift promotion popup (first recharge on the main screen): background, close button and recharge
 * button, centred on the screen. It slides down from above the screen and back up; its actions
 * run only while it is visible.
 */
public final class PromotionActor extends Group {
	GiftType type = GiftType.SHOUCHONG;
	private boolean shown;

	public PromotionActor(AtlasRegion bg, AtlasRegion close, TextureRegion[] buttonRegions) {
		PromotionClickListener listener = new PromotionClickListener(this);
		Image background = new Image(bg);
		// Centred on a 480x800 screen, while the group itself sits at the origin.
		background.setPosition((480.0F - background.getWidth()) / 2.0F, (800.0F - background.getHeight()) / 2.0F);
		addActor(background);
		ScreenButton closeButton = new ScreenButton(close);
		// Close sits in the top-right corner of the background.
		closeButton.setPosition(background.getRight() - closeButton.getWidth(), background.getTop() - closeButton.getHeight());
		// Names "1" and "2" are what PromotionClickListener switches on; any name other than "1"
		// counts as recharge.
		closeButton.setName("1");
		closeButton.addListener(listener);
		addActor(closeButton);
		ScreenButton rechargeButton = new ScreenButton(buttonRegions);
		rechargeButton.setPosition((480.0F - rechargeButton.getWidth()) / 2.0F, background.getY() + 30.0F);
		rechargeButton.setName("2");
		rechargeButton.addListener(listener);
		addActor(rechargeButton);
	}

	public final void setPromotionType(GiftType type) {
		this.type = type;
	}

	/**
	 * Marks the popup as one to show; the owner makes it visible.
	 */
	public final void activate() {
		this.shown = true;
	}

	public final boolean isShown() {
		return this.shown;
	}

	public final void slideIn() {
		// Starts one screen height above and slides down to the origin in 0.3 seconds.
		setPosition(0.0F, 800.0F);
		addAction(Actions.moveTo(0.0F, 0.0F, 0.3F));
	}

	/**
	 * Ends hidden and no longer shown, so the owner does not show it again.
	 */
	public final void slideOut() {
		this.shown = false;
		// A pending slide-in is dropped so the two moves never run together.
		clearActions();
		addAction(Actions.sequence(Actions.moveTo(0.0F, 800.0F, 0.3F), Actions.visible(false)));
	}

	@Override
	public final void act(float delta) {
		// While hidden no action runs, so the group must be made visible before slideIn can move
		// it.
		if (isVisible()) {
			super.act(delta);
		}
	}
}
