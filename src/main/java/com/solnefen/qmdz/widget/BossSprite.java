/*
 * Draws a level's boss. The constructor maps level 0 to 12 onto a boss picture index and loads
 * that picture from the plane atlas. It places the picture, and for bosses 7, 9 and 11 it also
 * loads part images and one anchor rectangle per part. Each draw call moves the boss one step of
 * its bob, resets every anchor's y from the new bossY, and draws the body and then the parts. The
 * bob moves once per draw call, not per elapsed time, so its speed follows the frame rate.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;

/**
 * 各个关卡的怪兽
 */
public final class BossSprite extends Image {
	/**
	 * Pixels moved per draw call; with shakeLimit 30, one sweep takes about 150 calls.
	 */
	final float shakeSpeed;
	float shakeLimit;
	float shakeOffset;
	boolean shakeDirection;
	Atlas mainAtlas = null;
	Atlas bossAtlas = null;
	int bossIndex = 0;
	TextureRegion bossImage;
	float bossX;
	float bossY;
	/**
	 * Only x and y are set. The arrays exist only for bosses 7, 9 and 11, and draw reads them only
	 * for those bosses.
	 */
	Rectangle[] hitboxes;
	TextureRegion[] parts;

	public BossSprite(int level) {
		this.shakeSpeed = 0.2F;
		this.shakeLimit = 30;
		this.shakeOffset = 0.0F;
		this.shakeDirection = true;
		// A level outside 0 to 12 matches no case, leaves bossIndex at 0 and reaches the exception
		// below.
		switch (level) {
			case 0:
				this.bossIndex = 1;
				break;
			case 1:
				this.bossIndex = 8;
				break;
			case 2:
				this.bossIndex = 10;
				break;
			case 3:
				this.bossIndex = 2;
				break;
			case 4:
				this.bossIndex = 9;
				break;
			case 5:
				this.bossIndex = 4;
				break;
			case 6:
				this.bossIndex = 11;
				break;
			case 7:
				this.bossIndex = 6;
				break;
			case 8:
				this.bossIndex = 7;
				break;
			case 9:
				this.bossIndex = 3;
				break;
			case 10:
				this.bossIndex = 5;
				break;
			case 11:
				this.bossIndex = 12;
				break;
			case 12:
				this.bossIndex = 13;
				break;
		}

		this.mainAtlas = Assets.getPlaneAtlas();
		this.bossAtlas = Assets.getLevelScreenAtlas();
		if (this.bossIndex > 0 && this.bossIndex <= 13) {
			this.bossImage = this.mainAtlas.findRegion("boss" + this.bossIndex);
			// getRegionWidth returns an int, so this is integer division: a 201 pixel wide picture
			// gives bossX 139.
			this.bossX = (480 - this.bossImage.getRegionWidth()) / 2;
			// Centred on the 800 pixel height, then raised by 160: a 150 pixel tall picture gives
			// 325 + 160 = 485.
			this.bossY = (800 - this.bossImage.getRegionHeight()) / 2 + 400 - 240;
			// Anchor x values are set only here. draw rewrites y with the same offsets from bossY,
			// so an offset changed here must also change there.
			switch (this.bossIndex) {
				case 7:
					this.hitboxes = new Rectangle[5];
					for (int i = 0; i < 5; i++) {
						this.hitboxes[i] = new Rectangle();
					}
					this.parts = new TextureRegion[4];
					this.parts[0] = this.mainAtlas.findRegion("boss12_p10");
					this.parts[1] = this.mainAtlas.findRegion("boss12_p9");
					this.parts[2] = this.mainAtlas.findRegion("boss12_p7");
					this.parts[3] = this.mainAtlas.findRegion("boss12_p8");
					this.hitboxes[0].x = this.bossX + 60f;
					this.hitboxes[0].y = this.bossY + 55f;
					this.hitboxes[1].x = this.bossX + 148f;
					this.hitboxes[1].y = this.bossY + 55f;
					this.hitboxes[2].x = this.bossX + 148f;
					this.hitboxes[2].y = this.bossY + 14f;
					this.hitboxes[3].x = this.bossX + 60f;
					this.hitboxes[3].y = this.bossY + 2f;
					this.hitboxes[4].x = this.bossX + 104f;
					this.hitboxes[4].y = this.bossY + 70f;
					break;
				case 9:
					this.hitboxes = new Rectangle[1];
					this.hitboxes[0] = new Rectangle();
					this.parts = new TextureRegion[1];
					this.parts[0] = this.mainAtlas.findRegion("boss9_cannon");
					this.hitboxes[0].x = this.bossX + 90.5F;
					this.hitboxes[0].y = this.bossY + 105f;
					break;
				case 11:
					this.hitboxes = new Rectangle[3];
					for (int i = 0; i < 3; i++) {
						this.hitboxes[i] = new Rectangle();
					}
					this.parts = new TextureRegion[1];
					this.parts[0] = this.mainAtlas.findRegion("boss11_cannon");
					this.hitboxes[0].x = this.bossX + 61.3F;
					this.hitboxes[0].y = this.bossY - 15f;
					this.hitboxes[1].x = this.bossX - 1f;
					this.hitboxes[1].y = this.bossY + 5f;
					this.hitboxes[2].x = this.bossX + 124.5F;
					this.hitboxes[2].y = this.bossY + 5f;

				default:
					break;
			}
		} else {
			throw new RuntimeException("can't load boss image by index " + this.bossIndex);
		}
	}

