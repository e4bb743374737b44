/*
 * Builds the end-of-level popup as a scene2d Group: a dimmed backdrop, a three-item shop row, a
 * score breakdown, result art, and two buttons whose images depend on win. The constructor creates
 * every actor up front at fixed coordinates on a 480x800 screen. Later, showResults fills in and
 * positions the score labels and saves the total, and setStars places the star rating on a won
 * level. setVisible(true) starts an elastic pop-in from scale 0, and hit ignores all touches until
 * afterScale sets inputReady.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.AtlasRegion;
import com.solnefen.qmdz.asset.ScreenButton;
import com.solnefen.qmdz.config.GameData;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.screen.GameScreen;

/**
 * 关卡结算弹窗
 * <p>游戏结束后的道具购买,以及分数的统计</p>
 *
 */
public final class SettlementDialog extends Group {

	GameScreen screen;
	Atlas settlementAtlas = null;
	Atlas commonAtlas = null;
	Atlas buttonAtlas = null;
	Atlas effectAtlas = null;

	/**
	 * win chooses the result art and the button images, and decides whether a StarRatingActor is
	 * created. inputReady starts false and gates hit.
	 */
	boolean win = false;
	boolean inputReady = false;

	/**
	 * Drawn at the origin in draw, underneath every child.
	 */
	private TextureRegion darkBackground;

	// the main (background) image, from settlement_bg
	Image background;
	/**
	 * successImage is a centred flash that confirms a purchase. It starts hidden and is
	 * untouchable, so it never blocks taps on the shop row under it.
	 */
	Image successImage;
	Image shieldImage;
	Image bombImage;
	Image bloodImage;
	WrappedLabelActor shieldLabel;
	WrappedLabelActor bombLabel;
	WrappedLabelActor bloodLabel;

	/**
	 * All three buy buttons share one region and are told apart only by the names set below: 1
	 * sits under the shield at x 48, 3 under the blood pack at x 180, and 2 under the bomb at x
	 * 312.
	 */
	Image buyButton1;
	Image buyButton2;
	Image buyButton3;
	WrappedLabelActor shieldPrice;
	WrappedLabelActor bombPrice;
	WrappedLabelActor bloodPrice;

	// icon on the top of the popup
	Image resultImage;
	// main Buttons
	ScreenButton primaryButton;
	// secondary button
	ScreenButton secondaryButton;

	/**
	 * These score labels are added empty; showResults gives them their text and positions.
	 */
	private WrappedLabelActor shieldScoreLabel;
	private WrappedLabelActor totalScoreLabel;

	private WrappedLabelActor shieldCountLabel;
	private WrappedLabelActor bombScoreLabel;
	private WrappedLabelActor bombCountLabel;
	private WrappedLabelActor bloodScoreLabel;
	private WrappedLabelActor bloodCountLabel;
	private WrappedLabelActor coinScoreLabel;
	private WrappedLabelActor coinCountLabel;

	// star rating, only created on success
	StarRatingActor starRating;

