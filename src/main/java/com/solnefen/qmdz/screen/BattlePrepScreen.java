/*
 * Runs the libGDX preparation screen where the player may pick one item from a vertical list
 * before a game starts. create loads atlas regions, places the back, start and enter buttons and a
 * gold readout on one Stage, and fills the list with one HetiItem per entry of
 * ScreenMetrics.levelHpGains, each with an ItemClickListener that carries its index. selectedIndex
 * is shared state: both listeners read and write it, show pushes it to every item and reloads the
 * coin count, and hide resets it. render draws fixed background regions with the stage's batch,
 * then the actors over them.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.asset.ScreenButton;
import com.solnefen.qmdz.config.ScreenMetrics;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.flyitem.HetiItem;
import com.solnefen.qmdz.widget.DigitDisplay;
import com.solnefen.qmdz.widget.ScrollGridPane;

import java.util.ArrayList;

/**
 * 出战准备界面
 */
public final class BattlePrepScreen extends BaseScreen{
	private TextureRegion titleRegion;
	private TextureRegion backgroundRegion;
	private ScreenButton backButton;
	private ScreenButton enterButton;
	private ScreenButton startButton;
	private DigitDisplay goldLabel;
	private Stage stage;
	private Atlas mainAtlas;
	private TextureRegion contentBgRegion;
	private TextureRegion gemRegion;
	private TextureRegion bottomRegion;
	private Atlas levelAtlas;
    
    /**
     * selected index。 -1 if nothing is selected
     */
    int selectedIndex = -1;
    
    /** A scroll grid pane containing the items that can be selected */
    ScrollGridPane itemList;

    
    /**
     * Shows the given value as is; the database is opened and closed around the update but never
     * queried, and nothing happens while activity or goldLabel is null, as before create has run.
     */
    public final void setGoldText(int value) {
        Logger.log("updateGme", "updateGme");
        if (activity != null && goldLabel != null) {
        	GameDatabase.open(activity);
        	//更新金币显示
        	goldLabel.setText(String.valueOf(value));
        	GameDatabase.close();
        }
    }
	@Override
	public void create() {
			super.create();
			mainAtlas=Assets.getShopScreenAtlas();
			levelAtlas=Assets.getLevelScreenAtlas();
			TextureRegion[] backTexture=new TextureRegion[2];
			TextureRegion[] enterTexture=new TextureRegion[2];
			backTexture[0]=levelAtlas.findRegion("level_btn_back_normal");
			backTexture[1]=levelAtlas.findRegion("level_btn_back_pressed");
			titleRegion=mainAtlas.findRegion("heti_title");
			gemRegion=mainAtlas.findRegion("gem");
			TextureRegion[] startTexture={mainAtlas.findRegion("heti_start_btn_normal"), mainAtlas.findRegion("heti_start_btn_pressed")};
			enterTexture[0]=mainAtlas.findRegion("enter_normal");
			enterTexture[1]=mainAtlas.findRegion("enter_pressed");
			backButton=new ScreenButton(backTexture[0], backTexture[1]);
			backButton.setPosition(24, 40);
			startButton=new ScreenButton(startTexture[0], startTexture[1]);
			// Subtracting the region height makes the given number the button's top edge, so the
			// start button's top sits at y 91 in the 480x800 layout.
			startButton.setPosition(272, 91 - startTexture[0].getRegionHeight());
			enterButton=new ScreenButton(enterTexture[0], enterTexture[1]);
			// Same top-edge placement: the enter button's top sits at y 783, near the top of the
			// 800-unit-high layout.
			enterButton.setPosition(436, 783 - enterTexture[0].getRegionHeight());
			bottomRegion=Assets.getCommonAtlas().findRegion("shop_bottom");
			backgroundRegion=Assets.getCommonAtlas().findRegion("background");
			contentBgRegion=mainAtlas.findRegion("heti_content_bg");
			
			//金币显示
			goldLabel=new DigitDisplay(1);
			// Placeholder text; show replaces it with the stored coin count each time the screen
			// appears.
			goldLabel.setText("1000");
			goldLabel.setScaleAndSpacing(1, 15);
			goldLabel.setPosition(327, 755);
			
			//stage相机默认更为windowSize
			stage=new Stage();
			stage.addActor(backButton);
			stage.addActor(startButton);
			stage.addActor(enterButton);
			stage.addActor(goldLabel);
			// PrepButtonListener parses these names with Integer.valueOf to tell the buttons apart
			// (1 back, 2 start, 3 enter), so a renamed button no longer matches its case.
			backButton.setName("1");
			startButton.setName("2");
			enterButton.setName("3");
			
			// One listener instance is shared by all three buttons and tells them apart only by
			// actor name.
			PrepButtonListener listener = new PrepButtonListener(this);
            backButton.addListener(listener);
            enterButton.addListener(listener);
            startButton.addListener(listener);
            
            itemList = new ScrollGridPane();
            itemList.setPosition(34, 144);
            itemList.setWidth(407);
            itemList.setHeight(495);
            itemList.setPadding(20, 0);
            itemList.setColumns(1);
            itemList.setFirstRowPadTop(14);
            stage.addActor(itemList);
        
            // The database stays open while every item is built and is closed right after the
            // loop.
            GameDatabase.open((MainActivity)Gdx.app);
           
            // Index i becomes the item's identity; both listeners later use the chosen index into
            // ScreenMetrics.levelAttacks, so that array needs at least as many entries as
            // levelHpGains.
            for (int i = 0; i < ScreenMetrics.levelHpGains.length; i++) {
            	HetiItem item = new HetiItem(mainAtlas, i);
            	item.addListener(new ItemClickListener(this, i));
            	itemList.addItem(item);
            }
            GameDatabase.close();
	}
	

