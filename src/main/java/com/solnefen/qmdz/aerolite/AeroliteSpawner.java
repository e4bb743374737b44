/*
 * Runs a timed meteor shower of pooled enemies around the player. reset frees every live enemy
 * back to its pool and sets the per-stage total. After that, update is called each frame: it
 * spawns from the four timer lanes in AeroliteRates, resolves player, shield and bullet
 * collisions, and recycles finished enemies. It returns true once the total has been exceeded and
 * no enemy of any type remains. hitAll damages every live enemy and briefly halts spawning, and
 * getAllActive gathers the four per-type lists into one shared array.
 */
package com.solnefen.qmdz.aerolite;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.effects.ScatterPoint;
import com.solnefen.qmdz.f.bullet.Bullet;
import com.solnefen.qmdz.enemy.FlyingEnemy;
import com.solnefen.qmdz.enemy.Wingman;
import com.solnefen.qmdz.screen.GameScreen;

/**
 * 陨石生成器
 */
public class AeroliteSpawner {

	private final String logTag = AeroliteSpawner.class.getName();
	
	GameScreen game;
	
	AeroliteRates rates;
	
	/**
	 * One pool and one live list per aerolite type; an enemy stays in its type's live list from
	 * obtain until recycleFinished or reset returns it to the pool.
	 */
	public Pool type1Pool; 
	public Array type1Active;
	public Pool type2Pool; 
	public Array type2Active;
	public Pool type3Pool; 
	public Array type3Active;
	public Pool type4Pool; 
	public Array type4Active;
	
	/**
	 * Reused by getAllActive, so its contents are replaced on every call.
	 */
	public Array allActive;
	
	/**
	 * Level read in reset; it selects the spawn total, the interval ranges and the type weights.
	 */
	int stage;
	
	private final int poolMax = 20; // 每种类型陨石最大数量
	private final int poolInitial = 13; // 每种类型陨石初始数量
	
	float elapsed = 0;
	
	/**
	 * Kept as is when the stage is not 7, 22 or 37, since reset overwrites it only for those
	 * stages.
	 */
	int aeroliteLimit = 120; // 将出现陨石数量
	int aeroliteCount = 0; // 目前已出现数量
	
	boolean active = false;
	/**
	 * hitAll sets paused and zeroes pauseTimer; update counts the timer up and resumes spawning
	 * after 1.8 s.
	 */
	float pauseDuration = 1.800F; // 停止时间
	float pauseTimer = 0;
	boolean paused = false;
	
	public AeroliteSpawner(GameScreen game) {
		this.game = game;
		
		rates = new AeroliteRates(this);
		
		type1Pool = new Type1Pool(this);
		type1Active = new Array<FlyingEnemy>();
		
		type2Pool = new Type2Pool(this);
		type2Active = new Array<FlyingEnemy>();
		
		type3Pool = new Type3Pool(this);
		type3Active = new Array<FlyingEnemy>();
		
		type4Pool = new Type4Pool(this);
		type4Active = new Array<FlyingEnemy>();
		
		allActive = new Array<FlyingEnemy>();
	}
	
	// 返回陨石类型
	private static int randomType(int type1, int type2, int type3, int type4) {
		// Draws an integer from 1 to the weight sum inclusive and maps it onto consecutive ranges,
		// so each type's chance is its weight over the sum. For weights 38, 26, 10, 26 the sum is
		// 100: draws 1-38 give type 1, 39-64 type 2, 65-74 type 3 and 75-100 type 4.
		int value = MathUtils.random(1, type1+type2+type3+type4);
		int result = 1;
		if (value <= type1) {
			result = 1;
		} else if (value <= (type1+type2)) {
			result = 2;
		} else if (value <= (type1+type2+type3)) {
			result = 3;
		} else {
			result = 4;
		}
		
		return result;
	}
	
	private void processHits(Array enemies) {
		 for (FlyingEnemy e : (Array<FlyingEnemy>) enemies) {
			// Dead or finished enemies are skipped so they cannot hurt the player again.
			if (e.getHealth() <= 0 || !e.isActive())
				continue;
			
			boolean playerCollision = game.player.tryCollide(e);
			if (playerCollision) {
				// Refresh the player's health bar only when the collision landed.
				game.updateLeftBar(game.player.getHealthRatio());
			}
			
			// Walk the shields from the end, stopping as soon as a shield collision finishes the
			// enemy so later shields don't touch it.
			for (int i = game.activeShields.size-1; i >= 0 && e.isActive(); i--) {
				Wingman shield = (Wingman) game.activeShields.get(i);
				shield.collideWith(e);
			}
		}
	}
	