	public SettlementDialog(GameScreen gameScreen, boolean win) {
		this.screen = gameScreen;
		this.win = win;

		settlementAtlas = Assets.getGameScreenAtlas();
		commonAtlas = Assets.getCommonAtlas();
		buttonAtlas = Assets.getShopScreenAtlas();
		effectAtlas = Assets.getDialogAtlas();

		this.darkBackground = commonAtlas.findRegion("dark_background");

		// background image
		TextureRegion bg = settlementAtlas.findRegion("settlement_bg");
		background = new Image(bg);
		// Integer division centres the image on the 480-wide screen, for example a width of 421
		// gives x = 29.
		background.setPosition((480 - bg
				.getRegionWidth()) / 2,
				252f);
		addActor(background);

		// success
		TextureRegion suc = effectAtlas.findRegion("buy_sucess");
		successImage = new Image(suc);
		successImage.setTouchable(Touchable.disabled);
		successImage.setPosition(
				(480 - suc.getRegionWidth()) / 2,
				(800 - suc.getRegionHeight()) / 2);
		successImage.setVisible(false);
		addActor(successImage);

		// item icons
		AtlasRegion as = buttonAtlas.findRegion("shield");
		// Left to right the icons are shield (x 70), blood (202.5) and bomb (334), matching the
		// label columns at 104, 237 and 369 and the buy buttons below them.
		shieldImage = new Image(as);
		shieldImage.setPosition(70f, 518f);
		addActor(shieldImage);

		as = buttonAtlas.findRegion("atomic_bomb");
		bombImage = new Image(as);
		bombImage.setPosition(334f, 517f);
		addActor(bombImage);

		as = buttonAtlas.findRegion("blood");
		bloodImage = new Image(as);
		bloodImage.setPosition(202.5f, 517f);
		addActor(bloodImage);

		shieldLabel = new WrappedLabelActor();
		shieldLabel.setColor(new Color(0.16078432f, 0.827451f, 0.92941177f, 1f));
		// Element 0 of an itemPacks row is the pack quantity shown here; element 1 is its coin
		// price, which the price labels show and SettlementItemListener charges.
		shieldLabel.setText("护盾x"
				+ GameData.itemPacks[2][0]);
		shieldLabel.setScale(0.6111111f);
		// Multiplying the width by 22/36 (the same value as the 0.6111111 scale) gives the drawn
		// width, and halving it centres the label on x 104; for example, a width of 72 gives 104 -
		// 22 = 82.
		shieldLabel.setPosition(
				104 - shieldLabel.getWidth() * 22 / 36 / 2,
				507f);
		addActor(shieldLabel);

		bombLabel = new WrappedLabelActor();
		bombLabel.setColor(new Color(0.16078432f, 0.827451f, 0.92941177f, 1f));
		bombLabel.setText("核弹x"
				+ GameData.itemPacks[4][0]);
		bombLabel.setScale(0.6111111f);
		bombLabel.setPosition(
				369 - bombLabel.getWidth() * 22 / 36 / 2,
				507f);
		addActor(bombLabel);

		bloodLabel = new WrappedLabelActor();
		bloodLabel.setColor(new Color(0.16078432f, 0.827451f, 0.92941177f, 1f));
		bloodLabel.setText("血包x"
				+ GameData.itemPacks[0][0]);
		bloodLabel.setScale(0.6111111f);
		bloodLabel.setPosition(
				237 - bloodLabel.getWidth() * 22 / 36 / 2,
				507f);
		addActor(bloodLabel);

		as = buttonAtlas.findRegion("buy_bt");
		buyButton1 = new Image(as);
		buyButton1.setPosition(48f, 446f);
		addActor(buyButton1);
		buyButton2 = new Image(as);
		buyButton2.setPosition(312f, 446f);
		addActor(buyButton2);
		buyButton3 = new Image(as);
		buyButton3.setPosition(180f, 446f);
		addActor(buyButton3);

		shieldPrice = new WrappedLabelActor();
		shieldPrice.setColor(new Color(0f, 0f, 0f, 1f));
		shieldPrice.setScale(0.4888889f);
		// The shield's amount and cost come from row 2.
		shieldPrice.setText("x" + GameData.itemPacks[2][1]);
		shieldPrice.setPosition(105f, 466f);
		addActor(shieldPrice);

		bombPrice = new WrappedLabelActor();
		bombPrice.setScale(0.4888889f);
		bombPrice.setColor(new Color(0f, 0f, 0f, 1f));
		bombPrice.setPosition(370f, 466f);
		bombPrice.setText("x" + GameData.itemPacks[4][1]);
		addActor(bombPrice);

		bloodPrice = new WrappedLabelActor();
		bloodPrice.setScale(0.4888889f);
		bloodPrice.setColor(new Color(0f, 0f, 0f, 1f));
		bloodPrice.setPosition(237f, 466f);
		bloodPrice.setText("x" + GameData.itemPacks[0][1]);
		addActor(bloodPrice);

		TextureRegion r;
		AtlasRegion ar, ar2, ar3, ar4;
		// On a win the primary button shows continue art and the secondary shows replay art. On a
		// loss the primary shows replay art and the secondary shows equip art.
		if (this.win) // success
		{
			r = settlementAtlas.findRegion("settlement_sucess");
			ar = settlementAtlas.findRegion("settlement_continue_normal");
			ar2 = settlementAtlas.findRegion("settlement_continue_pressed");
			ar3 = settlementAtlas.findRegion("settlement_replay_normal");
			ar4 = settlementAtlas.findRegion("settlement_replay_pressed");
		} else {
			r = settlementAtlas.findRegion("settlement_failed");
			ar = settlementAtlas.findRegion("settlement_replay_normal");
			ar2 = settlementAtlas.findRegion("settlement_replay_pressed");

			// 失败时显示装备按钮
			ar3 = settlementAtlas.findRegion("settlement_equip_normal");
			ar4 = settlementAtlas.findRegion("settlement_equip_pressed");
		}
		// icon
		resultImage = new Image(r);
		resultImage.setPosition((480 - r
				.getRegionWidth()) / 2, 660f);
		addActor(resultImage);

		// primary button
		primaryButton = new ScreenButton(ar, ar2);
		// Primary sits on the right (x 256) and secondary on the left (x 42), both on the row at y
		// 630.
		primaryButton.setX(256);
		primaryButton.setY(630);
		addActor(primaryButton);

		// secondary button
		secondaryButton = new ScreenButton(ar3, ar4);
		secondaryButton.setX(42);
		secondaryButton.setY(630);
		addActor(secondaryButton);

		// settlement group scale
		this.setTransform(true);
		this.setOrigin(240, 400);

		// item listener
		buyButton1.setName("1");
		buyButton2.setName("2");
		buyButton3.setName("3");
		SettlementItemListener listener = new SettlementItemListener(this);
		buyButton1.addListener(listener);
		buyButton2.addListener(listener);
		buyButton3.addListener(listener);
		// These listener classes are attached whatever win is; only the button images change
		// between outcomes.
		primaryButton.addListener(new NextLevelClickListener(this));
		secondaryButton.addListener(new RetryClickListener(this));

		// labels
		shieldScoreLabel = new WrappedLabelActor();
		addActor(shieldScoreLabel);
		styleLabel(shieldScoreLabel);

		totalScoreLabel = new WrappedLabelActor();
		addActor(totalScoreLabel);
		totalScoreLabel.setColor(1, 1, 1, 1);
		// The total uses its own larger scale (33/45) instead of styleLabel's.
		totalScoreLabel.setScale(33f / 45f);

		shieldCountLabel = new WrappedLabelActor();
		addActor(shieldCountLabel);
		styleLabel(shieldCountLabel);

		bombScoreLabel = new WrappedLabelActor();
		addActor(bombScoreLabel);
		styleLabel(bombScoreLabel);

		bombCountLabel = new WrappedLabelActor();
		addActor(bombCountLabel);
		styleLabel(bombCountLabel);

		bloodScoreLabel = new WrappedLabelActor();
		addActor(bloodScoreLabel);
		styleLabel(bloodScoreLabel);

		bloodCountLabel = new WrappedLabelActor();
		addActor(bloodCountLabel);
		styleLabel(bloodCountLabel);

		coinScoreLabel = new WrappedLabelActor();
		addActor(coinScoreLabel);
		styleLabel(coinScoreLabel);

		coinCountLabel = new WrappedLabelActor();
		addActor(coinCountLabel);
		styleLabel(coinCountLabel);

		// star rating, only visible in success screen
		if (this.win) {
			// starRating exists only on a won dialog, and setStars reads it, so setStars can only
			// be used after a win.
			starRating = new StarRatingActor(this);
			addActor(starRating);
		}
	}

