/*
 * Shows the achievement list: records read from the database become AchievementCard rows in a
 * scrollable single-column pane on a fixed 480x800 stage, with a back button. create loads shared
 * atlas regions, reads every honor record once and builds one card per record with that record's
 * index; later database changes only reach the cards through their refresh call. show adds the
 * back button and routes input to the stage. hasClaimable refreshes every card and reports whether
 * any refresh returned true. render draws background, panel, bottom bar and title under the
 * actors.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.AtlasRegion;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.asset.ScreenButton;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.db.HonorRecord;
import com.solnefen.qmdz.widget.AchievementCard;
import com.solnefen.qmdz.widget.ScrollGridPane;

import java.util.ArrayList;

/**
 * 成就界面控制
 * 
 */
public final class HonorListScreen extends BaseScreen {
	
	private Atlas honorAtlas;
	private Atlas buttonAtlas = null;
	private Atlas mainAtlas;
	private TextureRegion backgroundRegion;
	
	private TextureRegion honorBgRegion;
	private TextureRegion titleRegion;
	private TextureRegion bottomRegion;
	private TextureRegion gemRegion;
	

	/**
	 * 回退
	 */
	ScreenButton backButton;
	/**
	 * 成就列表
	 */
	private ScrollGridPane honorList;
	private Stage stage;
	/**
	 * 检测是否存在已获得未领取的成就
	 */
	public boolean hasClaimable(){
		// Needs create to have run, since honorList is null until then. The |= keeps a true result
		// while still calling refresh on every card, so none is skipped once one has something to
		// claim.
		boolean flag=false;
		ArrayList<Actor> honors=honorList.getItems();
		// With no items the loop is skipped and the result stays false.
		if(honors != null){
			for(Actor e:honors){
				flag |= ((AchievementCard) e ).refresh();
			}
		}
		return flag;
	}
	/**
	 * 初始化界面atlas资源
	 */
	@Override
	public void create() {
		super.create();
		Logger.log("TAG", "==honortListScreen===initResoucrce");
		mainAtlas=Assets.getShopScreenAtlas();
		honorAtlas = Assets.getMainScreenAtlas();
		buttonAtlas = Assets.getLevelScreenAtlas();
		// The "have" region comes from the shop atlas and is handed to each card alongside the
		// honor-atlas regions.
		AtlasRegion guangquan = Assets.getShopScreenAtlas().findRegion("have");
		backgroundRegion = Assets.getCommonAtlas().findRegion("background");
		honorBgRegion = honorAtlas.findRegion("honor_bg");
		// 标题栏资源加载
		titleRegion = honorAtlas.findRegion("honor_title");
		bottomRegion = Assets.getCommonAtlas().findRegion("shop_bottom");
		gemRegion=mainAtlas.findRegion("gem");
		//返回按钮
		TextureRegionDrawable back = new TextureRegionDrawable(
				buttonAtlas.findRegion("level_btn_back_normal"));
		TextureRegionDrawable back2 = new TextureRegionDrawable(
				buttonAtlas.findRegion("level_btn_back_pressed"));
		backButton = new ScreenButton(back, back2);
		backButton.setPosition(24, 40);

		// Pressing back hands this screen to StageExitListener, which decides where to go.
		backButton.addListener(new StageExitListener(this));
		//成就列表资源加载
		AtlasRegion levelBackGround = mainAtlas.findRegion("upgrade_background");
		AtlasRegion jiangzhang = honorAtlas.findRegion("honor_jiangzhang");
		AtlasRegion lingqu = honorAtlas.findRegion("get_award");
        GameDatabase.open(activity);
		// Records are read once per create; the list length and order match what the database
		// returns at that moment.
		ArrayList<HonorRecord> datas = GameDatabase.getHonors();
		GameDatabase.close();
		honorList = new ScrollGridPane();
		honorList.setPosition(14, 138);
		honorList.setWidth(450);
		honorList.setHeight(557);
		honorList.setColumns(1);
		honorList.setPadding(20, 0);
		honorList.setFirstRowPadTop(8);
		// Caching size once is fine because datas is not changed inside the loop.
		for (int i = 0,length=datas.size(); i<length; i++) {
			HonorRecord e=datas.get(i);
			// 创建每个成就card
			AchievementCard item = new AchievementCard(e, jiangzhang, levelBackGround,lingqu,guangquan, gemRegion,i);
			honorList.addItem(item);
		}

		//初始化界面
		stage = new Stage(480, 800, false);
		// Only the list is added here; the back button joins the stage in show.
		stage.addActor(honorList);
		
	
	}

	@Override
	public void dispose() {
		if (stage != null)
			stage.dispose();
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		// act() with no argument takes the frame time from Gdx.graphics rather than the delta
		// passed to render.
		stage.act();
		stage.getSpriteBatch().setColor(1f, 1f, 1f, 1f);
		stage.getCamera().update();
		stage.getSpriteBatch().setProjectionMatrix(stage.getCamera().combined);
		stage.getSpriteBatch().begin();
		// background
		stage.getSpriteBatch().draw(
				backgroundRegion, 0, 0,
				backgroundRegion.getRegionWidth(),
				backgroundRegion.getRegionHeight());
		// The honor panel sits at (10, 108), behind the list that starts at (14, 138).
		stage.getSpriteBatch().draw(honorBgRegion, 10, 108,
				honorBgRegion.getRegionWidth(),
				honorBgRegion.getRegionHeight());
		stage.getSpriteBatch().draw(bottomRegion,20,800 - bottomRegion.getRegionHeight()-11);
		// The title is drawn last of the regions so it lies over the bottom bar.
		stage.getSpriteBatch().draw(titleRegion, 302, 753);
		stage.getSpriteBatch().end();
		stage.draw();
	}

	@Override
	public void resize(int arg0, int arg1) {
		if(stage!=null){
			//根据原有比例，调整相机大小
			stage.setViewport( 480, 800, false);
		}
		

	}

	@Override
	public void resume() {

	}

	/**
	 * 设置界面消息监听
	 */
	@Override
	public void show() {
		Logger.log("TAG", "====honorListScreen===");
		// The back button is added here rather than in create, so it happens on every show.
		stage.addActor(backButton);
		//输入流入当前界面
		Gdx.input.setInputProcessor(stage);
	}

	/**
	 * Only stores the activity; create must run before show, which uses the stage and back button
	 * it builds.
	 */
	public HonorListScreen(MainActivity activity) {
		super(activity);
	}


}
