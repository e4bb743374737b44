package com.solnefen.qmdz.spawn;

import com.badlogic.gdx.utils.Pool;
import com.solnefen.qmdz.enemy.Enemy32;
import com.solnefen.qmdz.enemy.Boss12Enemy;
import com.solnefen.qmdz.enemy.Boss7;
import com.solnefen.qmdz.enemy.Boss9;
import com.solnefen.qmdz.enemy.BossCannon;
import com.solnefen.qmdz.enemy.Boss6;
import com.solnefen.qmdz.enemy.EnemyPlane;

/**
 * Creates enemies for one EffectGroup; each new instance takes its class and type from that
 * group's type at creation time, so one pool only ever holds a single enemy type.
 */
final class EnemyPool extends Pool {	
	 final EffectGroup level;
	
	 EnemyPool(EffectGroup level, int initialCapacity, int max) {
			super(initialCapacity, max);
			this.level = level;
	}
	
	 @Override
	 protected final Object newObject() {
		 
		 EnemyPlane enemy=null;
		 
		 // Unlisted types fall back to a plain EnemyPlane; every branch calls setType so freshly
		 // built enemies always carry the group's type.
		 switch (level.type) {
		 
		 case ENEMY32:
			 enemy = new Enemy32(level.owner.level);
			 enemy.setType(this.level.type);
			break;
		 case BOSS6:
		 case BOSS6_1:
		 case BOSS6_2:
		 case BOSS6_3:
			 enemy = new Boss6(level.owner.level);
			 enemy.setType(this.level.type);
			break;
		 case BOSS9:
			 enemy = new Boss9(level.owner.level);
			 enemy.setType(this.level.type);
			break;
		 case BOSS11:
			 enemy = new BossCannon(level.owner.level);
			 enemy.setType(this.level.type);
			break;
		 case BOSS12:
			 enemy = new Boss12Enemy(level.owner.level);
			 enemy.setType(this.level.type);
			break;
		 case BOSS7:
			 enemy = new Boss7(level.owner.level);
			 enemy.setType(this.level.type);
			break;
		default:
			enemy = new EnemyPlane(level.owner.level);
			enemy.setType(this.level.type);
			break;
		 }
		 
		 return enemy;
		 
	 }

	 
	
}
