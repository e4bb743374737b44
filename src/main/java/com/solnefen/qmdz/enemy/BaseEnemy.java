/*
 * Pooled enemy actor that keeps health against a maximum, a collision rectangle, and flags for
 * collision, explosion and a hidden body. Subclasses replace hooks such as computeHealth, hits,
 * distanceBelow and drawDead. Once health is at or below zero, each draw call passes to drawDead
 * and advances the explosion clock. Visibility serves as the active flag. revive and setHealth
 * both rely on maxHealth, so setMaxHealth should come first.
 */
package com.solnefen.qmdz.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.screen.GameScreen;

public class BaseEnemy extends Actor implements Poolable {
	
	protected  boolean bodyHidden;
	private boolean exploding;
	private boolean collidable;
	private float explosionTime;
	/**
	 * health can drop below zero after a hit; getHealth reports such values as 0, while draw and
	 * getHealthRatio test health <= 0 directly.
	 */
	private float maxHealth, health;
	protected Rectangle bounds = new Rectangle();
	protected Rectangle originalBounds=new Rectangle();
	protected Atlas assets = null;
	protected GameScreen game;

	public BaseEnemy(GameScreen game ) {
		this.game = game;
		assets = Assets.getPlaneAtlas();
	}

	public int computeHealth() {
		// Grows by 6 per level: at level 10 this gives 200 + 60 = 260.
		return 200 + game.progress.getLevel() * 6;
	}

	public void takeDamage(float amount) {
		// Further damage is ignored once health is at or below zero, but the last hit applies in
		// full, so health can end negative: 10 - 25 = -15.
		if (health <= 0)
           return;
        health -= amount;
    }

	public void drawDead(SpriteBatch batch) {
		//do nothing for base
	}

	public  boolean hits(Rectangle b) {
		return getBounds().overlaps(b);
	}

	/**
	 * Resets health and state for reuse.
	 */
	public void revive() {
		health=maxHealth;
		setVisible(true);
		collidable=true;
		exploding=false;
		explosionTime=0f;
		bodyHidden=false;
	}

	/**
	 * Vertical distance from the given rectangle up to this enemy, or 800 if it is not above it.
	 */
	public float distanceBelow(Rectangle side) {
		float distance=800f;
		if(this.getHealth()>0 && isCollidable()){
          // Touching edges count as horizontal overlap, and the enemy's bottom must be at or above
          // the rectangle's bottom. Example: bounds.y 500 and side.y 100 give 400; any gap over
          // 800 is capped at 800.
          if (bounds.x <= side.x + side.width
                        && side.x <= bounds.x + bounds.width
                        && bounds.y >= side.y) {
                        float d = bounds.y - side.y;
                   distance= (800f > d)?d:800f;
           }
		}
		return distance;
	}

	public  int randomLevel() {
		return MathUtils.random(1, 5);
	}

	public final  void setActive(boolean active) {
		setVisible(active);
	}

	public final  void setHealth(float health) {
		// Only the upper end is clamped, to the current maxHealth, so while maxHealth is still 0
		// any positive value becomes 0.
		this.health = health > maxHealth ? maxHealth : health;
	}

	public final  void setCollidable(boolean collidable) {
		this.collidable = collidable;
	}

	public final  void setMaxHealth(float health) {
		this.maxHealth = health;
	}
	
	public final void setBodyHidden(boolean bodyHidden){
		this.bodyHidden=bodyHidden;
	}

	@Override
    public  void draw( SpriteBatch batch, float al ){
        Color c = getColor();
        batch.setColor( c.r, c.g, c.b, c.a * al );
        if ( health <= 0)
        {
            drawDead( batch );
        }
        if ( exploding )
        {
        	// The clock advances only while draw is being called, and the flag clears after more
        	// than 3 seconds.
        	explosionTime += Gdx.graphics.getDeltaTime();
            if ( explosionTime > 3 )
            {
                exploding = false;
            }
        }
    }

    public boolean isCollidable()
    {
        return collidable;
    }

    public Rectangle getBounds()
    {
        return bounds;
    }

    public float getCenterX()
    {
        return bounds.x + bounds.width / 2;
    }

    public float getCenterY()
    {
        return bounds.y + bounds.height / 2;
    }

    public final float getHealthRatio()
    {
        if ( health <= 0 )
            return 0;
        // Reading the ratio also lowers the stored health to maxHealth when it is above it.
        if ( health >= maxHealth )
            health = maxHealth;
        return health / maxHealth;
    }

    public final boolean isExploding()
    {
        return exploding;
    }

    public final void startExplosion()
    {
        exploding = true;
        explosionTime = 0;
    }

    public final boolean isActive()
    {
        return isVisible();
    }

    @Override
    public void reset()
    {
    }

    public final float getHealth()
    {
        return health < 0 ? 0 : health;
    }

    public final float getMaxHealth()
    {
        return maxHealth;
    }

    public final boolean isBodyHidden()
    {
        return bodyHidden;
    }
	
	public boolean isTargetable(){
		return true;
	}
}
