/*
 * Loading screen shown while Assets loads. show creates the stage and starts Assets and
 * SoundManager loading, and create loads the logo and progress-bar atlases. Each render draws the
 * logo and a bar filled to Assets.getLoadingProgress(), then advances loading. Two seconds after
 * loading completes it switches to the MAIN screen. pause releases both atlases and resume reloads
 * them through create.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.ScreenId;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.SoundManager;

public class SplashScreen extends BaseScreen {

	private Stage stage;
	private Rectangle progressBounds;
	private TextureAtlas splashAtlas = null;
	private TextureAtlas loadingAtlas;
	private TextureRegion logoRegion = null;
	private NinePatch bgPatch;
	private NinePatch coverPatch;
	TextureRegion loadingText;
	public static final String TAG = SplashScreen.class.getName();
	/**
	 * Seconds counted only after loading has finished.
	 */
	float elapsed = 0;
	boolean finished = false;

	public SplashScreen(MainActivity game) {
		super(game);
	}

	@Override
	public void create() {
		super.create();
		this.splashAtlas = new TextureAtlas(Gdx.files.internal("image/splash_screen.atlas"));
		this.logoRegion = splashAtlas.findRegion("xuanyou_logo");
		this.loadingAtlas = new TextureAtlas(Gdx.files.internal("image/loading.atlas"));
		// The 7-unit left and right caps stay fixed while the middle stretches with the bar width;
		// there are no top or bottom caps.
		this.bgPatch = new NinePatch(loadingAtlas.findRegion("loading_bg"), 7, 7, 0, 0);
		this.coverPatch = new NinePatch(loadingAtlas.findRegion("loading_cover"), 7, 7, 0, 0);
		// Bar area in 480x800 stage units: x 92, y 95, 290 wide, 22 high.
		this.progressBounds = new Rectangle(92,95,290,22);
		this.loadingText = loadingAtlas.findRegion("loading_text");
	}

	@Override
	public void dispose () {
		if(this.stage!=null){
			this.stage.dispose();
		}
		// Releases both atlases, as on pause.
		pause();
	}

	@Override
	public void hide () {

	}

	/**
	 * Both atlases are disposed on pause and loaded again on resume.
	 */
	@Override
	public void pause () {
		if(this.splashAtlas!=null){
			this.splashAtlas.dispose();
		}
		if(this.loadingAtlas!=null){
			this.loadingAtlas.dispose();
		}
	}

	@Override
	public void render (float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		stage.getCamera().update();
		stage.getSpriteBatch().setProjectionMatrix(stage.getCamera().combined);
		stage.getSpriteBatch().begin();
		stage.getSpriteBatch().draw(this.logoRegion, 0, 0);
		SpriteBatch batch = stage.getSpriteBatch();
		bgPatch.draw(batch,progressBounds.x,progressBounds.y,
				progressBounds.width,progressBounds.height);
		// The fill width is the loading fraction times 290, so 0.5 gives 145. Anything at or below
		// 16, such as 5.8 at 0.02, is raised to 16 so the 14 units of fixed caps still fit.
		float width = progressBounds.width  * Assets.getLoadingProgress();
		width = width <= 16 ? 16 : width;
		this.coverPatch.draw(batch,progressBounds.x,progressBounds.y,
				width,progressBounds.height);
		batch.draw(loadingText, 172, 144);
		stage.getSpriteBatch().end();
		// updateLoading runs after drawing; the raw, unsmoothed delta counts toward the 2-second
		// hold only once it returns true.
		if(Assets.updateLoading()) {
			elapsed +=  Gdx.graphics.getRawDeltaTime();
			if(elapsed>2) {
				this.activity.showScreen(ScreenId.MAIN);
			}
		}
	}

	@Override
	public void resize (int width, int height) {
		// false stretches the 480x800 viewport to fill the window instead of keeping its aspect
		// ratio.
		this.stage.setViewport(480.0f, 800.0f, false);
	}

	@Override
	public void resume () {
		create();
	}

	@Override
	public void show () {
		this.stage = new Stage();
		Gdx.input.setInputProcessor(this.stage);
		Assets.init();
		SoundManager.load();
	}
}