	/**
	 * Draws a two-layer part at anchor partIdx: the lower layer size1 pixels square, then the
	 * upper layer size2 square, inset a few pixels. True uses parts 1 and 0; false uses parts 2
	 * and 3. With scale 1 and rotation 0, the origin arguments do not change the result.
	 */
	private void drawPart(SpriteBatch batch, final float size1, final float size2, final int partIdx, final boolean flag) {
		if (flag) {
			batch.draw(this.parts[1], this.hitboxes[partIdx].x, this.hitboxes[partIdx].y, this.getOriginX(), this.getOriginY(), size1, size1, 1.0F, 1.0F, 0.0F);
			// Only the 60 pixel part (anchor 3) gets the 8,8 inset; the 40 pixel parts use 6,5.
			if (size1 == 60) {
				batch.draw(this.parts[0], this.hitboxes[partIdx].x + 8f, this.hitboxes[partIdx].y + 8f, this.getOriginX(), this.getOriginY(), size2, size2, 1.0F, 1.0F, 0.0F);
			} else {
				batch.draw(this.parts[0], this.hitboxes[partIdx].x + 6F, this.hitboxes[partIdx].y + 5f, this.getOriginX(),
						this.getOriginY(), size2, size2, 1.0F, 1.0F, 0.0F);
			}
		} else {
			batch.draw(this.parts[2], this.hitboxes[partIdx].x, this.hitboxes[partIdx].y, this.getOriginX(), this.getOriginY(), size1, size1, 1.0F, 1.0F, 0.0F);
			batch.draw(this.parts[3], this.hitboxes[partIdx].x + 5f, this.hitboxes[partIdx].y + 4F, this.getOriginX(), this.getOriginY(), size2, size2, 1.0F, 1.0F, 0.0F);
		}
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		// Bob the boss up and down between 0 and shakeLimit
		if (this.shakeDirection) {
			if (this.shakeOffset < this.shakeLimit) {
				this.shakeOffset += this.shakeSpeed;
				this.bossY += this.shakeSpeed;
			} else {
				this.shakeDirection = false;
			}
		} else if (this.shakeOffset > 0.0F) {
			this.shakeOffset -= this.shakeSpeed;
			this.bossY -= this.shakeSpeed;
		} else {
			this.shakeDirection = true;
		}

		switch (this.bossIndex) {
			case 7:
				this.hitboxes[0].y = this.bossY + 55f;
				this.hitboxes[1].y = this.bossY + 55f;
				this.hitboxes[2].y = this.bossY + 14f;
				this.hitboxes[3].y = this.bossY + 2f;
				this.hitboxes[4].y = this.bossY + 70f;
				break;
			case 9:
				this.hitboxes[0].y = this.bossY + 105f;
				break;
			case 11:
				this.hitboxes[0].y = this.bossY - 15f;
				this.hitboxes[1].y = this.bossY + 5f;
				this.hitboxes[2].y = this.bossY + 5f;

			default:
				break;
		}

		// The body is drawn first so the parts cover it.
		batch.draw(this.bossImage, this.bossX, this.bossY);
		switch (this.bossIndex) {
			case 7:
				this.drawPart(batch, 40f, 30f, 0, true);
				this.drawPart(batch, 40f, 30f, 1, true);
				this.drawPart(batch, 40f, 30f, 2, true);
				this.drawPart(batch, 60f, 45f, 3, true);
				this.drawPart(batch, 40f, 30f, 4, false);
				break;
			case 9:
				batch.draw(this.parts[0], this.hitboxes[0].x, this.hitboxes[0].y);
				break;
			case 11:
				batch.draw(this.parts[0], this.hitboxes[0].x, this.hitboxes[0].y);
				// The same cannon is drawn at anchors 1 and 2, turned 330 and 30 degrees about a
				// point 60 pixels right and up of the anchor plus the actor origin, so the side
				// cannons tilt opposite ways.
				batch.draw(this.parts[0], this.hitboxes[1].x, this.hitboxes[1].y, 60f + this.getOriginX(), 60f + this.getOriginY(), this.parts[0].getRegionWidth(), this.parts[0].getRegionHeight(), 1.0F, 1.0F, 330f);
				batch.draw(this.parts[0], this.hitboxes[2].x, this.hitboxes[2].y, 60f + this.getOriginX(), 60f + this.getOriginY(), this.parts[0].getRegionWidth(), this.parts[0].getRegionHeight(), 1.0F, 1.0F, 30f);
			default:
				break;
		}
		super.draw(batch, parentAlpha);
	}
}
