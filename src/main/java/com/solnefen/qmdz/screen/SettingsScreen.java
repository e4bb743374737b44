/*
 * Builds its stage and settings panel in create, lays the panel out and routes input to the stage
 * in show. Each frame it paints the background region through the stage's batch before the stage
 * draws the panel.
 */
package com.solnefen.qmdz.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.scene.SettingsPanel;

/**
 * Settings screen that draws a background behind a settings panel.
 */
public final class SettingsScreen
	extends BaseScreen
{
	private Stage stage;
	private TextureRegion background;
	private Atlas commonAtlas;
	private SettingsPanel settingsPanel;

	public SettingsScreen(MainActivity activity)
	{
		super(activity);
	}

	public final void create()
	{
		// Marks the screen created before its widgets are built.
		super.create();
		Log.d("TAG", "======");
		this.commonAtlas = Assets.getCommonAtlas();
		this.background = Assets.getJpgAtlas().findRegion("background");
		this.settingsPanel = new SettingsPanel(this.activity);
		// Fixed 480x800 stage whose only actor is the settings panel.
		this.stage = new Stage(480.0F, 800.0F);
		this.stage.addActor(this.settingsPanel);
	}

	public final void dispose()
	{
		// The stage is nulled, so render, resize and show need create to run again.
		if (this.stage != null) {
			this.stage.dispose();
			this.stage = null;
		}
	}

	public final void hide() {
	}

	public final void pause() {
	}

	public final void render(float delta)
	{
		Gdx.gl.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
		Gdx.gl.glClear(16384);
		this.stage.act();
		// The camera and projection are set by hand because the background is drawn before
		// stage.draw sets up its own pass.
		this.stage.getCamera().update();
		this.stage.getSpriteBatch().setProjectionMatrix(this.stage.getCamera().combined);
		this.stage.getSpriteBatch().begin();
		// Drawn at the origin and the batch ended first, so the panel that stage.draw paints lands
		// on top.
		this.stage.getSpriteBatch().draw(this.background, 0.0F, 0.0F);
		this.stage.getSpriteBatch().end();
		this.stage.draw();
	}

	public final void resize(int width, int height)
	{
		this.stage.setViewport(480.0F, 800.0F, false);
	}

	public final void resume() {
	}

	public final void show()
	{
		this.settingsPanel.layout();
		Gdx.input.setInputProcessor(this.stage);
	}
}
