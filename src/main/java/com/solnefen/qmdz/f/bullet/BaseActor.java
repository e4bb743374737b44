/*
 * Gives pooled game actors a position and size held in one Rectangle, a damage value and an active
 * flag. spawnAt places and activates the actor, and translate moves it only while it is active and
 * the game is in PLAY. isOutOfBounds clears the flag once the actor leaves the 480 by 800 field,
 * and reset does the same when the pool takes the actor back. The getX, getY, getWidth and
 * getHeight overrides read the Rectangle, so collision code and drawing share the same numbers.
 */
package com.solnefen.qmdz.f.bullet;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.screen.GameScreen;

public class BaseActor extends Actor implements Pool.Poolable {
	protected Atlas assets = null;
	private boolean active;
	/**
	 * 子弹攻击力
	 */
	private float damage;

	protected TextureRegion region;

	protected Rectangle bounds;

	/**
	 * 游戏场景实例
	 */
	protected GameScreen game;

	public BaseActor(GameScreen gameScreen) {
		game = gameScreen;
		assets = Assets.getPlaneAtlas();
		active = false;
		// The default damage is 30 until setDamage changes it.
		damage = 30;
		bounds = new Rectangle();
	}

	public final void setDamage(float damage) {
		this.damage = damage;
	}

	public void spawnAt(float newX, float newY) {
		active = true;
		bounds.x = newX;
		bounds.y = newY;
	}

	public final boolean isActive() {
		return active;
	}

	public final void deactivate() {
		active = false;
	}

	public float getDamage() {
		return damage;
	}

	/**
	 * 是否可以回收
	 */
	public final boolean isOutOfBounds() {
		// An actor counts as out only once it is wholly past an edge; for example, an actor of
		// width 20 leaves on the left only when x drops below -20.
		if (bounds.x < -bounds.width || bounds.x > 480
				|| bounds.y < -bounds.height
				|| bounds.y > 800) {
			active = false;
			return true;
		}
		return false;
	}

	public Rectangle getBounds() {
		return bounds;
	}

	@Override
	public float getHeight() {
		return bounds.height;
	}

	@Override
	public float getWidth() {
		return bounds.width;
	}

	@Override
	public float getX() {
		return bounds.x;
	}

	@Override
	public float getY() {
		return bounds.y;
	}

	@Override
	public void reset() {
		active = false;
	}

	@Override
	public void setX(float x) {
		bounds.setX(x);
	}

	@Override
	public void setY(float y) {
		bounds.setY(y);
	}

	@Override
	public void translate(float xAmount, float yAmount) {
		if (!active || game.state != GameState.PLAY)
			return;
		bounds.x += xAmount;
		bounds.y += yAmount;
	}

}
