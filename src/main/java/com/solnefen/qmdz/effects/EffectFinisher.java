/*
 * Runs after AnimatedEffect has faded: it removes the effect, sets the game back to PLAY and
 * notifies the player.
 */
package com.solnefen.qmdz.effects;

import com.solnefen.qmdz.f.enemy.GameState;

final class EffectFinisher implements Runnable {
		final AnimatedEffect effect;
		
		EffectFinisher(AnimatedEffect effect) {
			this.effect = effect;
		}

		@Override
		public void run() {
			effect.remove();
			effect.game.setState(GameState.PLAY);
			effect.game.player.onEffectFinished();
		}
	}
