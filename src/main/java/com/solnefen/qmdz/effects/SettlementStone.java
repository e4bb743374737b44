/*
 * Pooled actor for a stone with three phases. It drifts around its spot until the player's centre
 * comes within 230 units, then homes in until touching the player, and it is marked dead once it
 * leaves the 480 by 800 field. All motion happens inside draw, and only while the stone is alive
 * and the screen is in PLAY. For the first 30 seconds of life it drifts or chases; after that it
 * steps by (-5, 5) each frame. Position and size are kept in bounds, which backs getX, getY,
 * getWidth and getHeight. setStoneSize must run before the first draw, because it picks the
 * region.
 */
package com.solnefen.qmdz.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.aerolite.MotionMath;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.f.enemy.SizeType;
import com.solnefen.qmdz.screen.GameScreen;
import com.solnefen.qmdz.spawn.ChanceRoller;

public class SettlementStone extends Actor implements Poolable {
	boolean alive;
	boolean chasing;
	boolean diffusing;
	/**
	 * True when the drift needs a new stop point. It is cleared when a point is picked and set
	 * again when the point is reached or a burst ends.
	 */
	boolean needsNewTarget;
	float stopX;
	float stopY;
	float velX;
	float velY;

	/**
	 * followSpeed and hitRadius feed the chase step. The sight check in draw uses a literal 230,
	 * the same value as sightRadius.
	 */
	private final float followSpeed = 20F;
	private final float sightRadius = 230F;
	private final float hitRadius = 40F;
	public static final String TAG = SettlementStone.class.getName();
	
	Rectangle bounds;
	TextureRegion region;
	Atlas assets = null;
	GameScreen game;
	float lifeTime;
	boolean dead;
	Vector2 origin;
	Vector2 scratch;
	SizeType size;

	public SettlementStone(GameScreen game) {
		assets = null;
		alive = true;
		lifeTime = 0.0F;
		dead = false;
		chasing = false;
		diffusing = false;
		needsNewTarget = true;
		assets = Assets.getGameScreenAtlas();
		origin = new Vector2();
		scratch = new Vector2();
		this.game = game;
		bounds = new Rectangle();
	}

