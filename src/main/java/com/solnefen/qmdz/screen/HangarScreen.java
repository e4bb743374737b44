/*
 * Runs the hangar shop screen: a 480x800 stage with navigation buttons, a gem counter, four
 * item-count labels and three panels drawn over fixed artwork, one panel per HangarTab. create
 * builds everything once; show attaches the panels, takes input and refreshes the counts. Touches
 * inside the three tab polygons change currentTab and call updateTabs, which shows only the
 * matching panel. Database reads are wrapped in GameDatabase.open/close. The HangarCallback
 * methods play a fade hint after a buy or upgrade, jump to recharge, or open a gift dialog when
 * gems run short.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.ScreenId;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.ScreenButton;
import com.solnefen.qmdz.config.PrefsStore;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.ui.hangar.HangarCallback;
import com.solnefen.qmdz.ui.hangar.ItemPanel;
import com.solnefen.qmdz.ui.hangar.PlanePanel;
import com.solnefen.qmdz.ui.hangar.PowerPanel;
import com.solnefen.qmdz.widget.DigitDisplay;
import com.solnefen.qmdz.widget.GiftDialog;
import com.solnefen.qmdz.widget.GiftType;
import com.solnefen.qmdz.widget.WrappedLabelActor;

import java.util.ArrayList;

public final class HangarScreen extends BaseScreen implements HangarCallback {

	/**
	 * Shows exactly one panel per tab; the four count labels are visible only on WEAPON, the tab
	 * on which render draws the menu strip. The toggles sit inside the same open/close bracket
	 * that onPanelOpen needs.
	 */
	final void updateTabs() {
		GameDatabase.open(this.activity);
		if (this.currentTab == HangarTab.WEAPON) {
			this.itemPanel.setShown(true);
			this.countLabel0.setVisible(true);
			this.countLabel1.setVisible(true);
			this.countLabel2.setVisible(true);
			this.countLabel3.setVisible(true);
		} else {
			this.itemPanel.setShown(false);
			this.countLabel0.setVisible(false);
			this.countLabel1.setVisible(false);
			this.countLabel2.setVisible(false);
			this.countLabel3.setVisible(false);
		}
		if (this.currentTab == HangarTab.UPGRADE) {
			this.powerPanel.setShown(true);
		} else {
			this.powerPanel.setShown(false);
		}
		if (this.currentTab == HangarTab.FLY) {
			this.planePanel.setShown(true);
		} else {
			this.planePanel.setShown(false);
		}
		GameDatabase.close();
	}

	/**
	 * Starts on FLY; show resets it to FLY only on the first visit, while tabIcon is still null.
	 */
	HangarTab currentTab = HangarTab.FLY;
	public Stage stage;
	/**
	 * tabIcon and tabPosition are the pressed-tab image and the spot where render draws it; they
	 * change together with currentTab.
	 */
	TextureRegion tabIcon;
	Vector2 tabPosition;
	/**
	 * Bottom-left corners, in stage units, of each pressed tab image.
	 */
	Vector2 flyPosition = new Vector2(33,659);
	Vector2 weaponPosition = new Vector2(148,659);
	Vector2 upgradePosition = new Vector2(271,659);
	
	TextureRegion flyPressed;
	TextureRegion weaponPressed;
	TextureRegion upgradePressed;
	
	/**
	 * Refreshes item counts and the gem count from GameDatabase; callers bracket it with
	 * GameDatabase.open/close.
	 */
	@Override
	public final void onPanelOpen() {
		// Expects at least five entries: labels 0-2 show entries 0-2 and countLabel3 shows entry
		// 4, each as "x" followed by the count, e.g. "x3".
		ArrayList arrayList = GameDatabase.getAllEquipCounts();
		// create hands this screen to the panels before it builds the labels, the gem counter and
		// the dialog, so each of these is null-checked.
		if (this.countLabel0 != null) {
			this.countLabel0.setText((new StringBuilder("x")).append("" + arrayList.get(0)).toString());
		}
		if (this.countLabel1 != null) {
			this.countLabel1.setText((new StringBuilder("x")).append("" + arrayList.get(1)).toString());
		}
		if (this.countLabel2 != null) {
			this.countLabel2.setText((new StringBuilder("x")).append("" + arrayList.get(2)).toString());
		}
		if (this.countLabel3 != null) {
			this.countLabel3.setText((new StringBuilder("x")).append("" + arrayList.get(4)).toString());
		}
		if (this.gemCount != null) {
			this.gemCount.setText(String.valueOf(GameDatabase.getCoins()));
		}
		// A refresh also closes any open gift dialog.
		if (this.giftDialog != null) {
			this.giftDialog.hide();
		}
	}

	@Override
	public final void showItemGemShortage() {
		((MainActivity) Gdx.app).showScreen(ScreenId.RECHARGE);
	}

	@Override
	public final void onBuy() {
		// Disabling touch keeps the hint from taking touches meant for actors under it; clearing
		// actions first restarts the sequence if a previous hint is still fading.
		this.buyHintImg.setTouchable(Touchable.disabled);
		this.buyHintImg.clearActions();
		this.stage.addActor(this.buyHintImg);
		AlphaAction alphainAction = Actions.fadeIn(0.5f);
		AlphaAction alphaoutAction = Actions.fadeOut(0.5f);
		RemoveActorAction removeActorAction = Actions.removeActor(this.buyHintImg);
		// Fades in over 0.5 s, out over 0.5 s, then removes itself, so the hint is visible for
		// about one second.
		SequenceAction sequenceAction = new SequenceAction(alphainAction, alphaoutAction, removeActorAction);
		this.buyHintImg.addAction(sequenceAction);
	}

	@Override
	public final void showGemShortage() {
		final boolean isFirstPurchase = PrefsStore.getInstance().getBoolean(
				"libao_xinshou", true);
		final MainActivity app = (MainActivity) Gdx.app;
		// Android toasts are created on the UI thread, so the toast is posted with runOnUiThread
		// instead of being made on the render thread.
		app.runOnUiThread(new GemShortageToast(HangarScreen.this, app));
		// The "libao_xinshou" preference, true when unset, selects XINSHOU; once it is false the
		// TUHAO gift is offered.
		if (isFirstPurchase) {
			this.giftDialog.show(GiftType.XINSHOU);
		} else {
			this.giftDialog.show(GiftType.TUHAO);
		}
	}
	
	private WrappedLabelActor countLabel0;
	private WrappedLabelActor countLabel1;
	private WrappedLabelActor countLabel2;
	private WrappedLabelActor countLabel3;

	private Atlas shopAtlas;
	private Atlas levelAtlas;

	private TextureRegion background;

	private Image buyHintImg;

	private Atlas dialogAtlas;

	private ScreenButton backButton;
	private ScreenButton nextButton;
	private ScreenButton enterButton;

	private TextureRegion contentStyle;
	private TextureRegion shopRegion;
	private TextureRegion shopBottom;
	private TextureRegion menuRegion;
	private TextureRegion gemRegion;
	private DigitDisplay gemCount;
	private ItemPanel itemPanel;
	private PlanePanel planePanel;
	private PowerPanel powerPanel;

	private Image upgradeHintImg;

	@Override
	public final void dispose() {
		// Nulling the stage makes a second dispose call do nothing.
		if (this.stage != null) {
			this.stage.dispose();
			this.stage = null;
		}
	}

	@Override
	public final void onUpgrade() {
		// Same fade-in, fade-out and remove sequence as onBuy, using the upgrade hint image.
		this.upgradeHintImg.setTouchable(Touchable.disabled);
		this.upgradeHintImg.clearActions();
		this.stage.addActor(this.upgradeHintImg);
		AlphaAction alphainAction = Actions.fadeIn(0.5f);
		AlphaAction alphaoutAction = Actions.fadeOut(0.5f);
		RemoveActorAction removeActorAction = Actions.removeActor(this.upgradeHintImg);
		SequenceAction sequenceAction = new SequenceAction(
				alphainAction, alphaoutAction,removeActorAction);
		this.upgradeHintImg.addAction(sequenceAction);
	}

	@Override
	public final void hide() {
		// Stops and detaches both hints, so a half-finished fade does not resume when the screen
		// is shown again.
		this.buyHintImg.clearActions();
		this.upgradeHintImg.clearActions();
		this.stage.getRoot().removeActor(this.buyHintImg);
		this.stage.getRoot().removeActor(this.upgradeHintImg);
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void render(float delta) {
		Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
		// 16384 is the OpenGL color buffer bit, so only colour is cleared, to white.
		Gdx.gl.glClear(16384);
		// Actors are advanced before drawing, so hint fades and panel actions use this frame's
		// delta.
		this.stage.act(delta);
		this.stage.getCamera().update();
		this.stage.getSpriteBatch().setProjectionMatrix(this.stage.getCamera().combined);
		this.stage.getSpriteBatch().setColor(1.0f, 1.0f, 1.0f, 1.0f);
		// Static artwork goes through the stage's own batch first, so the stage actors drawn
		// afterwards appear on top of it.
		this.stage.getSpriteBatch().begin();
		this.stage.getSpriteBatch().draw(background, 0.0f, 0.0f);
		this.stage.getSpriteBatch().draw(contentStyle, 8.0f, 113.0f); // render content area
		// y = 800 - height - 11 puts the top of the shop frame 11 units below the top of the
		// 800-high stage; shopBottom takes the same spot and is drawn under it.
		this.stage.getSpriteBatch().draw(shopBottom, 20.0f,800.0f - shopRegion.getRegionHeight() - 11.0f);
		this.stage.getSpriteBatch().draw(gemRegion, 302.0f, 752.0f); // draw the gem icon
		this.stage.getSpriteBatch().draw(shopRegion, 20.0f, 800.0f - shopRegion.getRegionHeight() - 11.0f);
		if (this.currentTab == HangarTab.WEAPON) { // 武器商店
			// Same top-relative rule with a 613 margin; the menu strip appears only on the WEAPON
			// tab.
			this.stage.getSpriteBatch().draw(menuRegion, 33.0f, 800.0f- menuRegion.getRegionHeight() - 613.0f);
		}
		// The pressed image for the current tab is drawn last among the artwork, so it sits above
		// the rest.
		this.stage.getSpriteBatch().draw(tabIcon, tabPosition.x, tabPosition.y);
		this.stage.getSpriteBatch().end();
		// stage.draw runs its own begin/end on the batch, so the manual pass must be ended first.
		this.stage.draw();
	}

	@Override
	public final void resize(int width, int height) {
	}

	@Override
	public final void resume() {
	}

	public HangarScreen(final MainActivity activity) {
		super(activity);
	}

	@Override
	public final void show() {
		// The panels are attached to the stage again on every show.
		Gdx.input.setInputProcessor(this.stage);
		this.itemPanel.attach(this.stage);
		this.planePanel.attach(this.stage);
		this.powerPanel.attach(this.stage);
		// Next is offered only when a LEVEL or BOSS screen is in the navigation history and GAME
		// is not.
		if ((this.activity.isInHistory(ScreenId.LEVEL) || this.activity.isInHistory(ScreenId.BOSS))
				&& !this.activity.isInHistory(ScreenId.GAME)) {
			this.nextButton.setVisible(true);
		} else {
			this.nextButton.setVisible(false);
		}
		// tabIcon is null only before the first show; later visits keep the tab last selected.
		if (tabIcon == null) {
			this.tabIcon = this.flyPressed;
			this.tabPosition = flyPosition;
			this.currentTab = HangarTab.FLY;
		}
		updateTabs();
		// onPanelOpen does not open the database itself, so the refresh is wrapped here.
		GameDatabase.open(this.activity);
		onPanelOpen();
		GameDatabase.close();
		this.giftDialog.hide();
	}

	/**
	 * Tab hit areas as x,y vertex pairs in stage coordinates, shared by the touch handler.
	 */
	static Polygon flyArea = new Polygon(new float[] { 42,711, 34,702, 33,667, 41,660, 144,657, 164,670, 138,709 }); 
	static Polygon weaponArea = new Polygon(new float[] { 157,711, 147,700, 170,666, 267,657, 259,717, 289,671, 261,711 }); 
	static Polygon upgradeArea = new Polygon(new float[] { 279,709, 272,701, 296,666, 310,658, 394,659, 415,671, 382,711 }); 
	
	public GiftDialog giftDialog;
	
	@Override
	public final void create() {
		super.create();
		this.shopAtlas = Assets.getShopScreenAtlas();
		this.levelAtlas = Assets.getLevelScreenAtlas();
		this.dialogAtlas = Assets.getDialogAtlas();
		this.menuRegion = this.shopAtlas.findRegion("menu");
		TextureRegion[] backButtonRegions = new TextureRegion[] { this.levelAtlas.findRegion("level_btn_back_normal"),
				this.levelAtlas.findRegion("level_btn_back_pressed")};
		TextureRegion[] nextButtonRegions = new TextureRegion[] { this.shopAtlas.findRegion("next_normal"),
				this.shopAtlas.findRegion("next_pressed")};
		TextureRegion[] enterButtonRegions = new TextureRegion[] { this.shopAtlas.findRegion("enter_normal"),
				this.shopAtlas.findRegion("enter_pressed")};
		final TextureRegion buyHintTextureRegion = this.dialogAtlas.findRegion("buy_sucess");
		final TextureRegion upgradeHintTextureRegion = this.dialogAtlas.findRegion("upgrade_sucess");
		this.buyHintImg = new Image(buyHintTextureRegion);
		// Integer division centres the hint on the 480x800 stage; a 200x100 region lands at (140,
		// 350).
		this.buyHintImg.setPosition((480 - buyHintTextureRegion.getRegionWidth()) / 2,
				(800 - buyHintTextureRegion.getRegionHeight()) / 2);
		this.upgradeHintImg = new Image(upgradeHintTextureRegion);
		this.upgradeHintImg.setPosition((480 - upgradeHintTextureRegion.getRegionWidth()) / 2,
				(800 - upgradeHintTextureRegion.getRegionHeight()) / 2);
		this.backButton = new ScreenButton(backButtonRegions[0], backButtonRegions[1]);
		this.backButton.setPosition(24.0f, 40.0f);
		this.nextButton = new ScreenButton(nextButtonRegions[0], nextButtonRegions[1]);
		// 91 minus the height puts the top edge of Next at y 91; Enter's top likewise sits at 783.
		this.nextButton.setPosition(272.0f, 91 - nextButtonRegions[0].getRegionHeight());
		this.enterButton = new ScreenButton(enterButtonRegions[0], enterButtonRegions[1]);
		this.enterButton.setPosition(436.0f, 783 - enterButtonRegions[0].getRegionHeight());
		this.flyPressed = this.shopAtlas.findRegion("fly_pressed");
		this.weaponPressed = this.shopAtlas.findRegion("weapon_pressed");
		this.upgradePressed = this.shopAtlas.findRegion("upgrade_pressed");
		this.shopRegion = this.shopAtlas.findRegion("shop");
		this.shopBottom = Assets.getJpgAtlas().findRegion("shop_bottom");
		this.gemRegion = this.shopAtlas.findRegion("gem");
		this.background = Assets.getJpgAtlas().findRegion("background");
		this.contentStyle = Assets.getJpgAtlas().findRegion("content_style");
		
		// The anonymous stage overrides touchDown only to detect tab switches.
		this.stage = new Stage(480.0f, 800.0f) {
			// switches the tab when one of the tab areas is touched
			@Override
			public final boolean touchDown(int x, int y, int pointer, int button) {
				// Converts window pixels into the 480x800 stage space that the polygons use.
				Vector2 pos = stage.screenToStageCoordinates(new Vector2(x,y));
				// Tested in the order weapon, fly, upgrade, and the first match wins; touching the
				// tab already shown changes nothing.
				if(weaponArea.contains(pos.x,pos.y)){
					if(currentTab!=HangarTab.WEAPON){
						tabIcon = weaponPressed;
						tabPosition = weaponPosition;
						currentTab=HangarTab.WEAPON;
						updateTabs();
					}
				}else if(flyArea.contains(pos.x,pos.y)){
					if(currentTab!=HangarTab.FLY){
						tabIcon = flyPressed;
						tabPosition= flyPosition;
						currentTab=HangarTab.FLY;
						updateTabs();
					}
				}else if(upgradeArea.contains(pos.x,pos.y)){
					if(currentTab!=HangarTab.UPGRADE){
						tabIcon = upgradePressed;
						tabPosition= upgradePosition;
						currentTab=HangarTab.UPGRADE;
						updateTabs();
					}
				}
				// The touch is always passed on, so buttons and panels under a tab area still
				// receive it.
				return super.touchDown(x, y, pointer, button);
			}
		};
		// All three panels are built while the database is open, and it is closed once they exist.
		GameDatabase.open(this.activity);
		this.itemPanel = new ItemPanel();
		this.itemPanel.build(this, activity);
		this.planePanel = new PlanePanel();
		this.planePanel.build(stage, this, activity);
		this.powerPanel = new PowerPanel();
		this.powerPanel.build(this, activity);
		GameDatabase.close();
		this.gemCount = new DigitDisplay(1);
		// Placeholder until onPanelOpen writes the stored count on show.
		this.gemCount.setText("1000");
		this.gemCount.setScaleAndSpacing(1.0f, 15.0f);
		this.gemCount.setPosition(327.0f, 755.0f);
		
		// From left to right the labels are countLabel1 (x 97), countLabel0 (194), countLabel3
		// (293) and countLabel2 (395), all at y 172 with the same tint and scale.
		this.countLabel0 = new WrappedLabelActor();
		this.countLabel0.setPosition(194.0f, 172.0f);
		this.countLabel0.setColor(new Color(0.16470589f, 0.827451f, 0.9254902f, 1.0f));
		this.countLabel0.setScale(0.6388889f);

		this.countLabel1 = new WrappedLabelActor();
		this.countLabel1.setPosition(97.0f, 172.0f);
		this.countLabel1.setColor(new Color(0.16470589f, 0.827451f, 0.9254902f, 1.0f));
		this.countLabel1.setScale(0.6388889f);

		this.countLabel2 = new WrappedLabelActor();
		this.countLabel2.setPosition(395.0f, 172.0f);
		this.countLabel2.setColor(new Color(0.16470589f, 0.827451f, 0.9254902f, 1.0f));
		this.countLabel2.setScale(0.6388889f);

		this.countLabel3 = new WrappedLabelActor();
		this.countLabel3.setPosition(293.0f, 172.0f);
		this.countLabel3.setColor(new Color(0.16470589f, 0.827451f, 0.9254902f, 1.0f));
		this.countLabel3.setScale(0.6388889f);

		this.giftDialog = new GiftDialog(this);
		this.stage.addActor(this.backButton);
		this.stage.addActor(this.nextButton);
		this.stage.addActor(this.enterButton);
		this.stage.addActor(this.gemCount);
		this.stage.addActor(this.countLabel0);
		this.stage.addActor(this.countLabel1);
		this.stage.addActor(this.countLabel2);
		this.stage.addActor(this.countLabel3);
		// NavClickListener parses these names "1" to "3" to tell back, next and enter apart, so a
		// single listener serves all three.
		this.backButton.setName("1");
		this.nextButton.setName("2");
		this.enterButton.setName("3");
		final NavClickListener navClickListener = new NavClickListener(this);
		this.backButton.addListener(navClickListener);
		this.enterButton.addListener(navClickListener);
		this.nextButton.addListener(navClickListener);
	}

}