	/**
	 * Until this runs, hit returns null for every point.
	 */
	final void afterScale() {
		inputReady = true;
	}

	/**
	 * Shared white colour and 0.6111111 scale for the score and count labels.
	 */
	private static void styleLabel(WrappedLabelActor label) {
		label.setColor(1, 1, 1, 1);
		label.setScale(0.6111111f);
	}

	/**
	 * size is 1-3
	 * 
	 * @param size
	 *            number of filled stars
	 */
	public final void setStars(int size) {
		final StarRatingActor selector = starRating;
		selector.starCount = size;
		// Case n centres the first n stars using filledStar's size and the rest using emptyStar's,
		// each on its slot centre; for example, slot x 120 with a filled width of 41 gives 120 -
		// 20 = 100 (integer halving). Any other size stores the count but leaves the positions
		// unchanged.
		switch (selector.starCount) {
		case 1:
			selector.starX[0] = selector.starSlotX[0]
					- selector.filledStar.getRegionWidth() / 2;
			selector.starY[0] = selector.starSlotY[0]
					- selector.filledStar.getRegionHeight() / 2;
			selector.starX[1] = selector.starSlotX[1]
					- selector.emptyStar.getRegionWidth() / 2;
			selector.starY[1] = selector.starSlotY[1]
					- selector.emptyStar.getRegionHeight() / 2;
			selector.starX[2] = selector.starSlotX[2]
					- selector.emptyStar.getRegionWidth() / 2;
			selector.starY[2] = selector.starSlotY[2]
					- selector.emptyStar.getRegionHeight() / 2;
			break;
		case 2:
			selector.starX[0] = selector.starSlotX[0]
					- selector.filledStar.getRegionWidth() / 2;
			selector.starY[0] = selector.starSlotY[0]
					- selector.filledStar.getRegionHeight() / 2;
			selector.starX[1] = selector.starSlotX[1]
					- selector.filledStar.getRegionWidth() / 2;
			selector.starY[1] = selector.starSlotY[1]
					- selector.filledStar.getRegionHeight() / 2;
			selector.starX[2] = selector.starSlotX[2]
					- selector.emptyStar.getRegionWidth() / 2;
			selector.starY[2] = selector.starSlotY[2]
					- selector.emptyStar.getRegionHeight() / 2;
			break;
		case 3:
			selector.starX[0] = selector.starSlotX[0]
					- selector.filledStar.getRegionWidth() / 2;
			selector.starY[0] = selector.starSlotY[0]
					- selector.filledStar.getRegionHeight() / 2;
			selector.starX[1] = selector.starSlotX[1]
					- selector.filledStar.getRegionWidth() / 2;
			selector.starY[1] = selector.starSlotY[1]
					- selector.filledStar.getRegionHeight() / 2;
			selector.starX[2] = selector.starSlotX[2]
					- selector.filledStar.getRegionWidth() / 2;
			selector.starY[2] = selector.starSlotY[2]
					- selector.filledStar.getRegionHeight() / 2;
			break;
		default:
			break;
		}
	}

