package com.solnefen.qmdz.widget;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solnefen.qmdz.asset.Atlas;

/**
 * Combo counter on the HUD: the hit count and the combo text, centred on the 480 px width. It
 * shows for a second and then fades out; its actions stop while the game is paused.
 */
public final class MultiKillActor extends Group {
	private DigitDisplay countDisplay;
	private Image comboImage;
	private boolean paused;

	public MultiKillActor(Atlas atlas) {
		setWidth(480.0F);
		this.countDisplay = new DigitDisplay(2);
		addActor(this.countDisplay);
		this.comboImage = new Image(atlas.findRegion("game_combo_text"));
		addActor(this.comboImage);
		setVisible(false);
	}

	public final void showText(String text) {
		this.countDisplay.setText(text);
		// Spacing is width divided by character count, e.g. width 60 for "12" gives 30. text must
		// not be empty.
		this.countDisplay.setScaleAndSpacing(1.0F, this.countDisplay.getWidth() / text.length());
		// For example, a count 60 wide and a combo image 120 wide give left 150.
		float left = (480.0F - this.countDisplay.getWidth() - this.comboImage.getWidth()) / 2.0F;
		this.countDisplay.setPosition(left, 0.0F);
		this.comboImage.setPosition(left + this.countDisplay.getWidth(), 0.0F);
		// A previous fade leaves alpha at 0, so it is set back to full before showing.
		getColor().a = 1.0F;
		setVisible(true);
		addAction(Actions.sequence(Actions.delay(1.0F), Actions.fadeOut(0.3F), Actions.visible(false)));
	}

	public final void stop() {
		clearActions();
		addAction(Actions.sequence(Actions.fadeOut(0.3F), Actions.visible(false)));
	}

	public final void reset() {
		clearActions();
		getColor().a = 1.0F;
		setVisible(false);
	}

	public final void setPaused(boolean paused) {
		this.paused = paused;
	}

	@Override
	public final void act(float delta) {
		// While paused, Group.act is skipped entirely, so the delay, the fade and the children's
		// actions all stop.
		if (!this.paused) {
			super.act(delta);
		}
	}
}
