/*
 * Loads and holds the game's shared art: init queues twelve atlas files on a libGDX AssetManager
 * with a custom Atlas loader, builds the bitmap font from its texture, snapshots the font's
 * metrics, opens the particle atlas and reads saved kill counts from PrefsStore. A loading screen
 * calls updateLoading until it returns true and can show getLoadingProgress. Each atlas getter
 * returns the manager's copy once that file is loaded; before then it builds its own Atlas on the
 * spot and caches it in a static field. init must run before any getter, and dispose frees
 * everything this class created.
 */
package com.solnefen.qmdz.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnefen.qmdz.config.PrefsStore;

//游戏资源图片文件
public final class Assets {
	/**
	 * Null before init and after dispose; every getter and getLoadingProgress use it without a
	 * check, while updateLoading returns false when it is null.
	 */
	private static AssetManager assetManager = null;
	// 资源集合
	private static Atlas commonAtlas = null;
	/**
	 * Fallback atlases, one per file queued in init. Each is set only when its getter runs before
	 * the manager has finished that file, and it stays cached even after the manager's copy
	 * becomes available, so dispose has to free it separately.
	 */
	private static Atlas gameScreenAtlas = null;
	private static Atlas levelScreenAtlas = null;
	private static Atlas mainScreenAtlas = null;
	private static Atlas settingScreenAtlas = null;
	private static Atlas digitalAtlas = null;
	private static Atlas planeAtlas = null;
	private static Atlas explodeAtlas = null;
	private static Atlas shopScreenAtlas = null;
	private static Atlas rechargeScreenAtlas = null;
	private static Atlas dialogAtlas = null;
	private static Atlas jpgAtlas = null;

	// 特效
	public static TextureAtlas particleAtlas;
	//默认字符集
	public static BitmapFont font;
	//复制的字符集
	public static BitmapFont.BitmapFontData fontData;
	
	/**
	 * Read from the "last_time" preference in init; stays 0 until then.
	 */
	public static long lastTime = 0;
	
	// 击杀统计
	public static int killEnemyCount, killBossCount;
	public static int killEnemyDayCount;
	
	public static boolean newDay;
	
	public Assets(){
		
	}
	
	/**
	 * AssetManager.load only queues a file, so none of the twelve atlases is ready when this
	 * returns; the font, its texture and the particle atlas, by contrast, are read synchronously
	 * here.
	 */
	public static void init() {
		assetManager = new AssetManager();
		// The loader has to be registered before the load calls below, since the manager cannot
		// load a type it has no loader for.
		assetManager.setLoader(Atlas.class, new AtlasLoader(new InternalFileHandleResolver()));
		assetManager.load("image/common.atlas", Atlas.class);
		assetManager.load("image/game_screen.atlas", Atlas.class);
		assetManager.load("image/level_screen.atlas", Atlas.class);
		assetManager.load("image/main_screen.atlas", Atlas.class);
		assetManager.load("image/setting_screen.atlas", Atlas.class);
		assetManager.load("image/digital.atlas", Atlas.class);
		assetManager.load("image/plane.atlas", Atlas.class);
		
		assetManager.load("image/shop_screen.atlas", Atlas.class);
		assetManager.load("image/recharge_screen.atlas", Atlas.class);
		assetManager.load("image/dialog.atlas", Atlas.class);
		assetManager.load("image/explode.atlas", Atlas.class);
		assetManager.load("image/jpg.atlas", Atlas.class);
		
		Texture texture = new Texture(Gdx.files.internal("font/sonti23.png"));
		// Linear filtering keeps glyphs smooth when the font is drawn scaled, which the metric
		// snapshot below exists to undo.
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		lastTime = PrefsStore.getInstance().getLong("last_time");
		// Passes 0 as the default for a missing count.
		killEnemyCount = PrefsStore.getInstance().getInt("kill_enemy", 0);
		killBossCount = PrefsStore.getInstance().getInt("kill_boss", 0);
		font = new BitmapFont(Gdx.files.internal("font/sonti23.fnt"), new TextureRegion(texture), false);
		// The font owns the texture made for it above, so disposing the font frees it.
		font.setOwnsTexture(true);
		// Only nine metric fields are copied, the ones BitmapFontData.setScale changes; glyphs and
		// regions are not. For example, after font.getData().setScale(2), lineHeight and
		// spaceWidth double, and restoreFontData writes the saved values back.
		fontData = new BitmapFont.BitmapFontData();
		//备份字符集大小
		  fontData.lineHeight = Assets.font.getData().lineHeight;
		  fontData.capHeight = Assets.font.getData().capHeight;
		  fontData.ascent = Assets.font.getData().ascent;
		  fontData.descent = Assets.font.getData().descent;
		  fontData.down = Assets.font.getData().down;
		  fontData.scaleX = Assets.font.getData().scaleX;
		  fontData.scaleY = Assets.font.getData().scaleY;
		  fontData.spaceWidth = Assets.font.getData().spaceWidth;
		  fontData.xHeight = Assets.font.getData().xHeight;

		// Read directly rather than through the manager, so it is ready as soon as init returns;
		// dispose frees it.
		particleAtlas = new TextureAtlas(Gdx.files.internal("image/particle.atlas"));
	}