	private void recycleFinished(Array enemies, Pool pool) {
		// Iterate backwards so removeIndex never shifts an entry that has yet to be visited.
		for(int i = enemies.size-1; i >= 0; i--) {
			FlyingEnemy e = (FlyingEnemy) enemies.get(i);
			if (!e.isActive()) {
				// Inactive with no health means destroyed: count the combo and drop an effect and
				// stones at the enemy's centre. Inactive with health left ends the combo.
				if (e.getHealth() <= 0) { // 被击毁
					game.countComboHit();

					ScatterPoint point = new ScatterPoint();
					point.posX = e.getBounds().x + e.getBounds().width / 2;
		        	point.posY = e.getBounds().y + e.getBounds().height / 2;
		        	point.type = e.randomLevel();
		        	
					game.spawnSkillEffect(point.posX, point.posY);
					
					game.spawnStones(point); // 掉落宝石
				} else {
					game.resetCombo();
				}
				
				e.remove(); // 先从Group中寻找引用并删除
				enemies.removeIndex(i); // 再从Array中删除
				pool.free(e); // 最后归还对象池
			}
		}
	}
	
	private void collideWith(Array enemies, Bullet b) {
		  for (FlyingEnemy e : (Array<FlyingEnemy>) enemies) {
			  // Enemies already at zero health cannot be hit again.
			  if (e.getHealthRatio() == 0)
				  continue;
			  
			  boolean hit = e.hits(b.getBounds());
			  if (hit) {
				  game.updateLeftBar(game.player.getHealthRatio());
				  
				  if (b.isTracking()) { // 跟踪子弹
					  if (!b.hasHitEnemy(e.hashCode())) // 防止同一回合内 持续计算碰撞
					  {
						  e.takeDamage(b.getDamage());
						  b.addHitEnemyId(e.hashCode());
					  }
				  } else {
					  // A plain bullet is used up on its first hit and starts its animation.
					  e.takeDamage(b.getDamage());
					  b.deactivate();
					  b.startAnimation();
				  }

				  // Each bullet hits at most one enemy per list per call.
				  break;
			  }
		  }
	}
	
	public final void reset() {
		// Free every live enemy of each type, backwards for the same reason as in recycleFinished.
		for (int i = type1Active.size-1; i >= 0; i--) {
			FlyingEnemy e = (FlyingEnemy) type1Active.get(i);
			
			e.remove();
			type1Active.removeIndex(i);
			type1Pool.free(e);
		}
		
		for (int i = type2Active.size-1; i >= 0; i--) {
			FlyingEnemy e = (FlyingEnemy) type2Active.get(i);
			
			e.remove();
			type2Active.removeIndex(i);
			type2Pool.free(e);
		}
		
		for (int i = type3Active.size-1; i >= 0; i--) {
			FlyingEnemy e = (FlyingEnemy) type3Active.get(i);
			
			e.remove();
			type3Active.removeIndex(i);
			type3Pool.free(e);
		}
		
		for (int i = type4Active.size-1; i >= 0; i--) {
			FlyingEnemy e = (FlyingEnemy) type4Active.get(i);
			
			e.remove();
			type4Active.removeIndex(i);
			type4Pool.free(e);
		}
		
		// The stage decides the total; for example, stage 22 allows 300.
		stage = game.progress.getLevel();
		switch (stage) {
		case 7:
			aeroliteLimit = 200;
			break;
			
		case 22:
			aeroliteLimit = 300;
			break;
			
		case 37:
			aeroliteLimit = 420;
			break;
		}
		
		aeroliteCount = 0;
		elapsed = 0;
		active = false;
		// Give each lane a zero timer and a fresh interval for the new stage.
		rates.reset(0);
		rates.reset(1);
		rates.reset(2);
		rates.reset(3);
	}
	
	/**
	 * Damages each still-active enemy; any that die are recycled by the next update.
	 */
	public final void hitAll(int damage) {
		for (FlyingEnemy e : (Array<FlyingEnemy>) type1Active) {
			if (e.isActive()) {
				e.takeDamage(damage);
			}
		}
		for (FlyingEnemy e : (Array<FlyingEnemy>) type2Active) {
			if (e.isActive()) {
				e.takeDamage(damage);
			}
		}
		for (FlyingEnemy e : (Array<FlyingEnemy>) type3Active) {
			if (e.isActive()) {
				e.takeDamage(damage);
			}
		}
		for (FlyingEnemy e : (Array<FlyingEnemy>) type4Active) {
			if (e.isActive()) {
				e.takeDamage(damage);
			}
		}
		
		// 暂停生成陨石
		paused = true;
		pauseTimer = 0;
		
		return;
	}
	
