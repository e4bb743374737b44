/*
 * Computes the per-frame velocity of a floating enemy in a 480 by 800 field, as a small state
 * machine over MotionState. reset sets START and a random idle limit; then one movement method is
 * called each frame with the enemy's bounds, and the caller reads getVelocityX and getVelocityY.
 * Each mode picks a target, aims at it, switches to ROAM within a few pixels and may return to
 * START after a stop time. Velocities are the offset times speed over distance, so their length
 * equals the requested speed.
 */
package com.solnefen.qmdz.aerolite;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.solnefen.qmdz.asset.Logger;

/**
 * 漂浮运动类。
 * 
 */
public class HoverMotion {
	
	private final String logTag = HoverMotion.class.getName();
	
	/**
	 * Set to START by reset; the movement methods switch on it, so reset runs before them.
	 */
	MotionState state;
	
	private float velocityX;
	private float velocityY;
	
	private float stateTime;
	/**
	 * In ROAM, true means a new wander point is chosen on the next call.
	 */
	private boolean atTarget = true;
	
	// 空闲计时，超时后离开
	private boolean useIdleTimer = true;
	/**
	 * Seconds since reset, and the random 20-30 s limit after which update sends the enemy away.
	 */
	private float idleTime;
	private float idleDuration;
	
	private float targetX;
	private float targetY;
	private float minX;
	private float maxX;
	private float maxY;
	private float minY;
	
	
	/**
	 * 选取目标点（漂浮）
	 */
	private void chooseStop(Rectangle bound, float targetSpeed) {
		// Picks a stop in the upper half, inset by half the enemy's size so it stays on screen: x
		// from w/2 to 480-w/2, y from 400+h/2 to 800-h/2.
		minX = bound.width / 2;
		maxX = 480.0F - minX;
		maxY = 800.0F - bound.height / 2;
		minY = 400.0F + bound.height / 2;
		
		float x = bound.x + bound.width / 2;
	    float y = bound.y + bound.height / 2;
     
    	targetX = MathUtils.random(minX, maxX);
    	targetY = MathUtils.random(minY, maxY);
    	// Scale the offset to length targetSpeed: from (240, 300) to (240, 500) at speed 4, l =
    	// 4/200 = 0.02 and the velocity is (0, 4).
    	float l = targetSpeed / (float) Math.sqrt((x - targetX) * (x - targetX) + (y - targetY) * (y - targetY));
    	velocityX = l * (targetX - x); // xSpeed
    	velocityY = l * (targetY - y); // ySpeed
    	Logger.log(logTag, "position stopX:" + targetX + ",stopY:" + targetY + ",offsetX:" + velocityX + ",offsetY:" + velocityY);
	}
	
	public final float getVelocityX() {
		return velocityX;
	}

	/**
	 * START aims at speed 4 into x 80-400, y 80-720; MOVE waits until within 5 px on both axes;
	 * ROAM wanders and, after 15 s, falls through to the START assignment.
	 */
	public final void updateState(Rectangle bound) {
		float x = bound.x + bound.width / 2;
        float y = bound.y + bound.height / 2;
        
		switch(state) {
		case START: {
			float targetSpeed = 4.0F;
			minX = 80;
			maxX = 480.0F - minX;
			maxY = 720.0F;
			minY = 80;
			
			float x1 = bound.x + bound.width / 2;
	        float y1 = bound.y + bound.height / 2;
	     
	    	targetX = MathUtils.random(minX, maxX);
	    	targetY = MathUtils.random(minY, maxY);
	    	float l = targetSpeed / (float) Math.sqrt((x1 - targetX) * (x1 - targetX) + (y1 - targetY) * (y1 - targetY));
	    	velocityX = l * (targetX - x1);
	    	velocityY = l * (targetY - y1);
			
			state = MotionState.MOVE;
			return;
		}
			
		case MOVE:
			if(Math.abs(x - targetX) <= 5.0F && Math.abs(y - targetY) <= 5.0F) {
				state = MotionState.ROAM;
				stateTime = 0.0F;
				atTarget = true;
			}
			return;
			
		case ROAM:
			if(atTarget) {
				atTarget = false;
				// Wander to a point within 50 px on each axis at speed 0.5, choosing another after
				// reaching it within 2 px.
				targetX = MathUtils.random(x - 50.0F, x + 50.0F);
				targetY = MathUtils.random(y - 50.0F, y + 50.0F);
				float l = 0.5F / (float) Math.sqrt((x - targetX) * (x - targetX) + (y - targetY) * (y - targetY));
		    	velocityX = l * (targetX - x);
		    	velocityY = l * (targetY - y);
			}
			
	    	if (Math.abs(x - targetX) <= 2.0F && Math.abs(y - targetY) <= 2.0F) {
	    		atTarget = true;
	    	}
			
			stateTime += Gdx.graphics.getDeltaTime();
			if (stateTime < 15.0F) {
				return;
			}
			break;
		}

		state = MotionState.START;
		return;
	}
	
