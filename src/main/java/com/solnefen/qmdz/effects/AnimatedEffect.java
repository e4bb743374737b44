/*
 * Plays a one-shot frame animation at the actor's position once start() is called, advancing its
 * own clock inside draw. When the animation runs out, it fades the actor over one second and then
 * runs EffectFinisher, which removes it and puts the game back into play.
 */
package com.solnefen.qmdz.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.solnefen.qmdz.screen.GameScreen;
import com.solnefen.qmdz.spawn.EffectAnimations;

public class AnimatedEffect extends Actor {
		
		final String tag = AnimatedEffect.class.getName();
		GameScreen game;
		Animation animation;
		float stateTime;
		boolean playing;
		boolean finished = false;
		
		
		public AnimatedEffect(GameScreen game) {
			super();
			this.game = game;
			animation = EffectAnimations.getHeti();
			stateTime = 0f;
			playing = false;
		}
		
		public void start(){
			playing = true;
			stateTime = 0f;
			finished = false;
		}
		
		@Override
		public void draw(SpriteBatch spriteBatch, float parentAlpha) {
			if (playing) {
				stateTime += Gdx.graphics.getDeltaTime();
				
				// The frame is chosen from accumulated delta time, so playback follows real time
				// rather than the number of frames drawn.
				TextureRegion r = animation.getKeyFrame(stateTime);
				Color c = getColor();
				spriteBatch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
				spriteBatch.draw(r, getX(), getY());
				
				// isAnimationFinished stays true on every later frame, so the finished flag keeps
				// the fade sequence from being queued again each draw.
				if (animation.isAnimationFinished(stateTime) && !finished) {
					
					clearActions();
					addAction( Actions.sequence( Actions.fadeOut(1f), Actions.run(new EffectFinisher(this)) ) );
					finished = true;
				}
			}
			
			super.draw(spriteBatch, parentAlpha);
		}
	}