	/**
	 * Three-step lookup shared by every getter below: the manager's copy if loaded, else the
	 * cached fallback, else a new Atlas read synchronously and cached. Calling it during loading
	 * therefore blocks for the file read but still returns an atlas.
	 */
	public static Atlas getDialogAtlas() {
		Atlas result = null;
		if (assetManager.isLoaded("image/dialog.atlas", Atlas.class)) {
			result = assetManager.get("image/dialog.atlas", Atlas.class);
		} else if (dialogAtlas != null) {
			result = dialogAtlas;
		} else {
			result = new Atlas("image/dialog.atlas");
			dialogAtlas = result;
		}
		return result;
	}
	public static Atlas getJpgAtlas() {
		Atlas result = null;
		if (assetManager.isLoaded("image/jpg.atlas", Atlas.class)) {
			result = assetManager.get("image/jpg.atlas", Atlas.class);
		} else if (jpgAtlas != null) {
			result = jpgAtlas;
		} else {
			result = new Atlas("image/jpg.atlas");
			jpgAtlas = result;
		}
		return result;
	}

	/**
	 * BackgroundGroup's constructor calls this, so building one during loading creates the
	 * fallback common atlas.
	 */
	public static Atlas getCommonAtlas() {
		Atlas result = null;
		if (assetManager.isLoaded("image/common.atlas", Atlas.class)) {
			result = assetManager.get("image/common.atlas", Atlas.class);
		} else if (commonAtlas != null) {
			result = commonAtlas;
		} else {
			result = new Atlas("image/common.atlas");
			commonAtlas = result;
		}
		return result;
	}

	public static Atlas getShopScreenAtlas() {
		Atlas result = null;
		if (assetManager.isLoaded("image/shop_screen.atlas", Atlas.class)) {
			result = assetManager.get("image/shop_screen.atlas", Atlas.class);
		} else if (shopScreenAtlas != null) {
			result = shopScreenAtlas;
		} else {
			result = new Atlas("image/shop_screen.atlas");
			shopScreenAtlas = result;
		}
		return result;
	}

	public static Atlas getGameScreenAtlas() {
		Atlas result = null;
		if (assetManager.isLoaded("image/game_screen.atlas", Atlas.class)) {
			result = assetManager.get("image/game_screen.atlas", Atlas.class);
		} else if (gameScreenAtlas != null) {
			result = gameScreenAtlas;
		} else {
			result = new Atlas("image/game_screen.atlas");
			gameScreenAtlas = result;
		}
		return result;
	}

	public static Atlas getLevelScreenAtlas() {
		Atlas result = null;
		if (assetManager.isLoaded("image/level_screen.atlas", Atlas.class)) {
			result = assetManager.get("image/level_screen.atlas", Atlas.class);
		} else if (levelScreenAtlas != null) {
			result = levelScreenAtlas;
		} else {
			result = new Atlas("image/level_screen.atlas");
			levelScreenAtlas = result;
		}
		return result;
	}
	
	public static Atlas getMainScreenAtlas() {
		Atlas result = null;
		if (assetManager.isLoaded("image/main_screen.atlas", Atlas.class)) {
			result = assetManager.get("image/main_screen.atlas", Atlas.class);
		} else if (mainScreenAtlas != null) {
			result = mainScreenAtlas;
		} else {
			result = new Atlas("image/main_screen.atlas");
			mainScreenAtlas = result;
		}
		return result;
	}
	
	public static Atlas getRechargeScreenAtlas() {
		Atlas result = null;
		if (assetManager.isLoaded("image/recharge_screen.atlas", Atlas.class)) {
			result = assetManager.get("image/recharge_screen.atlas", Atlas.class);
		} else if (rechargeScreenAtlas != null) {
			result = rechargeScreenAtlas;
		} else {
			result = new Atlas("image/recharge_screen.atlas");
			rechargeScreenAtlas = result;
		}
		return result;
	}

	public static Atlas getSettingScreenAtlas() {
		Atlas result = null;
		if (assetManager.isLoaded("image/setting_screen.atlas", Atlas.class)) {
			result = assetManager.get("image/setting_screen.atlas", Atlas.class);
		} else if (settingScreenAtlas != null) {
			result = settingScreenAtlas;
		} else {
			result = new Atlas("image/setting_screen.atlas");
			settingScreenAtlas = result;
		}
		return result;
	}
	
