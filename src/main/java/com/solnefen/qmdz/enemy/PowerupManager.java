/*
 * Shows the particle effect for each power-up kind in one of seven fixed slots belonging to the
 * player plane. spawn chooses the slot by type (BLUE 0, GREEN 1, RED 2, BAOZOU 3, LIFE_SUPPLY 4,
 * NUCLEAR 5, SHIELD 6), takes a fresh effect from the game's particle pools, places it and plays a
 * sound for some kinds. draw, run with a batch each frame, renders the active slots and frees each
 * effect back to its pool once it is complete.
 */
package com.solnefen.qmdz.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solnefen.qmdz.asset.SoundManager;
import com.solnefen.qmdz.f.enemy.GameState;

public final class PowerupManager {
	final PlayerPlane owner;
	PowerupSlot[] slots;

	// 道具类型：绿色、蓝色、红色、暴走、生命补充、核弹、护盾
	public PowerupManager(PlayerPlane owner) {
		this.owner = owner;
		slots = new PowerupSlot[7];
		for(int i=0; i < 7; i++) {
			slots[i] = new PowerupSlot(this);
			slots[i].active = false;
		}
	}

	public final void draw(SpriteBatch batch) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i].active) {
				if (slots[i].effect == null)
					continue;
				// 绘制
				if (owner.game.state == GameState.PLAY) {
					// elapsed advances as a fraction of duration: with duration 100 and a 0.016 s
					// frame, it grows by 0.00016 per frame. The effect itself advances by the frame.
					slots[i].elapsed += Gdx.graphics.getDeltaTime()
							/ slots[i].duration;
					slots[i].effect.draw(batch, Gdx.graphics.getDeltaTime());
				} else {
					// Outside PLAY the effect is drawn with zero delta, so it holds still and
					// elapsed does not grow.
					slots[i].effect.draw(batch, 0);
				}
				// 	如果播放完了，则释放
				if (slots[i].effect.isComplete()) {
					// Freeing returns the effect to its pool; the slot stays inactive until spawn
					// fills it again.
					slots[i].effect.free();
					slots[i].active = false;
				}
			}
		}
	}

	public final void spawn(PowerupType type, float x, float y) {
		switch (type) {
		case GREEN:
			// allowCompletion lets the previous effect stop emitting; the slot then points at the
			// new effect, which is the only one draw renders from here on.
			if (slots[1].active)
				slots[1].effect.allowCompletion();
			slots[1].effect = owner.game.particlePools.obtainPowerupGreen();
			slots[1].elapsed = 0.0f;
			slots[1].active = true;
			// duration only divides the frame time that draw adds to elapsed; the effect ends when
			// the particle effect reports complete.
			slots[1].duration = 100.0f;
			slots[1].effect.setPosition(x, y);
    		SoundManager.playSound("powerup");
			break;
		case BLUE:
			if (slots[0].active)
				slots[0].effect.allowCompletion();
			slots[0].effect = owner.game.particlePools.obtainPowerupBlue();
			slots[0].elapsed = 0.0f;
			slots[0].active = true;
			slots[0].duration = 100.0f;
			slots[0].effect.setPosition(x, y);
    		SoundManager.playSound("powerup");
			break;
		case RED:
			if (slots[2].active)
				slots[2].effect.allowCompletion();
			slots[2].effect = owner.game.particlePools.obtainPowerupRed();
			slots[2].elapsed = 0.0f;
			slots[2].active = true;
			slots[2].duration = 100.0f;
			slots[2].effect.setPosition(x, y);
    		SoundManager.playSound("powerup");
			break;
		case BAOZOU:
			if (slots[3].active)
				slots[3].effect.allowCompletion();
			// BAOZOU reuses the explosion effect with the levelmax1 sound; LIFE_SUPPLY and NUCLEAR
			// below play no sound.
			slots[3].effect = owner.game.particlePools.obtainExplosion();
			slots[3].elapsed = 0.0f;
			slots[3].active = true;
			slots[3].duration = 50.0f;
			slots[3].effect.setPosition(x, y);
    		SoundManager.playSound("levelmax1");
			break;
		case LIFE_SUPPLY:
			if (slots[4].active)
				slots[4].effect.allowCompletion();
			slots[4].effect = owner.game.particlePools.obtainLifeSupply();
			slots[4].elapsed = 0.0f;
			slots[4].active = true;
			slots[4].duration = 50.0f;
			slots[4].effect.setPosition(x, y);
			break;
		case NUCLEAR:
			if (slots[5].active)
				slots[5].effect.allowCompletion();
			slots[5].effect = owner.game.particlePools.obtainNuclear();
			slots[5].elapsed = 0.0f;
			slots[5].active = true;
			slots[5].duration = 50.0f;
			slots[5].effect.setPosition(x, y);
			break;
		case SHIELD:
			if (slots[6].active)
				slots[6].effect.allowCompletion();
			slots[6].effect = owner.game.particlePools.obtainShield();
			slots[6].elapsed = 0.0f;
			slots[6].active = true;
			slots[6].duration = 50.0f;
			slots[6].effect.setPosition(x, y);
    		SoundManager.playSound("shield");
			break;
		}
	}
}