	/**
	 * Scores are 100 per shield, 100 per bomb, 50 per blood pack and 10 per remaining coin. For
	 * example, 2, 1, 3 and 40 give 200 + 100 + 150 + 400 = 850.
	 */
	public final void showResults(int usedBoll, int usedBomb,
			int usedBlood, int remainCoins) {
		// update labels
		shieldCountLabel.setText("x" + usedBoll);
		shieldCountLabel.setPosition(94, 414);
		shieldScoreLabel.setText(usedBoll * 100);
		shieldScoreLabel.setPosition(360, 414);
		bombCountLabel.setText("x" + usedBomb);
		bombCountLabel.setPosition(160, 386);
		bombScoreLabel.setText(usedBomb * 100);
		bombScoreLabel.setPosition(360, 386);
		bloodCountLabel.setText("x" + usedBlood);
		bloodCountLabel.setPosition(131, 359);
		bloodScoreLabel.setText(usedBlood * 50);
		bloodScoreLabel.setPosition(360, 359);

		coinCountLabel.setText("x" + remainCoins);
		coinCountLabel.setPosition(133, 329);
		coinScoreLabel.setText(remainCoins * 10);
		coinScoreLabel.setPosition(360, 329f);
		int total = usedBoll * 100 + usedBomb * 100 + usedBlood * 50
				+ remainCoins * 10;
		totalScoreLabel.setText(total);
		totalScoreLabel.setPosition(360, 293);
		// The total is stored as a string through GameDatabase, which is opened with Gdx.app cast
		// to MainActivity.
		GameDatabase.open((MainActivity) Gdx.app);
		GameDatabase.saveScore(String.valueOf(total));
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		Color c = getColor();
		// The group colour's alpha times parentAlpha goes onto the batch, so the dark layer fades
		// along with the group.
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		// It is drawn before super.draw, which applies the group's transform, so the backdrop
		// stays full-screen and unscaled while the contents pop in.
		batch.draw(darkBackground, 0f, 0f);
		super.draw(batch, parentAlpha);
	}

	@Override
	public final Actor hit(float x, float y, boolean touchable) {
		// Returning null hands the touch to nothing, so no button or shop item reacts during the
		// pop-in.
		if (!inputReady)
			return null;
		return super.hit(x, y, touchable);
	}

	@Override
	public final void setVisible(boolean vi) {
		super.setVisible(vi);
		// Only showing is animated; hiding just hides. clearActions drops a pop-in that is still
		// running, so showing again restarts from scale 0.
		if (vi) {
			// animation
			clearActions();
			this.setScale(0f);
			ScaleToAction sa = new SettlementPopInAction(this);
			sa.setScale(1f);
			sa.setDuration(0.6f);
			// elasticOut makes the scale overshoot 1 and spring back over the 0.6 s.
			sa.setInterpolation(Interpolation.elasticOut);
			addAction(sa);
		}
	}

}
