/*
 * Builds and runs the in-game pause panel: a dimming backdrop, the player's coin total, three item
 * packs with buy buttons, shop, continue and exit buttons, and two gift buttons. setVisible(true)
 * restarts a pop-in scale from the screen center and reloads the coin count from GameDatabase,
 * while hit ignores every touch until afterScale sets interactive. Button listeners reach back
 * into the package-visible fields: continue and shop call the LifecycleCallback stored by
 * setListener, and the buy buttons share one listener. GameData.itemPacks rows give each item's
 * pack size in column 0 and its price in column 1.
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
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.ScreenId;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.ScreenButton;
import com.solnefen.qmdz.callback.LifecycleCallback;
import com.solnefen.qmdz.config.GameData;
import com.solnefen.qmdz.config.PrefsStore;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.screen.GameScreen;

public final class PauseDialog extends Group
{
    Image		 	background;
    private TextureRegion	blackBg;
    Image		 	title;
    /**
     * Coin total in the style-1 digit font; every setText is followed by setScaleAndSpacing
     * because setText rebuilds the sprites.
     */
    DigitDisplay	digitCounter;
    WrappedLabelActor	 	shieldLabel;
    WrappedLabelActor	 	bloodLabel;
    WrappedLabelActor	 	bombLabel;
    /**
     * Y positions of the background and title, computed once in the constructor.
     */
    float			bgY;
    float			titleY;
    Image		 	buyButton1;
    Image		 	buyButton2;
    Image		 	buyButton3;
    WrappedLabelActor	 	shieldPrice;
    WrappedLabelActor	 	bombPrice;
    WrappedLabelActor	 	bloodPrice;
    private Image	 	shieldIcon;
    private Image	 	bombIcon;
    private Image	 	bloodIcon;
    ScreenButton	shopButton;
    ScreenButton	continueButton;
    ScreenButton	exitButton;
    GameScreen		game;
    Image			buySuccessImage;
    ScreenButton newbieGiftButton;
    ScreenButton tyrantGiftButton;
    Atlas			commonAtlas		= null;
    Atlas			pauseAtlas		= null;
    Atlas			buyAtlas		= null;
    Atlas			successAtlas	= null;
    /**
     * Set through setListener; the continue and shop listeners skip their calls while it is null.
     */
    LifecycleCallback listener;
    /**
     * Gate for hit; it stays false until afterScale runs.
     */
    boolean			interactive		= false;
    /**
     * Vertical offset added to the item icons and subtracted when centering the success image.
     */
    final float		topOffset		= 61.0F;

    public PauseDialog(GameScreen game)
    {
        this.game = game;
        this.commonAtlas = Assets.getCommonAtlas();
        this.pauseAtlas = Assets.getGameScreenAtlas();
        this.buyAtlas = Assets.getShopScreenAtlas();
        this.successAtlas = Assets.getDialogAtlas();
        this.blackBg = this.commonAtlas.findRegion("black");
        setPosition(0.0F, 0.0F);
        TextureRegion bgRegion = this.pauseAtlas.findRegion("pause_bg");
        TextureRegion region = this.pauseAtlas.findRegion("pause_image_title");
        // Anchors the background's top edge at y 616 and the title's top edge at 710, whatever the
        // region heights.
        this.bgY = 616.0F - bgRegion.getRegionHeight();
        this.titleY = 710.0F - region.getRegionHeight();
        this.background = new Image(bgRegion);
        this.background.setPosition(15.0F, this.bgY);
        addActor(this.background);
        this.title = new Image(region);
        this.title.setPosition(176.0F, this.titleY);
        addActor(this.title);
        // Style 1 is the strip font with a dot glyph; the counter shows 0 until the dialog is
        // shown or refreshed.
        this.digitCounter = new DigitDisplay(1);
        this.digitCounter.setPosition(292.0F, 566.0F);
        this.digitCounter.setText(String.valueOf(0));
        addActor(this.digitCounter);

        this.shieldLabel = new WrappedLabelActor();
        this.shieldLabel.setColor(new Color(0.16078432F, 0.827451F, 0.92941177F, 1.0F));
        this.shieldLabel.setText("护盾x" + GameData.itemPacks[2][0]);
        this.shieldLabel.setScale((22.0F / 36.0F));
        // Centers the scaled label on x 104: a 72-pixel-wide label at scale 22/36 is 44 wide, so
        // it starts at 82.
        this.shieldLabel.setPosition(104.0F - this.shieldLabel.getWidth() * 22.0F / 36.0F / 2.0F, 491.0F);
        addActor(this.shieldLabel);

        this.bloodLabel = new WrappedLabelActor();
        this.bloodLabel.setColor(new Color(0.16078432F, 0.827451F, 0.92941177F, 1.0F));
        // Labels and prices pair stats rows 2, 0 and 4 with the shield, blood and bomb slots; buy
        // indices must keep the same rows.
        this.bloodLabel.setText("血包x" + GameData.itemPacks[0][0]);
        this.bloodLabel.setScale((22.0F / 36.0F));
        this.bloodLabel.setPosition(237.0F - this.bloodLabel.getWidth() * 22.0F / 36.0F / 2.0F, 491.0F);
        addActor(this.bloodLabel);

        this.bombLabel = new WrappedLabelActor();
        this.bombLabel.setColor(new Color(0.16078432F, 0.827451F, 0.92941177F, 1.0F));
        this.bombLabel.setText("核弹x" + GameData.itemPacks[4][0]);
        this.bombLabel.setScale((22.0F / 36.0F));
        this.bombLabel.setPosition(369.0F - this.bombLabel.getWidth() * 22.0F / 36.0F / 2.0F, 491.0F);
        addActor(this.bombLabel);

        // One region serves all three buy buttons; buyButton2 sits on the right under the bomb,
        // and buyButton3 sits in the middle under the blood pack.
        region = this.buyAtlas.findRegion("buy_bt");
        this.buyButton1 = new Image(region);
        this.buyButton1.setPosition(48.0F, 436.0F);
        addActor(this.buyButton1);
        this.buyButton2 = new Image(region);
        this.buyButton2.setPosition(312.0F, 436.0F);
        addActor(this.buyButton2);
        this.buyButton3 = new Image(region);
        this.buyButton3.setPosition(180.0F, 436.0F);
        addActor(this.buyButton3);

        this.shieldPrice = new WrappedLabelActor();
        this.shieldPrice.setColor(new Color(0.0F, 0.0F, 0.0F, 1.0F));
        this.shieldPrice.setScale((22.0F / 45.0F));
        this.shieldPrice.setText("x" + GameData.itemPacks[2][1]);
        this.shieldPrice.setPosition(105.0F, 456.0F);
        addActor(this.shieldPrice);
        this.bombPrice = new WrappedLabelActor();
        this.bombPrice.setScale((22.0F / 45.0F));
        this.bombPrice.setColor(new Color(0.0F, 0.0F, 0.0F, 1.0F));
        this.bombPrice.setPosition(370.0F, 456.0F);
        this.bombPrice.setText("x" + GameData.itemPacks[4][1]);
        addActor(this.bombPrice);
        this.bloodPrice = new WrappedLabelActor();
        this.bloodPrice.setScale((22.0F / 45.0F));
        this.bloodPrice.setColor(new Color(0.0F, 0.0F, 0.0F, 1.0F));
        this.bloodPrice.setPosition(237.0F, 456.0F);
        this.bloodPrice.setText("x" + GameData.itemPacks[0][1]);
        addActor(this.bloodPrice);
        TextureRegion shieldRegion = this.buyAtlas.findRegion("shield");
        this.shieldIcon = new Image(shieldRegion);
        // Puts each icon's top at 556 (495 + 61): a 50-pixel-tall icon gets y 506.
        this.shieldIcon.setPosition(70.0F, (495 - shieldRegion.getRegionHeight()) + topOffset);
        addActor(this.shieldIcon);
        TextureRegion bombRegion = this.buyAtlas.findRegion("atomic_bomb");
        this.bombIcon = new Image(bombRegion);
        this.bombIcon.setPosition(334.0F, (495 - bombRegion.getRegionHeight()) + topOffset);
        addActor(this.bombIcon);
        TextureRegion bloodRegion = this.buyAtlas.findRegion("blood");
        this.bloodIcon = new Image(bloodRegion);
        this.bloodIcon.setPosition(202.5F, (495 - bloodRegion.getRegionHeight()) + topOffset);
        addActor(this.bloodIcon);
        TextureRegionDrawable shopUp = new TextureRegionDrawable(this.pauseAtlas.findRegion("pause_btn_shop_normal"));
        TextureRegionDrawable shopDown = new TextureRegionDrawable(this.pauseAtlas.findRegion("pause_btn_shop_pressed"));
        this.shopButton = new ScreenButton(shopUp, shopDown);
        this.shopButton.setX(31.0F);
        this.shopButton.setY(406.0F);
        addActor(this.shopButton);
        // Shop, continue and exit each get a listener that holds this dialog, so they act through
        // its fields.
        this.shopButton.addListener(new ShopClickListener(this));
        TextureRegionDrawable continueUp = new TextureRegionDrawable(this.pauseAtlas.findRegion("pause_btn_continue_normal"));
        TextureRegionDrawable continueDown = new TextureRegionDrawable(this.pauseAtlas.findRegion("pause_btn_continue_pressed"));
        this.continueButton = new ScreenButton(continueUp, continueDown);
        this.continueButton.setX(171.5F);
        this.continueButton.setY(406.0F);
        addActor(this.continueButton);
        this.continueButton.addListener(new ContinueClickListener(this));
        TextureRegionDrawable exitUp = new TextureRegionDrawable(this.pauseAtlas.findRegion("pause_btn_exit_normal"));
        TextureRegionDrawable exitDown = new TextureRegionDrawable(this.pauseAtlas.findRegion("pause_btn_exit_pressed"));
        this.exitButton = new ScreenButton(exitUp, exitDown);
        this.exitButton.setX(312.0F);
        this.exitButton.setY(406.0F);
        addActor(this.exitButton);
        this.exitButton.addListener(new MenuCloseListener(this));
        TextureRegion successRegion = this.successAtlas.findRegion("buy_sucess");
        this.buySuccessImage = new Image(successRegion);
        // Disabled so the overlay never intercepts taps meant for the buttons under it.
        this.buySuccessImage.setTouchable(Touchable.disabled);
        // Centers horizontally on the 480-wide screen with integer division, and vertically in the
        // 800 height less topOffset.
        this.buySuccessImage.setPosition((480 - successRegion.getRegionWidth()) / 2, (800 - successRegion.getRegionHeight() - this.topOffset) / 2.0F);
        this.buySuccessImage.setVisible(false);
        addActor(this.buySuccessImage);
        // These names are the only thing set here that tells apart the three buttons sharing one
        // listener.
        this.buyButton1.setName("1");
        this.buyButton2.setName("2");
        this.buyButton3.setName("3");
        PauseItemBuyListener listener = new PauseItemBuyListener(this);
        this.buyButton1.addListener(listener);
        this.buyButton2.addListener(listener);
        this.buyButton3.addListener(listener);
        // Transform plus the 240, 400 origin make the pop-in scale grow from the center of the 480
        // by 800 screen.
        setTransform(true);
        setOrigin(240.0F, 400.0F);

        // The gift buttons are added last, so they are drawn after, and hit-tested before, the
        // earlier children.
        this.newbieGiftButton = new ScreenButton(this.pauseAtlas.findRegion("game_pause_xinshou_normal"), this.pauseAtlas.findRegion("game_pause_xinshou_pressed"));
        this.newbieGiftButton.setX(98.0F);
        this.newbieGiftButton.setY(514.0F);
        addActor(this.newbieGiftButton);
        this.newbieGiftButton.addListener(new PauseXinshouGiftListener(this));
        this.tyrantGiftButton = new ScreenButton(this.pauseAtlas.findRegion("game_pause_tuhao_normal"), this.pauseAtlas.findRegion("game_pause_tuhao_pressed"));
        this.tyrantGiftButton.setX(98.0F);
        this.tyrantGiftButton.setY(636.0F);
        addActor(this.tyrantGiftButton);
        this.tyrantGiftButton.addListener(new PauseTuhaoGiftListener(this));
    }

    /**
     * Buys one pack of the given item when the money suffices, otherwise
     * closes the store and opens the recharge screen.
     */
    final void buyItem(int itemIndex, int money)
    {
        // The database must already be open: both branches close it, but this method never opens
        // it. For example, 500 coins and a price of 200 leave 300.
        if (money >= GameData.itemPacks[itemIndex][1])
        {
            int remaining = money - GameData.itemPacks[itemIndex][1];
            this.digitCounter.setText(String.valueOf(remaining));
            this.digitCounter.setScaleAndSpacing(1.0F, 15.0F);
            GameDatabase.setCoins(remaining);
            // Adds one pack to the stored count and writes the level back unchanged.
            int[] item = GameDatabase.getEquipCountAndLevel(GameData.itemNames[itemIndex]);
            item[0] += GameData.itemPacks[itemIndex][0];
            GameDatabase.setEquipCountAndLevel(GameData.itemNames[itemIndex], item[0], item[1]);
            this.game.refreshHud();
            GameDatabase.close();
            this.buySuccessImage.setVisible(true);
            // Clearing first restarts the fade if a second purchase lands while the previous one
            // is still showing.
            this.buySuccessImage.clearActions();
            AlphaAction fadeIn = Actions.fadeIn(0.5F);
            AlphaAction fadeOut = new HideAction(this);
            fadeOut.setAlpha(0.0F);
            fadeOut.setDuration(0.5F);
            // A null interpolation leaves the fade-out linear.
            fadeOut.setInterpolation(null);
            SequenceAction sequence = new SequenceAction(fadeIn, fadeOut);
            // The image fades in over 0.5 seconds, then runs the HideAction fade to alpha 0 for
            // another 0.5.
            this.buySuccessImage.addAction(sequence);
        }
        else
        {
            GameDatabase.close();
            ((MainActivity) Gdx.app).showScreen(ScreenId.RECHARGE);
        }
    }

    public final void refresh(int playerMoney)
    {
        // Callers pass the money in; nothing is read from the database here.
        this.digitCounter.setText(String.valueOf(playerMoney));
        this.digitCounter.setScaleAndSpacing(1.0F, 15.0F);

        // The gift preference defaults to true; once it is false, the newbie button is removed and
        // the tyrant button moves down to y 575.
        if(!PrefsStore.getInstance().getBoolean("libao_xinshou", true))
        {
            if (this.newbieGiftButton != null)
            {
                this.newbieGiftButton.remove();
            }
            if (this.tyrantGiftButton != null)
            {
                this.tyrantGiftButton.setY(575.0F);
            }
        }
    }

    public final void setListener(LifecycleCallback callback)
    {
        this.listener = callback;
    }

    final void afterScale()
    {
        this.interactive = true;
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha)
    {
        Color actorColor = getColor();
        batch.setColor(actorColor.r, actorColor.g, actorColor.b, (actorColor.a * parentAlpha));
        // The backdrop is drawn before super.draw applies the group's scale transform, so it
        // covers the full 480 by 800 screen while the children pop in.
        batch.draw(this.blackBg, 0.0F, 0.0F, 480.0F, 800.0F);
        super.draw(batch, parentAlpha);
    }

    @Override
    public final Actor hit(float x, float y, boolean touchable)
    {
        // Returns null until afterScale sets interactive, so the dialog and its buttons ignore
        // touches until then.
        return !this.interactive ? null : super.hit(x, y, touchable);
    }

    @Override
    public final void setVisible(boolean visible)
    {
        super.setVisible(visible);
        if (visible)
        {
            // Clearing drops any pop-in still running from an earlier show.
            clearActions();
            // Starting from zero makes the ScaleToAction grow the dialog from nothing to full size
            // over 0.6 seconds, overshooting and settling with elasticOut.
            setScale(0.0F);
            ScaleToAction action = new PausePopInAction(this);
            action.setScale(1.0F);
            action.setDuration(0.6F);
            action.setInterpolation(Interpolation.elasticOut);
            addAction(action);
            // Unlike buyItem and refresh, this path opens the database itself before reading the
            // coin count.
            GameDatabase.open((MainActivity)Gdx.app);
            this.digitCounter.setText(String.valueOf(GameDatabase.getCoins()));
            this.digitCounter.setScaleAndSpacing(1.0F, 15.0F);
            GameDatabase.close();
            // Same gift-button rule as refresh, but without the null checks.
            if (!PrefsStore.getInstance().getBoolean("libao_xinshou", true))
            {
                this.newbieGiftButton.remove();
                this.tyrantGiftButton.setY(575.0F);
            }
        }
    }
}
