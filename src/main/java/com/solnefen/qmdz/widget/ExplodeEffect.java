/*
 * Plays the full-screen explosion. A burst animation is drawn across the screen, followed by seven
 * rows of paired flash animations near the left and right edges that start one after another from
 * bottom to top. start resets and arms the effect, and draw both advances and renders it, so the
 * effect only moves while the actor is drawn. Time advances only while the game is in the PLAY
 * state, so pausing freezes the current frames.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solnefen.qmdz.asset.SoundManager;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.spawn.EffectAnimations;
import com.solnefen.qmdz.screen.GameScreen;

public final class ExplodeEffect
        extends Actor
{
    GameScreen	game;
    boolean			finished	= false;
    float			stateTime;
    private Animation	burstAnim;
    boolean			active;
    Animation		flashAnim;
    float[]			rightX;
    float[]			ys;
    /**
     * Per-row clocks for the flash animation; a negative value is the wait before that row
     * appears.
     */
    float[]			delays;
    boolean			flashing;
    float[]			leftX;

    public ExplodeEffect(GameScreen game)
    {
        this.game = game;
        this.active = false;
        this.stateTime = 0.0F;
        this.burstAnim = EffectAnimations.getFullScreenExplode();
        this.delays = new float[7];
        this.rightX = new float[7];
        this.ys = new float[7];
        this.leftX = new float[7];
        this.flashAnim = EffectAnimations.getExplodeMidAlt();
        this.flashing = false;
    }

    public final void start(boolean active)
    {
        this.active = active;
        this.flashing = false;
        this.finished = false;
        this.stateTime = 0.0F;

        this.ys = new float[] { 40.0F, 140.0F, 240.0F, 340.0F, 440.0F, 540.0F, 640.0F };
        this.leftX = new float[] { 25.0F, 25.0F, 25.0F, 25.0F, 25.0F, 25.0F, 25.0F };
        this.rightX = new float[] { 288.0F, 288.0F, 288.0F, 288.0F, 288.0F, 288.0F, 288.0F };

        // Row j starts 0.07 * j seconds after flashing begins, so the top row at y 640 starts 0.42
        // seconds after the bottom one.
        this.delays = new float[] { 0.0F, -0.07F, -0.14F, -0.21F, -0.28F, -0.35F, -0.42F };
        if (active)
        {
            SoundManager.playSound("full_screen_explode");
        }
    }

    public final boolean isActive()
    {
        return this.active;
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha)
    {
        if (this.active)
        {
            if (this.game.state == GameState.PLAY)
            {
                // Both clocks use the frame delta, and the row clocks advance only after flashing
                // has begun.
                this.stateTime += Gdx.graphics.getDeltaTime();
                if (this.flashing)
                {
                    for (int i = 0; i < this.delays.length; i++)
                    {
                        this.delays[i] += Gdx.graphics.getDeltaTime();
                    }
                }
            }
            if (this.flashing)
            {
                for (int j = 0; j < this.delays.length; j++)
                {
                    if (this.delays[j] >= 0.0F)
                    {
                        // The effect ends once the last row, which starts latest, has finished its
                        // flash.
                        if (this.flashAnim.isAnimationFinished(this.delays[this.delays.length - 1]))
                        {
                            this.active = false;
                            this.stateTime = 0.0F;
                        }
                        // A row is drawn only while its clock is between 0 and the animation
                        // duration.
                        if (this.flashAnim.animationDuration > this.delays[j])
                        {
                            TextureRegion textureRegion = this.flashAnim.getKeyFrame(this.delays[j]);
                            batch.draw(textureRegion, this.rightX[j], this.ys[j]);
                            batch.draw(textureRegion, this.leftX[j], this.ys[j]);
                        }
                    }
                }
            }
            // The burst keeps its own clock; once it is finished it is no longer drawn, while the
            // flash rows continue.
            if (!this.finished)
            {
                TextureRegion keyFrame = this.burstAnim.getKeyFrame(this.stateTime);
                batch.draw(keyFrame, 0.0F, 0.0F);
                // The flashes start on burst frame 3, or on a later one when a slow frame skips it.
                if (this.burstAnim.getKeyFrameIndex(this.stateTime) >= 3)
                {
                    this.flashing = true;
                }
                if (this.burstAnim.isAnimationFinished(this.stateTime))
                {
                    this.finished = true;
                }
            }
        }
        super.draw(batch, parentAlpha);
    }
}
