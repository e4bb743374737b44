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
 * Creates enemies for one EnemyGroup; each new instance takes its class and type from that
 * group's type at creation time, so one pool only ever holds a single enemy type.
 */
final class EnemyPool extends Pool {	
	 final EnemyGroup group;
	
	 EnemyPool(EnemyGroup group, int initialCapacity, int max) {
			super(initialCapacity, max);
			this.group = group;
	}
	
	 @Override
	 protected final Object newObject() {
		 
		 EnemyPlane enemy=null;
		 
		 // Unlisted types fall back to a plain EnemyPlane; every branch calls setType so freshly
		 // built enemies always carry the group's type.
		 switch (group.type) {
		 
		 case ENEMY32:
			 enemy = new Enemy32(group.owner.game);
			 enemy.setType(this.group.type);
			break;
		 case BOSS6:
		 case BOSS6_1:
		 case BOSS6_2:
		 case BOSS6_3:
			 enemy = new Boss6(group.owner.game);
			 enemy.setType(this.group.type);
			break;
		 case BOSS9:
			 enemy = new Boss9(group.owner.game);
			 enemy.setType(this.group.type);
			break;
		 case BOSS11:
			 enemy = new BossCannon(group.owner.game);
			 enemy.setType(this.group.type);
			break;
		 case BOSS12:
			 enemy = new Boss12Enemy(group.owner.game);
			 enemy.setType(this.group.type);
			break;
		 case BOSS7:
			 enemy = new Boss7(group.owner.game);
			 enemy.setType(this.group.type);
			break;
		default:
			enemy = new EnemyPlane(group.owner.game);
			enemy.setType(this.group.type);
			break;
		 }
		 
		 return enemy;
		 
	 }

	 
	
}
