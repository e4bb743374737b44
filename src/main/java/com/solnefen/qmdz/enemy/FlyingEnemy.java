package com.solnefen.qmdz.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solnefen.qmdz.aerolite.MotionMath;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.spawn.EffectAnimations;
import com.solnefen.qmdz.screen.GameScreen;

/**
 * Meteor of the showers on levels 7, 22 and 37, in four types. It enters at the top edge and flies
 * straight at the point it was aimed at.
 */
public class FlyingEnemy extends BaseEnemy
{
    public final String className = FlyingEnemy.class.getName();

    TextureRegion texture;
    // Health and speed per type 1 to 4.
    final int[] points = { 100, 150, 200, 300 };
    final float[] speeds = { 5f, 4f, 3.5f, 3f };
    Animation  animation;
    float animTime = 0;
    float velocityX, velocityY;
    int  type;
    int  level;

    public FlyingEnemy( GameScreen mainGame, int type, int level ){
        super( mainGame );
        this.type=type;
        this.level=level;
        texture = assets.findRegion( "aerolite" + type );
        bounds.width = texture.getRegionWidth();
        bounds.height = texture.getRegionHeight();
        animation = EffectAnimations.getExplodeMid();
        setWidth( bounds.width );
        setHeight( bounds.height );
    }

    @Override
    public final void drawDead( SpriteBatch b ){
        if ( game.state == GameState.PLAY ){
            // The explosion advances only while the game is in PLAY, so it freezes on pause.
            animTime += Gdx.graphics.getDeltaTime();
        }
        TextureRegion frame = animation.getKeyFrame( animTime );
        float x = bounds.x + ( bounds.width - frame.getRegionWidth() ) / 2;
        float y = bounds.y + ( bounds.height - frame.getRegionHeight() ) / 2;
        b.draw( frame, x, y );
        // animTime goes back to 0 so a reused meteor starts its explosion from the first frame.
        if ( animation.isAnimationFinished( animTime ) ){
            animTime = 0;
            setActive( false );
        }
    }

    /**
     * Enters at x on the top edge and heads for the target. Later shower levels give more health
     * and speed: level 22 adds 100 and 1, level 37 adds 200 and 2.
     */
    public final void spawnAt( float x, Vector2 target ){
        super.revive();
        // Integer division gives 0 at level 7, 1 at level 22 and 2 at level 37; for example type 2
        // at level 22 gets 150 + 100 = 250.
        setMaxHealth( points[type - 1] + level / 15 * 100 );
        setHealth( getMaxHealth() );
        animTime = 0;
        bounds.x = x;
        // Spawns at y=800, the top edge of the 800-high area.
        bounds.y = 800;
        setPosition( bounds.x, bounds.y );
        // The step is aimed from the meteor's centre once, at spawn, and never re-aimed. Its
        // length is the type's speed plus level / 15; for example type 4 at level 37 moves 3 + 2 =
        // 5 per frame.
        float[] step = MotionMath.unitStepToward( bounds.x + bounds.width / 2, bounds.y + bounds.height / 2,
                target.x, target.y, speeds[type - 1] + level / 15 );
        velocityX = step[0];
        velocityY = step[1];
    }

    @Override
    public void draw( SpriteBatch b, float al ){
        if ( getHealth() > 0 ){
            b.draw( texture, bounds.x, bounds.y );
            if ( game.state == GameState.PLAY ){
                // outside screen will auto remove
                if ( ( bounds.y + bounds.height < 0 )
                        || ( bounds.x + bounds.width < 0 ) || ( bounds.x > 480 ) )
                {
                    setActive( false );
                }
                else
                {
                    // The step is applied per frame and is not scaled by delta time.
                    bounds.x += velocityX;
                    bounds.y += velocityY;
                    setPosition( bounds.x, bounds.y );
                }
            }
        }
        super.draw( b, al );
    }
}
