/*
 * Shows one of 13 bosses at a time, with arrows to step between them and a button whose kind
 * depends on boss mode and on unlock progress. Unlock and challenge-done flags live in two boolean
 * arrays, loaded from preferences as comma-joined strings and written back by completeLevel.
 * create builds every actor once; show makes a fresh Stage, adds the actors, reads boss mode and
 * the saved state, then calls refresh. The arrow listeners also call refresh after they change
 * currentLevel. The challenge popup is built in create, added to the stage by
 * ChallengeShowListener, and removed by ChallengeHideListener and by reset.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.ScreenId;
import com.solnefen.qmdz.asset.Alignment;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.AtlasRegion;
import com.solnefen.qmdz.asset.BackgroundGroup;
import com.solnefen.qmdz.asset.FlippedImage;
import com.solnefen.qmdz.asset.NumberDisplay;
import com.solnefen.qmdz.asset.ScreenButton;
import com.solnefen.qmdz.asset.SpriteItem;
import com.solnefen.qmdz.config.PrefsStore;
import com.solnefen.qmdz.spawn.EffectAnimations;
import com.solnefen.qmdz.widget.BossSprite;

public final class BossScreen extends BaseScreen {
	private TextureRegion background;
    private ScreenButton backButton;
    private ScreenButton modeButton;
    private ScreenButton challengeButton;
    private ScreenButton openButton;
    private ScreenButton unopenButton;
    private Image leftArrow;
    private Image rightArrow;
    private FlippedImage sealImage;
    private FlippedImage challengeText;
    private NumberDisplay challengeLabel;
    private BossSprite[] bossIcons;
    private Animation animation;
    private float stateTime;
    private final int levelCount = 13;
    /**
     * Base challenge value per boss. create adds a random offset from -3 to 2 to each, so boss 0
     * shows a value between 92 and 97.
     */
    private final int[] thresholds = {95, 88, 80, 70, 63, 56, 49, 42, 35, 26, 19, 11, 4};
    private int[] challengeValues;
    private Atlas atlas;
	Stage stage;
	/**
	 * Index of the boss on show, kept within 0..12 by the arrow listeners; refresh and
	 * BossChallengeListener read it.
	 */
	int currentLevel;
	BackgroundGroup challengePopup;
	/**
	 * unlocked[i] lets boss i be challenged in boss mode; entry 0 is forced to true on each load.
	 */
	boolean[] unlocked;
	/**
	 * challengeDone[i] makes refresh show the seal for boss i.
	 */
	boolean[] challengeDone;
	/**
	 * Read from the boss_mode preference by show and reset; it decides which button refresh shows.
	 */
	boolean bossMode;
	
	public BossScreen(MainActivity activity) {
		super(activity);
		this.challengeValues = new int[this.levelCount];
		this.atlas = null;
		this.stage = null;
		this.currentLevel = 0;
		this.unlocked = new boolean[levelCount];
		this.challengeDone = new boolean[levelCount];
	}
	
	/**
	 * 加载状态
	 */
	private void loadState(){
		// The defaults use the saved format: 13 comma-joined flags with only the first true,
		// "true,false,...,false". fetch uses them when a key is absent.
		String bossState = "";
		String challengeState = "";
		for(int i=0;i<levelCount;i++)
		{
			if(i != levelCount-1){
				if(i == 0)
					bossState += "true,";
				else
					bossState += "false,";
				challengeState += "false,";
			} else {
				bossState += "false";
				challengeState += "false";
			}
		}
		fetch(bossState, challengeState);
	}
	
	private void fetch(String bossState, String challengeState){
		// A saved string replaces the default when present. Each flag is parsed with
		// Boolean.parseBoolean, so any text other than "true" (ignoring case) reads as false.
		bossState = PrefsStore.getInstance().getString("boss_state", bossState);
		challengeState = PrefsStore.getInstance().getString("boss_challenge_state", challengeState);
		String[] bossStateArray = bossState.split(",");
		String[] challengeStateArray = challengeState.split(",");
		int length = bossStateArray.length;
		for(int i = 0; i < length; i++){
			unlocked[i] = Boolean.parseBoolean(bossStateArray[i]);
			challengeDone[i] = Boolean.parseBoolean(challengeStateArray[i]);
		}
		// Boss 0 stays unlocked whatever was stored.
		unlocked[0] = true;
	}
	
	/**
	 * 刷新状态
	 */
	void refresh(){
        // Every icon is hidden first, so only the current boss's icon is visible after the call.
        for (int i = 0; i < levelCount; i++) {
            bossIcons[i].setVisible(false);
        }
        bossIcons[currentLevel].setVisible(true);
       
        if(challengeDone[currentLevel] ){
        	sealImage.setVisible(true);
        }else {
        	sealImage.setVisible(false);
        }
        challengeLabel.setNumber(challengeValues[currentLevel]);
        challengeLabel.layout();
        // In boss mode the challenge button shows only for an unlocked boss, with the unopen image
        // in its place otherwise. Outside boss mode, boss 0 gets the challenge button and every
        // other boss gets the open button, which shows the challenge popup.
        if(bossMode){
        	openButton.setVisible(false);
        	if(unlocked[currentLevel]){
        		challengeButton.setVisible(true);
        		unopenButton.setVisible(false);
        	}
        	else{
        		challengeButton.setVisible(false);
        		unopenButton.setVisible(true);
        	}
        }
        else{
        	unopenButton.setVisible(false);
        	if(currentLevel == 0){
        		 openButton.setVisible(false);
        		 challengeButton.setVisible(true);
        	} else {
        		 openButton.setVisible(true);
        		 challengeButton.setVisible(false);
        	}
        }
        // The left arrow hides at boss 0 and the right arrow at boss 12; between them both show.
        if(currentLevel < levelCount - 1)
            rightArrow.setVisible(true);
        if(currentLevel == 0)
            leftArrow.setVisible(false);
        if(currentLevel > 0)
        	leftArrow.setVisible(true);
        if(currentLevel == levelCount-1)
            rightArrow.setVisible(false);
	}
	
	public final void completeLevel(){
		// On the last boss nothing changes and nothing is saved. Otherwise the next boss is
		// unlocked, the current one is marked done, and both arrays are saved in the format fetch
		// reads. For example, after boss 0 the strings are "true,true,false,..." and
		// "true,false,...".
		if(currentLevel < levelCount - 1){
			unlocked[currentLevel + 1] = true;
			challengeDone[currentLevel] = true;
			String challengeState = "";
			String bossState = "";
			for(int i=0;i<levelCount;i++)
			{
				if(i != levelCount-1){
					bossState += unlocked[i] + ",";
					challengeState += challengeDone[i] + ",";
				} else {
					bossState += unlocked[i];
					challengeState += challengeDone[i];
				}
			}
			PrefsStore.getInstance().putString("boss_state", bossState);
			PrefsStore.getInstance().putString("boss_challenge_state", challengeState);
		}
	}
	
	public final void reset(){
		// Acts only once create has built the popup. It then closes the popup and reloads the mode
		// and saved state the same way show does.
		if(challengePopup != null){
			challengePopup.remove();
			bossMode = PrefsStore.getInstance().getBoolean("boss_mode", false);
			loadState();
			refresh();
		}
	}

	@Override
	public void create() {
		// Actors are built once here and reused by each later show.
		this.atlas = Assets.getLevelScreenAtlas();
        Atlas jpgAtlas = Assets.getJpgAtlas();
        background = jpgAtlas.findRegion("boss_screen_bg");
        
        AtlasRegion atlasRegion = atlas.findRegion("level_btn_back_normal");
        AtlasRegion atlasRegion2 = atlas.findRegion("level_btn_back_pressed");
        backButton = new ScreenButton(atlasRegion, atlasRegion2);
        backButton.setPosition(24, 40);
        backButton.addListener(new BossBackListener(this));

        atlasRegion = atlas.findRegion("boss_screen_mode_normal");
        atlasRegion2 = atlas.findRegion("boss_screen_mode_pressed");
        modeButton = new ScreenButton(atlasRegion, atlasRegion2);
        modeButton.setPosition(271, 40);
        modeButton.addListener(new BossModeListener(this));
        
        atlasRegion = atlas.findRegion("boss_screen_challenge_normal");
        atlasRegion2 = atlas.findRegion("boss_screen_challenge_pressed");
        challengeButton = new ScreenButton(atlasRegion, atlasRegion2);
        challengeButton.setX(115);
        challengeButton.setY(550);
        challengeButton.addListener(new BossChallengeListener(this));
        
        unopenButton = new ScreenButton(atlas.findRegion("boss_screen_unopen"));
        unopenButton.setX(115);
        unopenButton.setY(550);
        
        openButton = new ScreenButton(atlas.findRegion("boss_screen_open"), atlas.findRegion("boss_screen_open_pressed"));
        openButton.setX(115);
        openButton.setY(550);
        openButton.addListener(new ChallengeShowListener(this));
        
        atlasRegion = atlas.findRegion("boss_screen_btn_left");
        leftArrow = new Image(atlasRegion);
        leftArrow.setX(23.0f);
        // The Y value is 402 minus the arrow height, so the arrow's top edge sits at 402; a
        // 60-pixel region, for example, gives 342.
        leftArrow.setY((float)(379 - atlasRegion.getRegionHeight() + 48 - 25));
        leftArrow.addListener(new PrevBossListener(this));
        atlasRegion = atlas.findRegion("boss_screen_btn_right");
        rightArrow = new Image(atlasRegion);
        rightArrow.setX(374.0f);
        rightArrow.setY((float)(379 - atlasRegion.getRegionHeight() + 48 - 25));
        rightArrow.addListener(new NextBossListener(this));
        
        sealImage = new FlippedImage(atlas.findRegion("challenge_seal"));
        sealImage.setX(272);
        sealImage.setY(72);
        challengeText = new FlippedImage(atlas.findRegion("challenge_text"));
        challengeText.setX(166);
        challengeText.setY(411);
        challengeLabel = new NumberDisplay("challenge");
        challengeLabel.setAlignment(Alignment.CENTER);
        challengeLabel.reset();
        
        // Challenge values are rolled once per create, so they stay the same across shows.
        // MathUtils.random includes both ends of the range.
        for (int i = 0; i < levelCount; i++) {
            challengeValues[i] = thresholds[i] + MathUtils.random(-3, 2);
        }
        animation = EffectAnimations.getBossScreen();
        this.stateTime = 0.0F;
        bossIcons = new BossSprite[levelCount];
        for(int i=0;i<levelCount;i++){
        	bossIcons[i] = new BossSprite(i);
        	bossIcons[i].setVisible(false);
        }

        // The popup covers the screen with a stretched black background and holds the challenge
        // text, a start button that requests purchase 11, and a give-up button that closes it. It
        // stays off the stage until the open button is pressed.
        this.challengePopup = new BackgroundGroup();
		this.challengePopup.setBackground("black");
		this.challengePopup.stretchBackground();
		Atlas skinAtlas1 = Assets.getLevelScreenAtlas();
		SpriteItem spriteItem = new SpriteItem();
		spriteItem.setRegion(Assets.getMainScreenAtlas().findRegion("honor_bg"));
		spriteItem.setPositionY(87.0f);
		this.challengePopup.addChild(spriteItem);
		FlippedImage flippedImage = new FlippedImage(Assets.getDialogAtlas().findRegion("challenge_content"));
		flippedImage.setX(25);
		flippedImage.setY(120);
		this.challengePopup.addActor(flippedImage);
		ScreenButton button = new ScreenButton(skinAtlas1.findRegion("challenge_btn_normal"), skinAtlas1.findRegion("challenge_btn_pressed"));
		button.setX(46.0f);
		button.setY(544.0f);
		this.challengePopup.addActor(button);
		button.addListener(new ChallengeStartListener(this));
		ScreenButton giveUpBtn = new ScreenButton(skinAtlas1.findRegion("challenge_giveup"));
		giveUpBtn.setX(252);
		giveUpBtn.setY(549.0f);
		this.challengePopup.addActor(giveUpBtn);
		giveUpBtn.addListener(new ChallengeHideListener(this));
        
        super.create();
	}

	@Override
	public void dispose() {
		// Frees the Stage made by show and sets it to null, so a second call does nothing.
		if (stage != null) {
			stage.dispose();
			stage = null;
		}
	}

	@Override
	public void hide() {

	}


	@Override
	public void pause() {
		
	}

	@Override
	public void render(float delta) {
		// Clears to white, then draws the background and the current animation frame with the
		// stage's batch before the stage draws, so the stage's actors appear on top.
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		stage.getCamera().update();
		stage.getSpriteBatch().setProjectionMatrix(
				stage.getCamera().combined);
		stage.getSpriteBatch().begin();
		stage.getSpriteBatch().draw(background, 0, 0);
		// stateTime only grows while this screen renders, so the frame depends on the time spent
		// here since create.
		stateTime += delta;
		stage.getSpriteBatch().draw(animation.getKeyFrame(stateTime),14.0f,371.0f);
		stage.getSpriteBatch().end();
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		if (this.stage != null) {
			// The stage uses a fixed 480x800 viewport, and every position set in create is in
			// those units.
			this.stage.setViewport(480.0F, 800.0F, false);
		}
	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {

		// A new Stage is built on each show(), after disposing the last one; render() and the
		// listeners rely on it being non-null.
		if (stage != null) {
			stage.dispose();
		}
		stage = new Stage();

		// Icons and the seal are added after the buttons, so they draw above them.
		stage.addActor(leftArrow);
		stage.addActor(rightArrow);
		stage.addActor(backButton);
		stage.addActor(modeButton);
		stage.addActor(challengeButton);
		stage.addActor(unopenButton);
		stage.addActor(openButton);
		stage.addActor(challengeText);
		stage.addActor(challengeLabel);

		// The mode button hides when the top of the activity's screen stack is LEVEL.
		if(((MainActivity)Gdx.app).screenStack.peek() == ScreenId.LEVEL){
			modeButton.setVisible(false);
		}else{
			modeButton.setVisible(true);
		}
		
		for(int i=0;i<levelCount;i++)
			stage.addActor(bossIcons[i]);
		stage.addActor(sealImage);
		this.bossMode = PrefsStore.getInstance().getBoolean("boss_mode", false);
		loadState();
		refresh();
		
		// The stage takes input only after refresh has set every button's visibility.
		Gdx.input.setInputProcessor(stage);
	}
}
