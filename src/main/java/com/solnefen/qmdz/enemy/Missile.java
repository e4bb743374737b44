/*
 * Falling missile enemy. respawn puts it at y 800 at the given x, with health and downward speed
 * that depend on the level. Each draw call then moves it by its velocity until it leaves the area
 * or dies. At zero health, the inherited draw passes to drawDead, which plays an explosion and
 * then deactivates the missile. Levels 14, 29 and 44 have their own health and speed ranges.
 */
package com.solnefen.qmdz.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.solnefen.qmdz.asset.SoundManager;
import com.solnefen.qmdz.spawn.ChanceRoller;
import com.solnefen.qmdz.spawn.EffectAnimations;
import com.solnefen.qmdz.screen.GameScreen;

public class Missile extends BaseEnemy
{
    public final String className = Missile.class.getName();

    TextureRegion texture;
    /**
     * Base maximum health for levels 14, 29 and 44, used by respawn.
     */
    final int[] points = { 300,400,500 };
    Animation  animation;
    float animTime = 0;
    /**
     * While true, the missile neither moves nor advances its explosion.
     */
    boolean paused = false;
    float velocityX, velocityY;
    int  level;

    public Missile( GameScreen mainGame, int level ){
        super( mainGame );
        this.level=level;
        texture = assets.findRegion( "enemy20" );
        bounds.width = texture.getRegionWidth();
        bounds.height = texture.getRegionHeight();
        animation = EffectAnimations.getExplodeMid();
        setWidth( bounds.width );
        setHeight( bounds.height );
    }

    @Override
    public final int computeHealth(){
        // Example: level 29 gives a value from 300 to 500; other levels use the base formula.
        int health = MathUtils.random( -100, 100 );
        switch ( this.level ){
        case 14:
            return health + 300;
        case 29:
            return health + 400;
        case 44:
            return health + 500;
        default:
            return super.computeHealth();
        }

    }

    @Override
    public final void takeDamage( float d ){
        // A ratio of 0 means already dead, so the explode sound plays only on the hit that takes
        // health to 0 or below.
        if ( getHealthRatio() != 0 ){
            super.takeDamage( d );
            if ( getHealth() <= 0 ){
                SoundManager.playSound( "enemyfly_explode" );
            }
        }
    }

    @Override
    public final void drawDead( SpriteBatch b ){
        if ( ! paused ){
            // The explosion clock uses frame time and stands still while paused.
            animTime += Gdx.graphics.getDeltaTime();;
        }
        TextureRegion frame = animation.getKeyFrame( animTime );
        float x = bounds.x + ( bounds.width - frame.getRegionWidth() ) / 2;
        float y = bounds.y + ( bounds.height - frame.getRegionHeight() ) / 2;
        b.draw( frame, x, y );
        if ( animation.isAnimationFinished( animTime ) ){
            animTime = 0;
            setActive( false );
        }
    }

    public final void setPaused( boolean b ){
        paused = b;
    }

    @Override
    public final boolean hits( Rectangle b ){
        return isActive() ? bounds.overlaps( b ) : false;
    }

    @Override
    public final int randomLevel(){
        // When ChanceRoller.roll(5) succeeds, the range widens from 1 to 5 up to 1 to 15.
        if ( ChanceRoller.roll( 5 ) ){
            return MathUtils.random( 1, 15 );
        }
        return super.randomLevel();
    }

    public final void respawn( float x ){
        // revive runs with the previous maxHealth, and the new maximum and full health are set
        // after it. Example: level 14 gets a maximum from 200 to 500.
        super.revive();
        if ( this.level==14 ){
           setMaxHealth( MathUtils.random( -100, 200 ) + points[0] );
        }
        else  if ( this.level==29 ){
            setMaxHealth( MathUtils.random( -200, 200 ) + points[1] );
         }
        else  if ( this.level==44 ){
            setMaxHealth( MathUtils.random( -300, 300 ) + points[2] );
        }
        setHealth( getMaxHealth() );
        paused = false;
        bounds.x = x;
        bounds.y = 800;
        velocityX = 0;
        // Other levels keep whatever velocityY was set before.
        switch (this.level)
        {
            case 14:
                velocityY = -MathUtils.random( 2f, 6f );
                break;
            case 29:
                velocityY = -MathUtils.random( 3f, 8f );
                break;
            case 44:
                velocityY = -MathUtils.random( 4f, 10f );
                break;
            default:
                break;
        }
    }

    @Override
    public void draw( SpriteBatch b, float al ){
        // The texture is drawn even when dead, under the explosion that super.draw adds.
        b.draw( texture, bounds.x, bounds.y );
        boolean alive = isActive() && getHealth() > 0 && ( !paused );
        if ( alive ){
            // outside screen will auto remove
            if ( ( bounds.y + bounds.height < 0 )
                    || ( bounds.x + bounds.width < 0 ) || ( bounds.x > 480 ) )
            {
                setActive( false );
            }
            else
            {
                // Movement is per draw call, not scaled by frame time.
                bounds.x += velocityX;
                bounds.y += velocityY;
            }
        }
        super.draw( b, al );
    }

    @Override
    public void reset(){
        // Pool reset makes the missile active again and rewinds its explosion.
        super.reset();
        setActive( true );
        animTime = 0;
    }
}
