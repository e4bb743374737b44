/*
 * Keeps four independent spawn lanes for the aerolite spawner. Each lane has a timer that the
 * spawner advances each frame and an interval the timer must exceed before that lane spawns. After
 * a spawn, the spawner calls reset for that lane, which zeroes its timer and draws a fresh random
 * interval whose range narrows on later stages.
 */
package com.solnefen.qmdz.aerolite;

import com.badlogic.gdx.math.MathUtils;

final class AeroliteRates {
	final AeroliteSpawner spawner;
	
	float[] intervals;
	float[] timers;

	AeroliteRates(final AeroliteSpawner spawner) {
		this.spawner = spawner;
		
		intervals = new float[4]; // 生成间隔
		timers = new float[4]; // 计时
	}
	
	public final void reset(int index) {
		timers[index] = 0;
		// Only stages 7, 22 and 37 draw a new interval; any other stage keeps the previous one,
		// which is 0 before the first draw.
		switch(spawner.stage) {
		case 7: // level 7
			switch (index) {
			case 0:
				intervals[0] = MathUtils.random(1.000F, 3.000F); // 陨石生成时间间隔
				break;
				
			case 1:
				intervals[1] = MathUtils.random(1.000F, 3.000F);
				break;
				
			case 2:
				intervals[2] = MathUtils.random(1.000F, 3.000F);
				break;
				
			case 3:
				intervals[3] = MathUtils.random(1.000F, 3.000F);
				break;
			}
			break;
			
		case 22: // level 22
			switch (index) {
			case 0:
				intervals[0] = MathUtils.random(0.850F, 2.500F); // 陨石生成时间间隔
				break;
				
			case 1:
				intervals[1] = MathUtils.random(0.850F, 2.500F);
				break;
				
			case 2:
				intervals[2] = MathUtils.random(0.850F, 2.500F);
				break;
				
			case 3:
				intervals[3] = MathUtils.random(0.850F, 2.500F);
				break;
			}
			break;
			
		case 37: // level 37
			switch (index) {
			case 0:
				intervals[0] = MathUtils.random(0.700F, 2.000F); // 陨石生成时间间隔
				break;
				
			case 1:
				intervals[1] = MathUtils.random(0.700F, 2.000F);
				break;
				
			case 2:
				intervals[2] = MathUtils.random(0.700F, 2.000F);
				break;
				
			case 3:
				intervals[3] = MathUtils.random(0.700F, 2.000F);
				break;
			}
			break;
		}
	}
}
