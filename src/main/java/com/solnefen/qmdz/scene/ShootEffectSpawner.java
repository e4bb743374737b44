/*
 * Keeps a list of shot positions. Each act adds one at the actor's own position every 0.3 s and
 * lifts all shots by 600 px per second, dropping any above y 800. draw paints the region at each
 * position. Nothing spawns until start.
 */
package com.solnefen.qmdz.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.solnefen.qmdz.asset.AtlasRegion;

/**
 * Main screen decoration: once started, fires a copy of the shot image from the bottom centre
 * every 0.3 s and moves each one up until it leaves the 800 px screen.
 */
public final class ShootEffectSpawner extends Actor {
	private TextureRegion shotRegion;
	private Array<Vector2> shots = new Array<Vector2>();
	private boolean started;
	private float sinceLastShot;

	public ShootEffectSpawner(AtlasRegion shotRegion) {
		this.shotRegion = shotRegion;
		// Starts just below the bottom edge, centred on the 480 px width, so each new shot rises
		// into view.
		setPosition(240.0F - shotRegion.getRegionWidth() / 2.0F, -shotRegion.getRegionHeight());
	}

	public final void start() {
		this.started = true;
		// Primed at the full interval so the first shot appears on the very next act.
		this.sinceLastShot = 0.3F;
		setVisible(true);
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		if (!this.started) {
			return;
		}
		this.sinceLastShot += delta;
		if (this.sinceLastShot >= 0.3F) {
			this.sinceLastShot = 0.0F;
			this.shots.add(new Vector2(getX(), getY()));
		}
		// Walking backward keeps removeIndex from skipping the element that shifts into the freed
		// slot.
		for (int i = this.shots.size - 1; i >= 0; i--) {
			Vector2 shot = this.shots.get(i);
			shot.y += 600.0F * delta;
			// A shot goes once its bottom edge passes y 800.
			if (shot.y > 800.0F) {
				this.shots.removeIndex(i);
			}
		}
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		for (int i = 0; i < this.shots.size; i++) {
			batch.draw(this.shotRegion, this.shots.get(i).x, this.shots.get(i).y);
		}
	}
}
