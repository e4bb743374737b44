/*
 * Keeps a three-stage combo for one PlayerPlane, driven by which input is pressed, and turns the
 * stage plus the last input into that plane's firing settings. onPress only moves stage and
 * lastInput; the plane changes when applyStage runs next, and reset goes back to stage 1 with
 * input 0.
 */
package com.solnefen.qmdz.enemy;

final class ComboState {
	final PlayerPlane owner;		// 此状态隶属的主角飞机
	int lastInput;				// 上一次输入
	/**
	 * Stays within 1 to 3 through these methods: onPress clamps at 3 and steps back only from 3 to
	 * 2.
	 */
	int stage;					// 当前所处的阶段

	public ComboState(PlayerPlane owner) {
		this.owner = owner;
		this.lastInput = 0;
		this.stage = 1;
	}

	// 根据当前阶段和上一次输入设置射击参数
	public final void applyStage() {
		// The fire effects are started or restarted first so no effect from the previous stage
		// carries over.
		owner.startFireEffect();
		owner.resetBeamFlare();
		owner.resetBaozouLaser();
		switch (stage) {
		case 1:
			owner.fireDelay = 0.20f;
			owner.fireInterval = 0.08f;
			owner.burstCount = 3;
			owner.weaponLevel = 0;
			break;
		case 2:
			// Inputs 0, 1 and 2 each pick a variant; any other value sets nothing here.
			switch (lastInput) {
			case 0:
				owner.fireDelay = 0.16f;
				owner.fireInterval = 0.06f;
				owner.burstCount = 3;
				owner.weaponLevel = 0;
				break;
			case 1:
				owner.fireDelay = 0.18f;
				owner.fireInterval = 0.04f;
				owner.burstCount = 2;
				owner.weaponLevel = 0;
				break;
			case 2:
				owner.targetRect.width = owner.bullets[1].getRegionWidth();
				owner.targetRect.height = owner.bullets[1].getRegionHeight();
				owner.fireDelay = 0.18f;
				owner.weaponLevel = 1;
				owner.prepareMainBulletResource();
				break;
			}
			break;
		case 3:
			owner.baoZouTimer = 0.0f;
			switch (lastInput) {
			case 0:
				owner.fireDelay = 0.05f;
				owner.fireInterval = 0.06f;
				owner.burstCount = 5;
				owner.weaponLevel = 0;
				break;
			case 1:
				owner.fireDelay = 0.05f;
				owner.fireInterval = 0.08f;
				owner.burstCount = 3;
				owner.weaponLevel = 0;
				break;
			case 2:
				owner.targetRect.setWidth(132.0f);
				owner.targetRect.setHeight(230.0f);
				owner.fireDelay = 0.0f;
				owner.fireInterval = 0.08f;
				owner.prepareMainBulletResource();
				owner.weaponLevel = 2;
				owner.baoZouFireTimer = 0.0f;
				owner.baoZouInterval = 0.08f;
				break;
			}
			break;
		}
	}

	/**
	 * From reset, presses 1, 1, 1 give stage 2 (a new input at stage 1), then stage 3 with a skill
	 * hit, then 4 clamped to 3 with another hit.
	 */
	public final void onPress(int input) {
		if (input == lastInput) {
			stage++;
			if (stage > 3)
				stage = 3;
			if (stage == 3)
				owner.game.skillEffect.addHit();
		} else if (stage == 1)
			stage++;
		else if (stage == 3)
			stage = 2;
		lastInput = input;
	}

	public final void reset() {
		stage = 1;
		lastInput = 0;
	}
}
