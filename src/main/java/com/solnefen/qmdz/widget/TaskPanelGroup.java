/*
 * A daily-task panel that slides in from the left over a dimmed backdrop. The constructor reads
 * the day's task records into three task rows and adds them with the background and close button.
 * setVisible(true) slides the panel to x 14. The close button calls slideOut, which slides it back
 * to x -451, where PanelHideAction hides it. While the tracker's new-task marker shows, draw
 * clears it once no row is ready. hit keeps touches from passing the panel.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.AtlasRegion;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.db.HonorRecord;
import com.solnefen.qmdz.scene.TaskMenu;

import java.util.ArrayList;

/**
 * 任务面板
 */
public final class TaskPanelGroup extends Group {
	private Atlas darkAtlas = Assets.getCommonAtlas();
	private Atlas panelAtlas = Assets.getMainScreenAtlas();
	private TaskMenu tracker;
	private Image dimImage;
	DailyTaskRow task1Row;
	DailyTaskRow task2Row;
	DailyTaskRow task3Row;
	private Image closeButton;
	private Image background;

	public TaskPanelGroup(TaskMenu tracker) {
		this.tracker = tracker;
		this.setWidth(480f);
		this.setHeight(800f);
		// This start position is the hidden spot slideOut returns to.
		this.setPosition(-451f, 294.5f);
		AtlasRegion dimRegion = this.darkAtlas.findRegion("dark_background");
		this.dimImage = new Image(dimRegion);
		this.dimImage.setWidth(480f);
		this.dimImage.setHeight(800f);
		this.dimImage.setPosition(0.0F, 0.0F);
		AtlasRegion bgRegion = this.panelAtlas.findRegion("task_bg");
		AtlasRegion closeRegion = this.panelAtlas.findRegion("close");
		AtlasRegion checkRegion = this.panelAtlas.findRegion("check");
		AtlasRegion awardRegion = this.panelAtlas.findRegion("get_award");
		AtlasRegion boxRegion = this.panelAtlas.findRegion("progress_box");
		AtlasRegion progressRegion = this.panelAtlas.findRegion("progress");
		// The database is opened only for this read and closed right after. At least three records
		// must come back, as indices 0 to 2 are read.
		GameDatabase.open((MainActivity)Gdx.app);
		ArrayList records = GameDatabase.getDayTasks();
		GameDatabase.close();
		this.task1Row = new DailyTaskRow(awardRegion, progressRegion, checkRegion, boxRegion);
		this.task1Row.setPosition(43.0F, 108f);
		this.task1Row.bind((HonorRecord)records.get(0), 0);
		this.task2Row = new DailyTaskRow(awardRegion, progressRegion, checkRegion, boxRegion);
		this.task2Row.setPosition(43.0F, 64f);
		this.task2Row.bind((HonorRecord)records.get(1), 1);
		this.task3Row = new DailyTaskRow(awardRegion, progressRegion, checkRegion, boxRegion);
		this.task3Row.setPosition(43.0F, 19f);
		this.task3Row.bind((HonorRecord)records.get(2), 2);
		this.closeButton = new Image(closeRegion);
		this.closeButton.setPosition(396f, 181f);
		this.background = new Image(bgRegion);
		this.background.setPosition(0.0F, 0.0F);
		this.setTransform(true);
		this.addActor(this.background);
		this.addActor(this.closeButton);
		this.addActor(this.task1Row);
		this.addActor(this.task2Row);
		this.addActor(this.task3Row);
		this.closeButton.addListener(new PanelTouchListener(this));
	}

	// Refreshes every row, even when an earlier one already has an award
	public final boolean hasAwards() {
		boolean result;
		result = this.task1Row.refresh();
		result = this.task2Row.refresh() || result;
		return this.task3Row.refresh() || result;
	}

	public final void slideOut() {
		MoveToAction action = new PanelHideAction(this);
		action.setPosition(-451F, 294.5F);
		action.setInterpolation(Interpolation.swingIn);
		action.setDuration(0.3F);
		this.addAction(action);
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		int earlierReady;
		boolean firstReady;
		// If none of the three rows is ready, the marker is cleared; one ready row keeps it.
		if (this.tracker.isTaskNewVisible()) {
			firstReady = this.task1Row.isReady();
			boolean anyReady;
			if (this.task2Row.isReady() || firstReady) {
				earlierReady = 1;
			} else {
				earlierReady = 0;
			}

			if (this.task3Row.isReady() || earlierReady != 0) {
				anyReady = true;
			} else {
				anyReady = false;
			}

			if (!anyReady) {
				this.tracker.setTaskNewVisible(false);
			}
		}

		// The backdrop is not a child: it is drawn before super.draw, so it lies under the panel
		// and outside the group's transform.
		this.dimImage.draw(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}

	@Override
	public final Actor hit(float x, float y, boolean touchable) {
		Actor actor;
		// While a slide runs, or when no child is hit, the backdrop is returned instead of null,
		// so the touch stops at the panel.
		if (touchable && this.getTouchable() != Touchable.enabled) {
			actor = null;
		} else if (this.getActions().size != 0) {
			actor = this.dimImage;
		} else {
			actor = super.hit(x, y, touchable);
			if (actor == null) {
				actor = this.dimImage;
			}
		}

		return actor;
	}

	@Override
	public final void setVisible(boolean visible) {
		super.setVisible(visible);
		// Only showing starts a slide. PanelHideAction's call with false just hides the panel and
		// cannot restart the slide-in.
		if (visible) {
			MoveToAction action = new PanelShowAction(this);
			action.setPosition(14F, 294.5F);
			action.setInterpolation(Interpolation.swingOut);
			action.setDuration(0.3F);
			this.addAction(action);
		}
	}
}
