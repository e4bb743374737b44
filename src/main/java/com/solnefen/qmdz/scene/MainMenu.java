package com.solnefen.qmdz.scene;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.ScreenButton;

/**
 * Main menu buttons: start (level screen), challenge (boss screen) and shop. The group waits off
 * screen to the right until start() moves it in; onEnterComplete() runs when it arrives.
 */
public class MainMenu extends Group {
	final MainActivity activity;
	private boolean entering;

	public MainMenu(MainActivity activity) {
		this.activity = activity;
		Atlas atlas = Assets.getMainScreenAtlas();
		MainMenuClickListener listener = new MainMenuClickListener(this);
		// Button names must stay numeric, because MainMenuClickListener parses them as integers.
		addButton(new ScreenButton(atlas.findRegion("main_btn_start_normal"), atlas.findRegion("main_btn_start_pressed")), "1", 420.0F, listener);
		addButton(new ScreenButton(atlas.findRegion("challenge"), atlas.findRegion("challenge_pressed")), "2", 520.0F, listener);
		addButton(new ScreenButton(atlas.findRegion("main_btn_shop_normal"), atlas.findRegion("main_btn_shop_pressed")), "3", 620.0F, listener);
		// At x=480 the group sits fully off the right edge of the 480 px screen.
		setPosition(480.0F, 0.0F);
	}

	/**
	 * Centres the button on the 480 px width; y is measured from the top of the screen.
	 */
	private void addButton(ScreenButton button, String name, float y, MainMenuClickListener listener) {
		button.setX(240.0F - button.getWidth() / 2.0F);
		button.setY(y);
		button.setName(name);
		button.addListener(listener);
		addActor(button);
	}

	public final void start() {
		this.entering = true;
		// swingOut overshoots slightly past 0 before settling.
		addAction(Actions.moveTo(0.0F, 0.0F, 0.4F, Interpolation.swingOut));
	}

	/**
	 * Called once the entrance animation has finished.
	 */
	public void onEnterComplete() {
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Completion is taken to mean no actions remain, so any other action added to the group
		// delays onEnterComplete.
		if (this.entering && getActions().size == 0) {
			this.entering = false;
			onEnterComplete();
		}
	}
}
