/*
 * Builds a dark full-screen backdrop with the supply panel, title, price label, close button and
 * buy button, then draws the chosen plane over them. setLevel stores the plane index in
 * FlyDecorations and reads the price from GameData.coinPrices. draw reads that index every frame
 * and paints four layers: decoration, body, part decoration and part. Each layer is placed
 * relative to the group's position. Both buttons share one RecommendDialogListener, which tells
 * them apart by their names "1" and "2".
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.BackgroundGroup;
import com.solnefen.qmdz.asset.FlippedImage;
import com.solnefen.qmdz.asset.ScreenButton;
import com.solnefen.qmdz.asset.SpriteItem;
import com.solnefen.qmdz.config.GameData;
import com.solnefen.qmdz.screen.GameScreen;

/**
 * In-game popup that recommends a plane (0 FlyLight, 1 FlySmallBmob, 2 FLyBmob, 3 FlyZ) with its
 * price; the buy button buys and equips it with coins, the close button resumes play.
 */
public final class GameRecommendDialog extends BackgroundGroup {
	final GameScreen game;
	final FlyDecorations decorations;
	private WrappedLabelActor priceLabel;
	int price;

	public GameRecommendDialog(GameScreen game) {
		this.game = game;
		setBackground("black");
		stretchBackground();
		Atlas atlas = Assets.getGameScreenAtlas();
		SpriteItem bgItem = new SpriteItem();
		bgItem.setRegion(atlas.findRegion("game_supply_bg"));
		bgItem.setPositionY(186F);
		addChild(bgItem);
		FlippedImage title = new FlippedImage(atlas.findRegion("game_recommend_title"));
		title.setX(130F);
		title.setY(210F);
		addActor(title);
		this.decorations = new FlyDecorations(this);
		this.priceLabel = new WrappedLabelActor();
		// Shrinks the label to 28/48; setLevel centres with the same factor, so the two must
		// change together.
		this.priceLabel.setScale(28f / 48f);
		this.priceLabel.setY(360F);
		addActor(this.priceLabel);
		RecommendDialogListener listener = new RecommendDialogListener(this);
		ScreenButton close = new ScreenButton(Assets.getMainScreenAtlas().findRegion("close"));
		close.setX(414F);
		close.setY(180F);
		close.setName("1");
		close.addListener(listener);
		addActor(close);
		ScreenButton buy = new ScreenButton(atlas.findRegion("libao_sure_normal"), atlas.findRegion("libao_sure_pressed"));
		buy.setX(120F);
		buy.setY(477F);
		buy.setName("2");
		buy.addListener(listener);
		addActor(buy);
	}

	/**
	 * level 0 to 3 picks the plane; -1 means none (the dialog is then never opened).
	 */
	public final void setLevel(int level) {
		this.decorations.index = level;
		if (level >= 0) {
			// Reads the entry one past level, so level 0 takes entry 1 and level 3 takes entry 4.
			this.price = Integer.valueOf(GameData.coinPrices[level + 1]);
			this.priceLabel.setText("x" + this.price);
			// Centred on x 240 at the 28/48 scale.
			this.priceLabel.setX(240F - this.priceLabel.getWidth() * 28f / 48f / 2f);
		}
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		int i = this.decorations.index;
		// Index -1 means no plane was set, so only the backdrop, panel and buttons are drawn.
		if (i < 0) {
			return;
		}
		TextureRegion body = this.decorations.bodies[i];
		TextureRegion part = this.decorations.parts[i];
		// Each decoration is centred on the middle of the region it backs and drawn first, so it
		// sits behind that region.
		drawCentered(batch, this.decorations.decorate, this.decorations.bodyX[i] + body.getRegionWidth() / 2.0F,
				this.decorations.bodyY[i] + body.getRegionHeight() / 2.0F);
		batch.draw(body, getX() + this.decorations.bodyX[i], getY() + this.decorations.bodyY[i]);
		drawCentered(batch, this.decorations.partsDecorate, this.decorations.partX[i] + part.getRegionWidth() / 2.0F,
				this.decorations.partY[i] + part.getRegionHeight() / 2.0F);
		batch.draw(part, getX() + this.decorations.partX[i], getY() + this.decorations.partY[i]);
	}

	/**
	 * Turns a centre given relative to the group into a bottom-left corner; a 100 px wide region
	 * centred at 200 draws from 150 plus getX().
	 */
	private void drawCentered(SpriteBatch batch, TextureRegion region, float centerX, float centerY) {
		batch.draw(region, getX() + centerX - region.getRegionWidth() / 2.0F, getY() + centerY - region.getRegionHeight() / 2.0F);
	}
}
