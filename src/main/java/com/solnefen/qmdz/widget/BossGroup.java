/*
 * Shows a level-select panel made of a background, one star row per level id, and a boss sprite
 * that pulses in size and opacity. The constructor creates the star actors and the shared
 * BossAnimState. setupLevel must run before the boss appears: it picks the sprite from the panel's
 * first level id, builds the tweens, hands out star counts from a shared list and records whether
 * the current level belongs to this panel. draw then advances the animation once per frame and
 * draws the boss beneath the star rows.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.FlippedImage;
import com.solnefen.qmdz.asset.Logger;

import java.util.ArrayList;

public final class BossGroup extends Group {
	TextureRegion background;
	BossAnimState bossState;
	int levelId;
	private boolean complete = false;

	/**
	 * position holds x,y pairs, with level i placed at position[2i], position[2i+1], so it needs
	 * at least twice as many entries as levelIds. levelIds must be non-empty because its first
	 * entry becomes the boss level.
	 */
	public BossGroup(final TextureRegion background, final LevelCardTextures textures, final float position[],
			final int[] levelIds) {

		// 1. window
		this.background = background;
		final float width = background.getRegionWidth();
		final float height = background.getRegionHeight();
		setWidth(width);
		setHeight(height);

		// 2. star actor
		LevelStarsActor starsActor;
		for (int i = 0; i < levelIds.length; i++) {
			starsActor = new LevelStarsActor(textures, position[i * 2], position[i * 2 + 1]);
			starsActor.setLevel(levelIds[i]);
			addActor(starsActor); // 设置关卡的id
		}
		// 3. boss
		bossState = new BossAnimState(this);

		// 4. init
		levelId = levelIds[0];
	}

	/**
	 * 设置boss和各关卡的星星
	 * 
	 * @return 下一个星星数据的索引
	 */
	public int setupLevel(final int levelId, final ArrayList list, int index, final int counts) {

		// 1. boss
		final BossAnimState state = bossState;
		// The boss is chosen from the field set to levelIds[0]; the levelId parameter shadows it
		// and only drives the star marking below.
		final int bossLevel = this.levelId;
		// Tweens are rebuilt on every call, so calling setupLevel again restarts the pulse from
		// its start values.
		state.scaleTween = new Tween(state);
		state.scaleTween.start = 0.6f; // 从放大0.6倍开始
		state.scaleTween.end = 1f;
		state.alphaTween = new Tween(state);
		state.alphaTween.start = 0.3f;
		state.alphaTween.end = 1f;
		state.alphaTween.step = 0.005f;

		// atlas
		TextureRegion region = null;

		// Only these nine level ids get a boss. For any other id the sprite stays unset and draw
		// skips it. findRegion returns null for a missing name.
		if (bossLevel == 1) {
			region = Assets.getPlaneAtlas().findRegion("boss2");
			state.sprite = new FlippedImage(region);
			state.offsetX = 130 - region.getRegionWidth() / 2;
			// offsetX centres the region on a fixed x; for example, a 200-wide region with 130
			// gives 30.
			state.offsetY = 800 - (region.getRegionHeight() / 2 + 150);
		} else if (bossLevel == 6) {
			region = Assets.getPlaneAtlas().findRegion("boss9_render");
			state.sprite = new FlippedImage(region);
			state.offsetX = 150 - region.getRegionWidth() / 2;
			state.offsetY = 800 - (region.getRegionHeight() / 2 + 265);
		} else if (bossLevel == 15) {
			region = Assets.getPlaneAtlas().findRegion("boss3");
			state.sprite = new FlippedImage(region);
			state.offsetX = 130 - region.getRegionWidth() / 2;
			state.offsetY = 800 - (region.getRegionHeight() / 2 + 230);
		} else if (bossLevel == 18) {
			region = Assets.getPlaneAtlas().findRegion("boss12");
			state.sprite = new FlippedImage(region);
			state.offsetX = 150 - region.getRegionWidth() / 2;
			state.offsetY = 800 - (region.getRegionHeight() / 2 + 280);
		} else if (bossLevel == 23) {
			region = Assets.getPlaneAtlas().findRegion("boss10");
			state.sprite = new FlippedImage(region);
			state.offsetX = 320 - region.getRegionWidth() / 2;
			state.offsetY = 800 - (region.getRegionHeight() / 2 + 80);
		} else if (bossLevel == 31) {
			region = Assets.getPlaneAtlas().findRegion("boss8");
			state.sprite = new FlippedImage(region);
			state.offsetX = 162 - region.getRegionWidth() / 2;
			state.offsetY = 800 - (region.getRegionHeight() / 2 + 280);
		} else if (bossLevel == 35) {
			region = Assets.getPlaneAtlas().findRegion("boss4");
			state.sprite = new FlippedImage(region);
			state.offsetX = 150 - region.getRegionWidth() / 2;
			state.offsetY = 800 - (region.getRegionHeight() / 2 + 220);
		} else if (bossLevel == 39) {
			region = Assets.getPlaneAtlas().findRegion("boss5");
			state.sprite = new FlippedImage(region);
			state.offsetX = 150 - region.getRegionWidth() / 2;
			state.offsetY = 800 - (region.getRegionHeight() / 2 + 221);
			state.scaleTween.start = 0.4f; // 从放大0.4倍开始
			state.scaleTween.end = 1f;
		} else if (bossLevel == 43) {
			region = Assets.getPlaneAtlas().findRegion("boss13");
			state.sprite = new FlippedImage(region);
			state.offsetX = 170 - region.getRegionWidth() / 2;
			state.offsetY = 800 - (region.getRegionHeight() / 2 + 115);
		}

		if (state.sprite != null && region != null) {
			// 时间函数变换
			state.scale = state.scaleTween.start; // 飞机大小（时间函数的起始点）
			state.alpha = state.alphaTween.start; // 透明度（时间函数的起始点）
			// The number of alpha frames sets the scale step, so both values reach their ends
			// together. Example: (1 - 0.3) / 0.005 = 140 frames, giving a scale step of (1 - 0.6)
			// / 140 ≈ 0.00286, or 0.6 / 140 ≈ 0.00429 for the 0.4 start.
			final float alphastep = (state.alphaTween.end - state.alphaTween.start) / state.alphaTween.step;
			state.scaleTween.step = (state.scaleTween.end - state.scaleTween.start) / alphastep;

			state.sprite.getColor().a = state.alpha;
			state.sprite.setScale(state.scale); // 设置飞机大小
			state.sprite.setOrigin(state.sprite.getOriginX() + region.getRegionWidth() / 2.0f,
					state.sprite.getOriginY() + region.getRegionHeight() / 2.0f);
			final float offsetY = state.offsetY;
			// This adds back the same integer half-height that was subtracted above, so the final
			// offset is 800 minus the constant plus 20; for level 1 that is 670.
			state.offsetY = region.getRegionHeight() / 2 + 20 + offsetY;
		}

		// 2. => core
		complete = false;
		SnapshotArray<Actor> children = getChildren();
		children.begin();
		for (int i = 0; i < children.size; i++) {
			final Actor actor = children.get(i);
			if (actor instanceof LevelStarsActor) {
				final LevelStarsActor levelGroupTemp = (LevelStarsActor) actor;
				// complete becomes true when any star actor here carries the requested level id,
				// meaning the current level is in this panel.
				levelGroupTemp.setCurrentLevel(levelId);
				// 关卡组设置完成的标记
				if (levelGroupTemp.getLevel() == levelId) {
					Logger.log("TAG", "===levelGroup成功==");
					complete = true;
				}
				// 本次是否已经通关：本关游戏的三颗星是否有点亮：未点亮，显然没有通关
				if (counts < index + 1) {
					levelGroupTemp.setStars(0); // 设置星星有多少个显示的
				} else {
					levelGroupTemp.setStars((Integer) list.get(index)); // 设置星星有多少个显示的
				}
				index++;
			}
		}
		children.end();

		// Returns the index after this panel's star actors, so the next panel continues from there
		// in the same list.
		return index;
	}

	// ================================================================================
	// utils - data
	// ================================================================================

	public boolean isComplete() {
		// Reflects only the most recent setupLevel call.
		return complete;
	}

	// ================================================================================
	// render
	// ================================================================================

	@Override
	public void draw(final SpriteBatch batch, final float parentAlpha) {

		// 1. background
		batch.draw(background, getX(), getY());

		// 2. boss
		final BossAnimState state = bossState;
		if (state.sprite != null) {
			// alpha
			state.alpha += state.alphaTween.step;
			if (state.alpha > state.alphaTween.end) {
				state.alpha = state.alphaTween.end;
				state.alphaTween.step = -state.alphaTween.step; // 反向
			} else if (state.alpha < state.alphaTween.start) {
				state.alpha = state.alphaTween.start;
				state.alphaTween.step = -state.alphaTween.step; // 反向
			}

			// scale
			state.scale += state.scaleTween.step;
			if (state.scale > state.scaleTween.end) { // 如果比上限大，则反向
				state.scale = state.scaleTween.end;
				state.scaleTween.step = -state.scaleTween.step;
			} else if (state.scale < state.scaleTween.start) {
				state.scale = state.scaleTween.start;
				state.scaleTween.step = -state.scaleTween.step;
			}

			// render
			Color color = state.group.getColor(); // 获取group面板的颜色
			// The group's alpha is saved first so the sprite's alpha can be set back to it after
			// the pulsing value is drawn.
			float color_a = color.a; // 获取group面板的透明度
			// The position is recomputed each frame from the group, so the boss follows the panel
			// when it moves.
			state.sprite.setPosition(state.group.getX() + state.offsetX, state.group.getY() + state.offsetY);
			state.sprite.getColor().a = state.alpha; // update alpha
			state.sprite.setScale(state.scale); // 设置飞机大小
			state.sprite.draw(batch, parentAlpha);
			state.sprite.getColor().a = color_a;
		}
		// The boss is drawn before the children, so the star rows appear over it.
		super.draw(batch, parentAlpha);
	}

}
