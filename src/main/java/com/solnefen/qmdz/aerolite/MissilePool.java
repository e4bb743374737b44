package com.solnefen.qmdz.aerolite;

import com.badlogic.gdx.utils.Pool;
import com.solnefen.qmdz.enemy.Missile;

/**
 * Pool of Missile; new ones are built for the level that is current when they are created.
 */
final class MissilePool extends Pool
{
    final MissileSpawner owner;

    MissilePool(MissileSpawner owner)
    {
        // 13 and 20 match poolInit and poolMax in MissileSpawner and must be kept in sync by hand.
        super(13, 20);
        this.owner = owner;
    }

    protected final Object newObject()
    {
        int level = this.owner.game.progress.getLevel();
        return new Missile(this.owner.game,level);
    }
}
