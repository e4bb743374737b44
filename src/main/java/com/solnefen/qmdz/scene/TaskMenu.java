package com.solnefen.qmdz.scene;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.ScreenButton;
import com.solnefen.qmdz.widget.TaskPanelGroup;

/**
 * Bottom row of the main screen: daily tasks (opens the task panel), honor and settings. The task
 * and honor buttons carry a "new" badge. show() slides the row up from below the screen.
 */
public final class TaskMenu extends Group {
	TaskPanelGroup taskPanel;
	private Image taskNew;
	private Image honorNew;
	private boolean ready;

	public TaskMenu() {
		Atlas atlas = Assets.getMainScreenAtlas();
		TaskMenuClickListener listener = new TaskMenuClickListener(this);
		// Buttons are centred at 80, 240 and 400, which puts them 160 apart on the 480 px width.
		this.taskNew = addButton(new ScreenButton(atlas.findRegion("main_btn_task_normal"), atlas.findRegion("main_btn_task_pressed")), "1", 80.0F, listener);
		this.honorNew = addButton(new ScreenButton(atlas.findRegion("main_btn_honor_normal"), atlas.findRegion("main_btn_honor_pressed")), "2", 240.0F, listener);
		addButton(new ScreenButton(atlas.findRegion("main_btn_setting_normal"), atlas.findRegion("main_btn_setting_pressed")), "3", 400.0F, listener);
	}

	/**
	 * Centres the button on x at the bottom of the screen and returns its hidden "new" badge,
	 * placed on the button's top right corner.
	 */
	private Image addButton(ScreenButton button, String name, float centerX, TaskMenuClickListener listener) {
		button.setX(centerX - button.getWidth() / 2.0F);
		button.setRawY(20.0F);
		button.setName(name);
		button.addListener(listener);
		addActor(button);
		Image badge = new Image(Assets.getMainScreenAtlas().findRegion("main_image_new"));
		// The button's x and y must be set before this line, because the badge position is read
		// from them.
		badge.setPosition(button.getRight() - badge.getWidth(), button.getTop() - badge.getHeight());
		// Disabling touch lets clicks on the badge reach the button.
		badge.setTouchable(Touchable.disabled);
		badge.setVisible(false);
		addActor(badge);
		return badge;
	}

	public final void setTaskPanel(TaskPanelGroup taskPanel) {
		this.taskPanel = taskPanel;
	}

	public final void show() {
		// ready stays false until the slide-in ends.
		this.ready = false;
		// The row starts 200 below the screen.
		setPosition(0.0F, -200.0F);
		setVisible(true);
		addAction(Actions.moveTo(0.0F, 0.0F, 0.3F));
	}

	public final boolean isReady() {
		return this.ready;
	}

	/**
	 * Badge on the honor button: an achievement can be claimed.
	 */
	public final void setHonorNewVisible(boolean visible) {
		this.honorNew.setVisible(visible);
	}

	/**
	 * Badge on the daily task button: a task reward can be claimed.
	 */
	public final void setTaskNewVisible(boolean visible) {
		this.taskNew.setVisible(visible);
	}

	public final boolean isTaskNewVisible() {
		return this.taskNew.isVisible();
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		// ready is set once the row is visible and no actions remain. Any other action added to
		// the group delays it.
		if (!this.ready && isVisible() && getActions().size == 0) {
			this.ready = true;
		}
	}
}