	// 返回true，表示陨石雨结束
	public final boolean update() {
		elapsed += Gdx.graphics.getDeltaTime();
		// Nothing spawns or collides during the first second after reset.
		if (elapsed < 1)
			return false;
		
		// Lane timers keep running during a pause, so any lane whose interval passed while paused
		// spawns as soon as the pause ends.
		for (int i = 0; i < rates.timers.length; i++) {
			rates.timers[i] += Gdx.graphics.getDeltaTime();
		}
		
		if (paused) { // 暂停生成陨石
			pauseTimer += Gdx.graphics.getDeltaTime();
			if (pauseTimer >= pauseDuration)
				paused = false;
		} else {
			// Spawning goes on while the count is at most the limit, and the end check below needs
			// the count to be above it.
			if (aeroliteCount <= aeroliteLimit) {
				for (int i = 0; i < rates.timers.length; i++) {
					// Each lane whose timer passed its interval spawns one enemy, so up to four
					// can appear in one frame.
					if (rates.timers[i] > rates.intervals[i]) {
						aeroliteCount++;
						
						int type = 1; // 陨石类型
						// Stages without weights keep type 1.
						switch(stage) {
						case 7: // level 7
							type = randomType(38, 26, 10, 26);
							break;
							
						case 22: // level 22
							type = randomType(31, 27, 15, 27);
							break;
							
						case 37: // level 37
							type = randomType(20, 30, 20, 30);
							break;
						}
						
				        FlyingEnemy e = null;
				        switch(type) {
				        case 1:
				        	e = (FlyingEnemy) type1Pool.obtain();
				        	type1Active.add(e);
				        	break;
				        	
				        case 2:
				        	e = (FlyingEnemy) type2Pool.obtain();
				        	type2Active.add(e);
				        	break;
				        	
				        case 3:
				        	e = (FlyingEnemy) type3Pool.obtain();
				        	type3Active.add(e);
				        	break;
				        	
				        case 4:
				        	e = (FlyingEnemy) type4Pool.obtain();
				        	type4Active.add(e);
				        	break;
				        }
				        
				        // 随机选择出现的角度区间
			            float angle = 0;
						// Pick one of four angle bands with equal chance, then a whole-number
						// angle inside that band.
						switch(MathUtils.random(1, 4)) {
						case 1:
				            angle = MathUtils.random(0, 120);
							break;
							
						case 2:
				            angle = MathUtils.random(120, 240);
							break;
							
						case 3:
				            angle = MathUtils.random(240, 360);
							break;
							
						case 4:
				            angle = MathUtils.random(360, 460);
							break;
							
						default:
				            angle = MathUtils.random(0, 480);
						}

			            e.spawnAt(angle, game.player.getPosition()); // 在目标附近出现
						game.groundLayer.addActor(e);
						
				        rates.reset(i); // 重置计时器
					}
				}
			}	
		}
		
		// Collisions run after spawning and before recycling, so enemies finished this frame are
		// freed in the same frame.
		processHits(type1Active);
		processHits(type2Active);
		processHits(type3Active);
		processHits(type4Active);
		
		// Once a bullet is used up, it skips the remaining lists.
		for(Bullet b : (Array<Bullet>) game.activeUserBullets) {
			if (!b.isActive())
				continue;
			
			collideWith(type1Active, b);
			if (!b.isActive())
				continue;
			
			collideWith(type2Active, b);
			if (!b.isActive())
				continue;
			
			collideWith(type3Active, b);
			if (!b.isActive())
				continue;
			
			collideWith(type4Active, b);
		}
		
		recycleFinished(type1Active, type1Pool);
		recycleFinished(type2Active, type2Pool);
		recycleFinished(type3Active, type3Pool);
		recycleFinished(type4Active, type4Pool);
		
		Logger.log(logTag, "size(" + type1Active.size + "," + type2Active.size + "," + type3Active.size + "," + type4Active.size + ")aeroliteNum:" + aeroliteCount + ",AEROLITE_NUM:" + aeroliteLimit);
		// 陨石雨结束
		if (type1Active.size == 0 && type2Active.size == 0 && type3Active.size == 0 && type4Active.size == 0 && aeroliteCount > aeroliteLimit) {
			return true;
		}
		
		return false;
	}
	
	public final Array<FlyingEnemy> getAllActive() {
		// Rebuilt on every call in type order 1 to 4; all callers share this one array.
		allActive.clear();
		allActive.addAll(type1Active);
		allActive.addAll(type2Active);
		allActive.addAll(type3Active);
		allActive.addAll(type4Active);
		
		return allActive;
	}
}