	public final void fall(Rectangle bound, float targetSpeed) {
		// Moves straight down at targetSpeed only while the top edge is above 780, then stops.
		if (bound.y + bound.height > 780) {
			velocityX = 0;
			velocityY = -targetSpeed;
		} else {
			velocityX = velocityY = 0;
		}
	}
	
	/**
	 * Entry flight: top allows targets up to the top edge, otherwise only up to 400+h/2, with 50
	 * px kept clear at the bottom. On arrival the enemy halts in ROAM and stays there.
	 */
	public final void spawn(Rectangle bound, float targetSpeed, boolean top) {
		float x = bound.x + bound.width / 2;
		float y = bound.y + bound.height / 2;
		switch(state) {
		case START:
			minX = bound.width / 2;
			maxX = 480.0F - minX;
			if (top)
				maxY	= 800.0F - bound.height / 2;
			else 
				maxY	= 400.0F + bound.height / 2;
			minY = 50 + bound.height / 2;
			
			float x1 = bound.x + bound.width / 2;
	        float y1 = bound.y + bound.height / 2;
	     
	    	targetX = MathUtils.random(minX, maxX);
	    	targetY = MathUtils.random(minY, maxY);
	    	float l = targetSpeed / (float) Math.sqrt((x1 - targetX) * (x1 - targetX) + (y1 - targetY) * (y1 - targetY));
	    	velocityX = l * (targetX - x1);
	    	velocityY = l * (targetY - y1);
			
			state = MotionState.MOVE;
			break;
			
		case MOVE:
			if (Math.abs(x - targetX) <= 5.0F  && Math.abs(y - targetY) <= 5.0F) {
				state = MotionState.ROAM;
				stateTime = 0.0F;
				atTarget = true;
			} 
			break;
			
		case ROAM:
			velocityX = velocityY = 0;
			break;
		}
	}
	
	// 漂浮运动；空闲计时超时后向左上方移动
	public final void update(Rectangle bound, float targetSpeed, float stopTime) {
		// After the idle limit, the velocity is up and to the left on every call and the state
		// machine is skipped.
		if (useIdleTimer) {
			idleTime += Gdx.graphics.getDeltaTime();
			if (idleTime > idleDuration) {
				velocityX = -targetSpeed;
				velocityY = targetSpeed;
				return;
			}
		}
		
		float x = bound.x + bound.width / 2;
        float y = bound.y + bound.height / 2;
     
        switch(state) {
        case START:
			chooseStop(bound, targetSpeed);
			state = MotionState.MOVE;
			break;
			
        case MOVE:
			if (Math.abs(x - targetX) <= 5.0F && Math.abs(y - targetY) <= 5.0F) {
				state = MotionState.ROAM;
				stateTime = 0.0F;
				atTarget = true;
			}
			break;
			
		case ROAM:
			if(atTarget) {
				atTarget = false;
				targetX = MathUtils.random(x - 50.0F, x + 50.0F);
				targetY = MathUtils.random(y - 50.0F, y + 50.0F);
				float l = 0.5F / (float) Math.sqrt((x - targetX) * (x - targetX) + (y - targetY) * (y - targetY));
		    	velocityX = l * (targetX - x);
		    	velocityY = l * (targetY - y);
			}
			
	    	if (Math.abs(x - targetX) <= 2.0F && Math.abs(y - targetY) <= 2.0F) {
	    		atTarget = true;
	    	}
			
			stateTime += Gdx.graphics.getDeltaTime();
			// Wander until stopTime seconds, then pick a new stop.
			if(stateTime < stopTime)
				return;

			state = MotionState.START;
			break;

		default:
			chooseStop(bound, targetSpeed);
			state = MotionState.MOVE;
		}
	}
	
