/*
 * Builds and plays a short joint intro. The player's selected plane slides in from the left, a
 * plane of the requested type slides in from the right, and a title zooms into place and then
 * fades. The constructor reads the selected plane from GameDatabase and prepares all four actors
 * from the game screen atlas. show adds them to the given stage and starts their actions. When the
 * title's sequence ends, HetiCleanupRunnable removes every actor and calls the screen's
 * showHetiHint.
 */
package com.solnefen.qmdz.effects;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.AtlasRegion;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.f.enemy.PlaneType;
import com.solnefen.qmdz.screen.GameScreen;

public class HetiScene {
	final String tag = HetiScene.class.getName();
	Atlas atlas = null;
	Image titleImage;
	Image bgImage;
	HetiPlaneActor leftPlane;
	HetiPlaneActor rightPlane;
	Stage stage;
	GameScreen screen;
/**
 * 
 * @param pScreen = 游戏场景
 * @param pHetiPlaneType = 右侧飞机类型
 */
	public HetiScene(GameScreen pScreen, int pHetiPlaneType) {
		this.screen = pScreen;
		this.atlas = Assets.getGameScreenAtlas();
		// GameDatabase needs a context before it can report the selected plane; the application
		// object is cast to one.
		GameDatabase.open((Context) Gdx.app);
		PlaneType ptype =  GameDatabase.getSelectedPlane();
		AtlasRegion ar = this.atlas.findRegion("heti_text");
		titleImage = new Image(ar);
		titleImage.setPosition(-21f, 275f);
		titleImage.setScale(3f);
		AtlasRegion ar2 = this.atlas.findRegion("heti_bg");
		this.bgImage = new Image(ar2);
		this.bgImage.setPosition(0f, 245f);
		int leftPlaneType;
		// Maps the selected plane to the number HetiPlaneActor expects. PLANE1 and any unlisted
		// value both give 1.
		switch(ptype){
		default:
			leftPlaneType = 1;
			break;
		case PLANE1:
			leftPlaneType = 1;
			break;
		case PLANE2:
			leftPlaneType = 2;
			break;
		case PLANE3:
			leftPlaneType = 3;
			break;
		case PLANE4:
			leftPlaneType = 4;
			break;
		case PLANE5:
			leftPlaneType = 5;
			break;
		}
		this.leftPlane = new HetiPlaneActor(0, leftPlaneType);
		// Both planes start off to the sides, the left one at x -363 and the right one at x 540;
		// show moves them inward.
		this.leftPlane.setPosition(-363f, 342f);
		// HetiPlaneActor.setSize ignores its arguments, so this just gives the actor its
		// backdrop's size.
		this.leftPlane.setSize(0f, 0f);
		this.rightPlane = new HetiPlaneActor(1, pHetiPlaneType);
		this.rightPlane.setPosition(540f, 294f);
		this.rightPlane.setSize(0f, 0f);
		Logger.log(tag, "hetiPlaneType:" + pHetiPlaneType);
	}

	public final Stage getStage() {
		// Reads the stage from the left plane, so this is null until show adds the plane and again
		// after cleanup removes it.
		return leftPlane.getStage();
	}

	public final void show(Stage pGameStage) {
		// The order of addActor calls sets the drawing order: backdrop first, then left plane,
		// right plane, and the title on top.
		this.stage = pGameStage;
		stage.addActor(bgImage);
		// A half-second accelerating slide to x 10, followed by a run step that does nothing.
		SequenceAction leftAction =  Actions.sequence(Actions.moveTo(10f, 342f, 0.5F, Interpolation.exp5In), 
				Actions.run(new HetiNoopRunnable(this)));
		// Clears any queued actions so that only this move drives the plane.
		leftPlane.clearActions();
		leftPlane.addAction(leftAction);
		stage.addActor(leftPlane);
		MoveToAction rightAction = Actions.moveTo(170f, 294f,0.5F, Interpolation.exp5In);
		rightPlane.clearActions();
		rightPlane.addAction(rightAction);
		stage.addActor(rightPlane);
		// The title starts at scale 3 at (-21, 275). Scaling to 1 while moving to (156, 359) in
		// parallel shrinks it into place.
		ScaleToAction titleScaleAction = Actions.scaleTo(1.0F, 1.0F, 0.5F, Interpolation.swingIn);
		MoveToAction titleMoveAction = Actions.moveTo(156f, 359f,0.5F, Interpolation.swingIn);
		ParallelAction titleParallelAction = Actions.parallel(titleScaleAction, titleMoveAction);
		// The title runs for 0.5 + 1.2 + 0.25 = 1.95 seconds before cleanup. The planes'
		// 0.5-second moves are done long before that.
		SequenceAction titleAction = Actions.sequence(titleParallelAction,
				Actions.delay(1.2F), 
				Actions.fadeOut(0.25F), 
				Actions.run(new HetiCleanupRunnable(this)));
		titleImage.addAction(titleAction);
		stage.addActor(titleImage);
	}
}