	@Override
	public void dispose() {
		// Setting stage to null after disposing makes a second dispose call a no-op.
		if(stage!=null){
			stage.dispose();
			stage=null;
		}
	}

	@Override
	public void hide() {
		// Clearing the selection here means the next show pushes -1 to every item, so the screen
		// reopens with nothing chosen.
		selectedIndex = -1;
	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1,1,1,1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.getCamera().update();
		
		stage.getSpriteBatch().setProjectionMatrix(stage.getCamera().combined);
		stage.getSpriteBatch().setColor(1, 1, 1, 1);
		stage.getSpriteBatch().begin();
		// background
		stage.getSpriteBatch().draw(backgroundRegion, 0, 0);
		// Bottom bar and title share the anchor 11 units below the 800-unit top; the title is
		// drawn second and so lies over the bar.
		stage.getSpriteBatch().draw(bottomRegion,20,800 - bottomRegion.getRegionHeight()-11);
		stage.getSpriteBatch().draw(titleRegion, 20, 800 - titleRegion.getRegionHeight() - 11);
        stage.getSpriteBatch().draw(gemRegion, 302, 752);
        stage.getSpriteBatch().draw(contentBgRegion, 8, 113);
        stage.getSpriteBatch().end();
        // The batch is ended first because stage.draw begins its own pass; actors therefore land
        // on top of the regions above.
        stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		if(stage!=null){
			//根据原有比例，调整相机大小
			stage.setViewport(480, 800, false);
		}
	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		// Routing input to the stage is what lets the buttons and list items receive clicks.
		Gdx.input.setInputProcessor(stage);
		/* to change the display of gold amount */
        GameDatabase.open(activity);
        // Reads the current coin count, which may have changed on another screen, for example
        // after a purchase or a charged start.
        goldLabel.setText(String.valueOf(GameDatabase.getCoins()));
        GameDatabase.close();
        // Re-syncs every item with selectedIndex, which is -1 after hide; each actor in the list
        // is assumed to be a HetiItem.
        ArrayList<Actor> items = itemList.getItems();
        for (Actor item : items) {
        	((HetiItem) item).setSelectedIndex(selectedIndex);
        }
	}
	
    /**
     * Only stores the activity; create must run before show or render, which use the stage and
     * list it builds.
     */
    public BattlePrepScreen(MainActivity activity) {
		super(activity);
	}

}