	public final void reset(boolean useIdleTimer) {
		velocityX = 0;
		velocityY = 0;
		stateTime = 0;
		state = MotionState.START;
		idleTime = 0;
		idleDuration = MathUtils.random(20.0F, 30.00F); // 此处写死运行时间
		this.useIdleTimer = useIdleTimer;
	}

	public final float getVelocityY() {
		return velocityY;
	}
	
	/**
	 * Enters from a side: rightward if x is 0, else leftward, with a tenth of vy vertically. MOVE
	 * re-aims into x 100-380, y 400+h/2 to 700 once the enemy passes x 470 or 10 in its direction
	 * of travel. ROAM holds still until stopTime, then moves diagonally at vy on both axes.
	 */
	public final void bounce(Rectangle bound, float vy, float stopTime) {
		switch(state) {
		case START:
			if (bound.x == 0) {
				velocityX = vy;
			} else {
				velocityX = -vy;
			}
				
			velocityY = vy / 10;
			state = MotionState.MOVE;
			break;

		case MOVE:
			if ((velocityX > 0 && bound.x > 470.0F) || (velocityX < 0 && bound.x < 10)) {
				minX = 100;
				maxX = 480.0F - minX;
				maxY = 700.0F;
				minY = 400.0F + bound.height / 2;
				
				float x1 = bound.x + bound.width / 2;
		        float y1 = bound.y + bound.height / 2;
		     
		    	targetX = MathUtils.random(minX, maxX); 
		    	targetY = MathUtils.random(minY, maxY);
		    	float l = vy / (float) Math.sqrt((x1 - targetX) * (x1 - targetX) + (y1 - targetY) * (y1 - targetY));
		    	velocityX = l * (targetX - x1);
		    	velocityY = l * (targetY - y1);
			} else {
				float x1 = bound.x + bound.width / 2;
				float y1 = bound.y + bound.height / 2;
				if (Math.abs(x1 - targetX) <= 5.0F && Math.abs(y1 - targetY) <= 5.0F) {
					state = MotionState.ROAM;
					stateTime = 0.0F;
				}
			}
			break;
			
		case ROAM:
			stateTime += Gdx.graphics.getDeltaTime();
			if(stateTime >= stopTime) {
				velocityY	= vy;
				velocityX	= vy;
			} else {
				velocityY	= 0;
				velocityX	= 0;
			}
			break;
		}
	}
	
	public final void setUseIdleTimer(boolean useIdleTimer) {
		this.useIdleTimer = useIdleTimer;
	}
	
	/**
	 * 垂直漂浮
	 */
	public final void driftVertical(Rectangle bound, float targetSpeed, float stopTime) {
		float y = bound.y + bound.height / 2; // 当前中心
     
        switch(state) {
        case START:
			minY = bound.height / 2 - 20;
			maxY = 800.0F - bound.height / 2 + 20;
			
			float y1 = bound.y + bound.height / 2;
			float ySpeed = targetSpeed;
	     
			targetY = MathUtils.random(minY, maxY);
	    	
	    	// Only the vertical gap is divided, so velocityY is exactly plus or minus targetSpeed;
	    	// the range reaches 20 px past each screen edge.
	    	float l = ySpeed / Math.abs(y1 - targetY);
	    	velocityX = 0;
	    	velocityY = l * (targetY - y1);
	    	state = MotionState.MOVE;
	    	
			break;
			
        case MOVE:
			if (Math.abs(y - targetY) <= 5.0F) {
				state = MotionState.ROAM;
				stateTime = 0.0F;
				atTarget = true;
			} 
			break;
		case ROAM:
			if(atTarget) {
				atTarget = false;
				targetY = MathUtils.random(y - 50.0F, y + 50.0F);
				velocityY = 0.5F / Math.abs(y - targetY) * (targetY - y); // 一定速度向最终停止点靠拢
			}
			
	    	if (Math.abs(y - targetY) <= 2.0F) {
	    		atTarget = true;
	    	}
			
			stateTime += Gdx.graphics.getDeltaTime();
			if(stateTime < stopTime) {
				return;
			}
			
			state = MotionState.START;
			break;
		}
    }
}