	/**
	 * Marks the stone dead and not alive once its whole width or height lies past the low edges,
	 * or its corner passes x 480 or y 800. Returns whether that happened.
	 */
	private boolean checkOutOfBounds() {
		boolean flag = false;
		if (getX() < -getWidth() || getX() > 480F || getY() < -getHeight() || getY() > 800F) {
			dead = true;
			alive = false;
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * One time in three, starts a fast burst toward a random point with x in 30..450 and y in
	 * 296.67..770; otherwise it leaves the stone unchanged. Clearing needsNewTarget stops draw
	 * from replacing this target with a slow nearby one.
	 */
	public final void startDiffusion() {
		boolean flag = MathUtils.randomBoolean(0.33F);
		if (!flag) return;
		else {
			diffusing = true;
			float centerX = getX() + getWidth() / 2.0F;
			float centerY = getY() + getHeight() / 2.0F;
			stopX = MathUtils.random(30, 450);
			stopY = MathUtils.random(296.66666F, 770F);
			Logger.log(TAG, (new StringBuilder("diffusion stopX=")).append(stopX)
					.append(",stopY=").append(stopY).toString());
			needsNewTarget = false;
			// Scales the vector to the target to a length of 7. A target 70 units away gives a
			// factor of 0.1, so the stone moves 7 units per frame.
			float mulitpilier = 7F / (float) Math.sqrt((centerX - stopX) * (centerX - stopX) + (centerY - stopY) * (centerY - stopY));
			velX = mulitpilier * (stopX - centerX);
			velY =  mulitpilier * (stopY -centerY);
			return;
		}
	}

	/**
	 * Places a reused stone at the given corner and clears its timer and dead flag. Drift and
	 * chase state are cleared by reset, not here.
	 */
	public final void init(float paramFloat1, float paramFloat2) {
		this.alive = true;
		this.bounds.setPosition(paramFloat1, paramFloat2);
		Logger.log(TAG, "init:" + this.getX()+ "," + this.getY());
		this.lifeTime = 0.0F;
		this.dead = false;
	}

	/**
	 * Swaps the region and bounds size only when the size actually changes. SMALL and any unlisted
	 * size use settlement_stone1.
	 */
	public final void setStoneSize(SizeType size) {
		if (this.size == null || this.size != size) {
			this.size = size;
			switch (size) {
			default:
				this.region = assets.findRegion("settlement_stone1");
				break;
			case BIG:
				this.region = assets.findRegion("settlement_stone3");
				break;
			case MID: 
				this.region = assets.findRegion("settlement_stone2");
				break;
			case SMALL:
				this.region = assets.findRegion("settlement_stone1");
				break;
			}
			bounds.width = this.region.getRegionWidth();
			bounds.height = this.region.getRegionHeight();
		}
	}

	public final boolean isAlive() {
		return this.alive;
	}

	public final boolean isDead() {
		return this.dead;
	}

	/**
	 * SMALL, MID and BIG map to the first three ChanceRoller.chanceSteps entries. size must
	 * already be set, because the switch reads it.
	 */
	public final int getScore() {
		int ret = ChanceRoller.chanceSteps[0];
		switch (size) {
		case BIG:
			ret= ChanceRoller.chanceSteps[2];
			break;
		case MID:
			ret= ChanceRoller.chanceSteps[1];
			break;
		case SMALL:
			ret = ChanceRoller.chanceSteps[0];
			break;
		}
		return ret;
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The player's bounds are read again every frame, so the chase follows the player's
		// current spot.
		Rectangle playerRect = this.game.player.getBounds();
		if(this.alive && this.game.state == GameState.PLAY ){
			this.lifeTime = this.lifeTime + Gdx.graphics.getDeltaTime();
			// Past 30 seconds of life the stone stops seeking. The bounds check comes before the
			// step, so a stone found outside is no longer alive and translate leaves it where it
			// is.
			if(this.lifeTime > 30F){
				checkOutOfBounds();
				translate(-5.0F, 5.0F);
			}else{
				if(!this.chasing){
					float centerX = getX() + getWidth()/2.0F;
					float centerY = getY() + getHeight()/2.0F;
					float playerCenterX = playerRect.x + playerRect.width/2.0F;
					float playerCenterY = playerRect.y + playerRect.height/2.0F;
					float mdx = centerX - playerCenterX;
					float mdy = centerY - playerCenterY;
					// Once within 230 units of the player's centre, chasing stays true until
					// reset.
					chasing = (float) Math.sqrt((mdx*mdx + mdy*mdy)) <= 230F;
					if(!this.chasing){
						// drift toward a point near the stone until the player comes close
						float stoneCenterX = getX() + getWidth()/2.0F;
						float stoneCenterY = getY() + getHeight()/2.0F;
						// Picks a stop within 50 units on each axis and a speed of 0.5 per frame
						// toward it. For example, a stop offset by (30, 40) lies 50 away, which
						// gives a velocity of (0.3, 0.4).
						if(needsNewTarget){
							needsNewTarget = false;
							stopX = MathUtils.random(stoneCenterX - 50F, stoneCenterX + 50F);
							stopY = MathUtils.random(stoneCenterY - 50F, stoneCenterY + 50F);
							float multiplayer = 0.5F / (float) Math.sqrt(((stoneCenterX - stopX)*(stoneCenterX - stopX) + 
									(stoneCenterY -stopY)*(stoneCenterY - stopY)));
							velX = multiplayer * (stopX - stoneCenterX);
							velY = multiplayer * (stopY - stoneCenterY);
						}
						// A burst brakes by 0.08 per frame on each axis until that axis's speed is
						// 2 or less. An axis speed of 7 reaches 2 after about 63 frames.
						if(diffusing){
							if(velX > 0.0F){
								if(velX > 2.0F){
									velX = velX - 0.08F;
								}
							}else if (velX < -2.0F){
								velX = velX + 0.08F;
							}
							if(velY > 0.0F){
								if(velY > 2.0F){
									velY = velY - 0.08F;
								}
							}else if(velY < -2.0F) {
								velY = velY + 0.08F;
							}
							// A burst ends within 10 units of its stop, or when the stone nears an
							// edge of the upper band (x below 10 or above 470, y below 276.67 or
							// above 790). Normal drifting then resumes with a new target.
							if( (Math.abs(stoneCenterX - stopX) <= 10F && Math.abs(stoneCenterY - stopY) <= 10F) 
							   || getX() < 10F || getX() + 10F > 480F || getY() < 276.66666F ||
							   getY() + 10F > 800F){ 
								needsNewTarget = true;
								diffusing = false;
							}
						}else if(Math.abs(stoneCenterX - stopX) <= 2.0F && Math.abs(stoneCenterY - stopY) <= 2.0F){
							needsNewTarget = true;
							diffusing = false;
						}
						translate(velX, velY);
						// Draws here and returns early, so the chase code below runs only while
						// chasing.
						batch.draw(this.region, bounds.x, bounds.y);
						return;
					}
				}
				// fly toward the player
				float speedDelta[] = new float[2];
				speedDelta[0] = 0F;
				speedDelta[1] = 20.0F;
				float playerCenterX = playerRect.x + playerRect.width/2.0F;
				float playerCenterY = playerRect.y + playerRect.height/2.0F;
				float stoneCenterX = getX() + getWidth()/2.0F;
				float stoneCenterY = getY() + getHeight() / 2.0F;
				float dx = stoneCenterX - playerCenterX;
				float dy = stoneCenterY - playerCenterY;
				// Touching the player, meaning the centres are within 40 units, clears alive. That
				// freezes the stone, which is still drawn at its last spot.
				if((float) Math.sqrt((dx*dx + dy*dy)) <= this.hitRadius){
					this.alive = false;
				}else{
					Logger.log(TAG, "update:"+this.getX()+","+this.getY());
					// The chase step starts from the stone's corner rather than its centre and
					// moves toward the player's centre at followSpeed.
					speedDelta = MotionMath.unitStepToward(this.getX(), this.getY(), 
							playerCenterX, playerCenterY, this.followSpeed);
					this.translate(speedDelta[0], speedDelta[1]);
					Logger.log(TAG, "x:"+ speedDelta[0] + ",y:"+speedDelta[1]);
					checkOutOfBounds();
				}
			}
		}
		// Drawn at bounds, so the inherited Actor position plays no part in rendering.
		batch.draw(this.region, this.bounds.x, this.bounds.y);
	}
	@Override
	public float getHeight() {
		return this.bounds.height;
	}

	@Override
	public float getWidth() {
		return this.bounds.width;
	}
	@Override
	public float getX() {
		return this.bounds.x;
	}
	@Override
	public float getY() {
		return this.bounds.y;
	}

	@Override
	public void reset() {
		this.alive = false;
		this.velX = -1000F;
		this.velY = -1000F;
		this.needsNewTarget = true;
		this.chasing = false;
		this.diffusing = false;
	}

	@Override
	public void translate(float dx, float dy) {
		if(this.alive){
			this.bounds.x += dx;
			this.bounds.y += dy;
		}
	}
}