	public static Atlas getDigitalAtlas() {
		Atlas result = null;
		if (assetManager.isLoaded("image/digital.atlas", Atlas.class)) {
			result = assetManager.get("image/digital.atlas", Atlas.class);
		} else if (digitalAtlas != null) {
			result = digitalAtlas;
		} else {
			result = new Atlas("image/digital.atlas");
			digitalAtlas = result;
		}
		return result;
	}
	
	public static Atlas getPlaneAtlas() {
		Atlas result = null;
		if (assetManager.isLoaded("image/plane.atlas", Atlas.class)) {
			result = assetManager.get("image/plane.atlas", Atlas.class);
		} else if (planeAtlas != null) {
			result = planeAtlas;
		} else {
			result = new Atlas("image/plane.atlas");
			planeAtlas = result;
		}
		return result;
	}
	
	public static Atlas getExplodeAtlas() {
		Atlas result = null;
		if (assetManager.isLoaded("image/explode.atlas", Atlas.class)) {
			result = assetManager.get("image/explode.atlas", Atlas.class);
		} else if (explodeAtlas != null) {
			result = explodeAtlas;
		} else {
			result = new Atlas("image/explode.atlas");
			explodeAtlas = result;
		}
		return result;
	}

	/**
	 * 恢复事字体大小
	 */
	public static void restoreFontData() {
		// Needs init to have run, since font and fontData are null before it and after dispose.
		Assets.font.getData().lineHeight = Assets.fontData.lineHeight;
		Assets.font.getData().capHeight = Assets.fontData.capHeight;
		Assets.font.getData().ascent = Assets.fontData.ascent;
		Assets.font.getData().descent = Assets.fontData.descent;
		Assets.font.getData().down = Assets.fontData.down;
		Assets.font.getData().scaleX = Assets.fontData.scaleX;
		Assets.font.getData().scaleY = Assets.fontData.scaleY;
		Assets.font.getData().spaceWidth = Assets.fontData.spaceWidth;
		Assets.font.getData().xHeight = Assets.fontData.xHeight;
	}
  /**
   * The new font shares this font's data object, so scaling either one rescales both, and
   * restoreFontData resets both.
   */
  public static BitmapFont createFont()
  {
     return new BitmapFont(Assets.font.getData(), Assets.font.getRegions(), false);
  }
	/**
	 * Each call advances loading by one step; true means every queued atlas is loaded, false means
	 * work remains or init has not run.
	 */
	public static boolean updateLoading() {
		return assetManager == null ? false : assetManager.update();
	}
	
	/**
	 * Fraction from 0 to 1 of the queued files that are loaded.
	 */
	public static float getLoadingProgress() {
		return assetManager.getProgress();
	}
	
	/**
	 * Frees the fallback atlases, the font together with its texture (init made the font own it)
	 * and the particle atlas, then disposes the manager, which unloads its own atlases. Every
	 * getter needs init again afterwards.
	 */
	public static void dispose() {
		if (commonAtlas != null) {
			commonAtlas.dispose();
			commonAtlas = null;
		}
		if (gameScreenAtlas != null) {
			gameScreenAtlas.dispose();
			gameScreenAtlas = null;
		}
		if (levelScreenAtlas != null) {
			levelScreenAtlas.dispose();
			levelScreenAtlas = null;
		}
		if (mainScreenAtlas != null) {
			mainScreenAtlas.dispose();
			mainScreenAtlas = null;
		}
		if (settingScreenAtlas != null) {
			settingScreenAtlas.dispose();
			settingScreenAtlas = null;
		}
		if (digitalAtlas != null) {
			digitalAtlas.dispose();
			digitalAtlas = null;
		}
		if (planeAtlas != null) {
			planeAtlas.dispose();
			planeAtlas = null;
		}
			
		if (shopScreenAtlas != null) {
			shopScreenAtlas.dispose();
			shopScreenAtlas = null;
		}
		
		if (rechargeScreenAtlas != null) {
			rechargeScreenAtlas.dispose();
			rechargeScreenAtlas = null;
		}
		if (dialogAtlas != null) {
			dialogAtlas.dispose();
			dialogAtlas = null;
		}
		if (jpgAtlas != null) {
			jpgAtlas.dispose();
			jpgAtlas = null;
		}
		if (explodeAtlas != null) {
			Logger.log("TAG", "=====爆炸被销毁");
			explodeAtlas.dispose();
			explodeAtlas = null;
		}
		
		if (Assets.font != null) {
			Assets.font.dispose();
			font = null;
		}
		if (Assets.fontData != null) {
			// fontData holds only numbers, so dropping the reference is all it needs.
			fontData = null;
		}
		if (particleAtlas != null) {
			particleAtlas.dispose();
			particleAtlas = null;
		}

		assetManager.dispose();
		assetManager = null;
	}
	
}
