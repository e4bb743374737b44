/*
 * Two-part boss whose damage goes to two parts, a core and an arm turret, rather than to its base
 * health. drawOverlay lays out the seven hit boxes from the sprite position every frame. hits,
 * takeDamage, distanceBelow and updateGunPositions then use where the parts were last drawn. hits
 * records the struck part in hitIndex, and the next takeDamage uses it. A part whose hit points
 * run out explodes in drawOverlay and is then drawn closed. Once both are closed, health is set to
 * 0, and BaseEnemy.draw then calls drawDead for the staggered death blasts. Other EnemyType values
 * fall back to the superclass.
 */
package com.solnefen.qmdz.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.asset.SoundManager;
import com.solnefen.qmdz.effects.ScatterPoint;
import com.solnefen.qmdz.aerolite.AngleUtil;
import com.solnefen.qmdz.f.enemy.BulletPath;
import com.solnefen.qmdz.f.enemy.BulletType;
import com.solnefen.qmdz.f.enemy.EnemyType;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.screen.GameScreen;

public final class Enemy32 extends EnemyPlane {
    //regions for body, arms and core
	private TextureRegion[] bodyRegions=new TextureRegion[3];
	private TextureRegion[] armRegions=new TextureRegion[2];
	private TextureRegion[] coreRegions=new TextureRegion[2];
	//bounds
	private Rectangle[] hitBoxes=new Rectangle[7];
	/**
	 * Player centre stored by the last drawOverlay and used to aim the turret on the next one.
	 */
	private Vector2 center=new Vector2();
	/**
	 * totalHeight sums the three body segments plus the enemy32_p1 region.
	 */
	private float totalHeight,bodyWidth;
	private TextureRegion closedRegion;
	/**
	 * Follows the sprite position and is passed to the mover as the area to drift.
	 */
	private Rectangle bounds2;
	private boolean active=true;
	/**
	 * Per part (0 core, 1 turret): destroyed means its hit points ran out. alive stays true until
	 * that part's explosion has finished playing.
	 */
	boolean[] destroyed;
	/**
	 * One explosion clock per hit box index; drawPart is called with 4 and 6.
	 */
	float[] animTimes=new float[7];
	private boolean alive[];
	/**
	 * Current hit points of the core (0) and turret (1), set by placeAt from the level.
	 */
	private int[] hitPoints;
	/**
	 * Part recorded by the last successful hits call, or -1 when none is pending.
	 */
	private int hitIndex;

	public Enemy32(GameScreen game){
	  super(game);
	  //get regions and calculate size
	  for(int i=0;i<3;i++){
		bodyRegions[i]=assets.findRegion("enemy32_p"+(i+2));
		hitBoxes[i]=new Rectangle();
		hitBoxes[i].set(0f, 0f, bodyRegions[i].getRegionWidth(),bodyRegions[i].getRegionHeight());
		totalHeight+=bodyRegions[i].getRegionHeight();
	  }
	  totalHeight+=assets.findRegion("enemy32_p1").getRegionHeight();
	  bodyWidth=bodyRegions[0].getRegionWidth();
	  closedRegion=assets.findRegion("boss12_p11");
	  //arm
	  this.armRegions[0]=assets.findRegion("boss12_p7");
	  this.hitBoxes[5]=new Rectangle();
	  hitBoxes[5].set(0, 0, armRegions[0].getRegionWidth(), armRegions[0].getRegionHeight());
	  this.armRegions[1]=assets.findRegion("boss12_p8");
	  this.hitBoxes[6]=new Rectangle();
	  hitBoxes[6].set(0, 0, armRegions[1].getRegionWidth(), armRegions[1].getRegionHeight());
	  //core
	  this.coreRegions[0]=assets.findRegion("boss12_p9");
	  hitBoxes[3]=new Rectangle();
	  hitBoxes[3].set(0f, 0f, coreRegions[0].getRegionWidth(), coreRegions[0].getRegionHeight());
	  hitBoxes[4]=new Rectangle();
	  this.coreRegions[1]=assets.findRegion("boss12_p10");
	  hitBoxes[4].set(0f,0f, coreRegions[1].getRegionWidth(), coreRegions[1].getRegionHeight());
	  //calculate bounds
	  bounds2=new Rectangle();
	  bounds2.width=bodyWidth;
	  bounds2.height=totalHeight;
	  active=true;
	  this.hitIndex=-1;
	  //setup health
	  setMaxHealth(1f);
	}
	/**
	 * Plays a destroyed part's explosion over hit box 4 (core) or 6 (turret) while the game is in
	 * PLAY. When the animation ends, it resets the clock, spawns a skill effect and stones at the
	 * part centre, and marks the part not alive. Once neither part is alive, health is set to 0.
	 */
	private void drawPart(SpriteBatch batch,int index){
	  if(game.state==GameState.PLAY){
		// Each part has its own explosion clock, indexed by its hit box.
		animTimes[index]+=Gdx.graphics.getDeltaTime();
	    TextureRegion keyFrame=partExplodeAnim.getKeyFrame(animTimes[index]);
	    float offsetX=(hitBoxes[index].width-keyFrame.getRegionWidth())/2;
        float offsetY=(hitBoxes[index].height-keyFrame.getRegionHeight())/2;
        batch.draw(keyFrame,hitBoxes[index].x+offsetX,hitBoxes[index].y+offsetY);
	    if(partExplodeAnim.isAnimationFinished(animTimes[index])){
	    	  animTimes[index]=0f;
	    	   ScatterPoint scatter=new ScatterPoint();
	    	   scatter.posX=hitBoxes[index].x+hitBoxes[index].width/2;;
	    	   scatter.posY=hitBoxes[index].y+hitBoxes[index].height/2;
	    	   scatter.type=MathUtils.random(0, 15);
	    	   game.spawnSkillEffect(scatter.posX, scatter.posY);
	    	   game.spawnStones(scatter);
	    	   // Index 4 means the core; any other index counts as the turret.
	    	   if(index==4){
	    		   alive[0]=false;
	    	   }
	    	   else{
	    		   alive[1]=false;
	    	   }
	        if(alive[0]==false && alive[1]==false){
	           setHealth(0f);  	   
	        }
	    }
	  }
	}
	   @Override
	    public final void takeDamage(float amount){
	      // With hitIndex -1 (no part recorded by hits), the damage is split evenly over both
	      // parts. The int hit points are reduced and then truncated: 1000 - 12.5 gives 987.
	      if(type!=EnemyType.ENEMY32)
	       super.takeDamage(amount);
	      else{
	      if(hitIndex==-1){
		     hitPoints[0]-=(amount/2);
		     hitPoints[1]-=(amount/2);
		     if(hitPoints[0]<=0){
		         destroyed[0]=true;
			  }
		     if(hitPoints[1]<=0){
		         destroyed[1]=true;
		      }
	    }else{
	       boolean bothDestroyed=destroyed[0] && destroyed[1];
	       hitPoints[hitIndex]-=amount;
	       Logger.log("TAG", "====gunBLoods==="+hitPoints[hitIndex]);
	       if(hitPoints[hitIndex]<=0){
	           destroyed[hitIndex]=true;
	       }
	       // Clears the pending part, so the next hit has to be registered by hits again.
	       hitIndex=-1;
	       // The sound plays once, on the hit that destroys the second part.
	       if(!bothDestroyed && destroyed[0] && destroyed[1])
    	     SoundManager.playSound("enemyfly_explode");
	   }
	  }
	}
	/**
	 * Ignores the given x and places the boss at a random x position.
	 */
	@Override
	public final void placeAt(float x, float y) {
	  setHealth(getMaxHealth());
	  setActive(true);
	  setBodyHidden(false);
	  // x is drawn from 0 to 480 minus the sprite width.
	  float screenWidth=480f-image.getWidth();
	  x=MathUtils.random(0f,screenWidth);
	  // The sprite moves first because the bounds below are built from its new position. They are
	  // inset by an eighth on each side, so a 160 by 400 body at (0, 800) gets bounds (20, 850,
	  // 120, 300).
	  image.setPosition(x, y);
	  //adjust collision bounds 
	  bounds.set(
	       image.getX()+image.getWidth()/8, image.getY()+totalHeight/8,image.getWidth()*6/8,totalHeight*6/8);
	  originalBounds.set(image.getX(),image.getY(),image.getWidth(),totalHeight); 
	  // Both parts become whole again on every placement.
	  alive=new boolean[]{true,true};
	  destroyed=new boolean[2];
	  // Core and turret hit points by level: 1000/1200 at 3, 1200/1500 at 4, and 1300/1500 at 5
	  // and at any other level.
	  switch(config.level){
	    case 3:hitPoints=new int[]{1000,1200};break;
	    case 4:hitPoints=new int[]{1200,1500}; break;
	    case 5:hitPoints=new int[]{1300,1500}; break;
	    default:hitPoints=new int[]{1300,1500};break;
	  }
	}
	@Override
	public final void drawDead(SpriteBatch batch) {
	  if(type!=EnemyType.ENEMY32){
		 super.drawDead(batch);
		 return;
	  }
	  if(game.state==GameState.PLAY){
		 //update times
		 for(int i=0;i<deathTimes.length;i++){
			deathTimes[i]+=Gdx.graphics.getDeltaTime();
			// A negative entry is a delay still running; an entry above 0.14*explodeFrames stops
			// drawing that blast.
			if(deathTimes[i]<0f || deathTimes[i]>0.14f*explodeFrames){
				continue;
			}
				TextureRegion keyFrame=partExplodeAnim.getKeyFrame(deathTimes[i]);
				// The last blast passing key frame 4 hides the body before the animation
				// ends.
				if (i == deathTimes.length - 1 && partExplodeAnim.getKeyFrameIndex(deathTimes[i]) > 4)
								setBodyHidden(true);
				//draw
				if(i==0){
				  // Blast 0 centres on the whole sprite, and blasts 1 to 4 centre on hit boxes 0
				  // to 3.
				  float positionX=image.getX() + (image.getWidth() - keyFrame.getRegionWidth()) / 2;
				  float positionY=image.getY() + (image.getHeight() - keyFrame.getRegionHeight()) / 2;
				  batch.draw(keyFrame,positionX+explodeOffsetX[i],positionY+explodeOffsetY[i]);
				}
				else{
				  float positionX=this.hitBoxes[i-1].x+(hitBoxes[i-1].width-keyFrame.getRegionWidth())/2;
				  float positionY=this.hitBoxes[i-1].y+(hitBoxes[i-1].height-keyFrame.getRegionHeight())/2;
				  batch.draw(keyFrame,positionX+explodeOffsetX[i],positionY+explodeOffsetY[i]);
				}
		 }
     }
	 // This check sits outside the PLAY test, so in any game state a finished last blast resets
	 // every clock to 0 and deactivates the boss.
	 if(partExplodeAnim.isAnimationFinished(deathTimes[deathTimes.length-1])){
        for(int i=0;i<deathTimes.length;i++){
		  deathTimes[i] = 0;
        }
        setActive(false);
	  }
	}
	@Override 
	public final void setType(EnemyType type){
	  //enable movement if not boss
        mover.reset(!type.isBoss());
		// The sprite, gun arrays, death offsets and health are rebuilt only when the type differs
		// from the current one. Health 1 fits within the maximum of 1 set in the constructor.
		if (this.type == null || this.type != type) {
			this.type = type;
			config.configureType(game.progress.getLevel(), type);
			loadSprite(config.reward, "enemy32_p1");
			gunX = new float[2];
			gunY = new float[2];
			initSpriteParts();
			setHealth(1f);
		}
	}
	@Override
	public final boolean hits(Rectangle rectangle) {
		boolean hitted=false;
	    if(type!=EnemyType.ENEMY32){
		    hitted=super.hits(rectangle);
	    }
	    else{
	      if(active){
		   // The core is tested first, so a rectangle touching both parts records the core. A part
		   // stays hittable during its explosion, until alive turns false.
		   if(alive[0] && hitBoxes[4].overlaps(rectangle)){
			   hitIndex=0;
               hitted=true;  
		   }
		   else if(alive[1] && hitBoxes[6].overlaps(rectangle)){
			   hitIndex=1;
               hitted=true;
		   }
	   }
	}
	  return hitted;
    }
	@Override
	public final  void revive(){
	   float x=MathUtils.random(0f,380f);
	   // Re-enters at y 800 with both parts restored through placeAt.
	   placeAt(x, 800);
	}
	@Override
	public final float distanceBelow(Rectangle rect){
	// Returns the nearest undestroyed part above the rectangle, capped at 800: a core 300 above
	// and a turret 200 above give 200. Because destroyed is tested, an exploding part no longer
	// counts.
	float distance=800f;
	if(!destroyed[0]){
	//1,checkOverlap
	  if(hitBoxes[4].x<=rect.x+rect.width && hitBoxes[4].x+hitBoxes[4].width>=rect.x && hitBoxes[4].y>=rect.y){
	     float d=hitBoxes[4].y - rect.y;
	      distance=(800f>d)?d:800f;
          }
	}
	if(!destroyed[1]){
	//2,checkOverlap
	  if(hitBoxes[6].x<=rect.x+rect.width && hitBoxes[6].x+hitBoxes[6].width>=rect.x && hitBoxes[6].y>=rect.y){
	    float d=hitBoxes[6].y - rect.y;
	    if(distance>d)
	         distance=d;
	    }
	}
	  return distance;
	}
	@Override
    public final void updateAttack(float dt) {
		if (type == EnemyType.ENEMY32) {
        // The config.moveSpeedX entries act here as per-gun cooldown clocks. Each update adds dt,
        // and the clocks are compared with attackInterval.
        for (int i = 0; i < config.moveSpeedX.length; i++) {
           config.moveSpeedX[i] += dt;
        }
        // Core gun: once cooled down, it fires a pair of BULLET4 rays at 270 degrees, 14 apart,
        // each time timer[0] reaches dropChance[0]. After damage[0] such pairs, its cooldown
        // restarts.
        if(!destroyed[0] && config.moveSpeedX[0]>=config.attackInterval[0]){
        	updateGunPositions();
            config.timer[0] += dt;
            if (config.timer[0] >= config.dropChance[0]) {
            	game.addEnemyBullet(BulletType.BULLET4,  config.maxHp[0], gunX[0]-7, gunY[0], 270, BulletPath.RAY,config.attackRange[0], true);
            	game.addEnemyBullet(BulletType.BULLET4,  config.maxHp[0], gunX[0]+7, gunY[0], 270, BulletPath.RAY,config.attackRange[0],true);
            	config.state[0]++;
            	config.timer[0] = 0f;
                if (config.state[0] >= config.damage[0]) {
                	config.moveSpeedX[0] = 0f;
                	config.state[0]=0;
                }
               }
            }
           // Turret gun: once per cooldown, it fires three BULLET18 rays side by side, aimed at
           // the player's horizontal centre and quarter height.
           if(!destroyed[1] && config.moveSpeedX[1]>=config.attackInterval[1]){
        		updateGunPositions();
            	float angle=AngleUtil.angleBetween(game.player.getBounds().x+game.player.getBounds().width/2,
            			game.player.getBounds().y+game.player.getBounds().height/4,gunX[1],gunY[1],false);
                // Brings a negative angle into 0 to 360.
                if(angle<0) angle+=360;
                game.addEnemyBullet(BulletType.BULLET18, config.maxHp[1], gunX[1], gunY[1], angle, BulletPath.RAY,config.attackRange[1],true);
                game.addEnemyBullet(BulletType.BULLET18, config.maxHp[1], gunX[1]-7, gunY[1], angle, BulletPath.RAY,config.attackRange[1],true);
                game.addEnemyBullet(BulletType.BULLET18, config.maxHp[1], gunX[1]+7, gunY[1], angle, BulletPath.RAY,config.attackRange[1],true);
                config.moveSpeedX[1]=0;
            }
        }
       else
          super.updateAttack(dt);
  }
	@Override
	public final void drawOverlay(SpriteBatch batch){
	  //position the parts relative to the sprite
	  float x=image.getX();float y=image.getY();
	  // The body segments sit 97, 191 and 299 above the sprite origin.
	  this.hitBoxes[0].setPosition(x, y+97);
	  this.hitBoxes[1].setPosition(x, y+97+94);
	  this.hitBoxes[2].setPosition(x, y+97+94+108);
	  //core part
	  Vector2 center=new Vector2();
	  // The core pieces centre on the lowest segment, and the arm pieces on the middle one.
	  this.hitBoxes[0].getCenter(center);
	  this.hitBoxes[3].setPosition(center.x-hitBoxes[3].width/2, center.y-hitBoxes[3].height/2);
	  this.hitBoxes[4].setPosition(center.x-hitBoxes[4].width/2,center.y-hitBoxes[4].height/2);
	  this.hitBoxes[1].getCenter(center);
	  //arms
	  this.hitBoxes[5].setPosition(center.x-hitBoxes[5].width/2, center.y-hitBoxes[5].height/2);
	  this.hitBoxes[6].setPosition(center.x-hitBoxes[6].width/2,center.y-hitBoxes[6].height/2);
	  //transform collision rectangle
	  this.bounds2.x=x;bounds2.y=y;
	  //----------------------draw body regions----------------------------
	  for(int i=0;i<bodyRegions.length;i++){
		batch.draw(bodyRegions[i], hitBoxes[i].x, hitBoxes[i].y); 
	  }
	  //----------------------draw core---------------------------------
	  batch.draw(coreRegions[0],hitBoxes[3].x,hitBoxes[3].y);
	  // While alive, the core top is drawn, with its explosion over it once destroyed; after that,
	  // closedRegion is drawn centred in its place.
	  if(alive[0]){
		batch.draw(coreRegions[1],hitBoxes[4].x,hitBoxes[4].y); 
		if(destroyed[0]){
			drawPart(batch, 4);
		}
	  }
	  else{
		float closedX=hitBoxes[4].x+hitBoxes[4].getWidth()/2-closedRegion.getRegionWidth()/2;
		float closedY=hitBoxes[4].y+hitBoxes[4].height/2-closedRegion.getRegionHeight()/2;
        batch.draw(closedRegion,closedX,closedY);
	   }
	  //-----------------------draw arms---------------------------
	  //arm base
	   batch.draw(armRegions[0],hitBoxes[5].x, hitBoxes[5].y);
	  //turret, rotated toward the player center from the previous frame
	  if(alive[1]){
	     // The angle toward the stored centre is shifted by -90 and wrapped, so 180 becomes 90.
	     float angle=(AngleUtil.angleBetween(hitBoxes[5].x, hitBoxes[5].y, this.center.x, this.center.y,false)+360-90)%360;
	     if(angle<0)angle+=360;
	     game.player.getBounds().getCenter(this.center);
	     float vx=hitBoxes[6].x; float vy=hitBoxes[6].y;
	     int vw=armRegions[1].getRegionWidth(); int vh=armRegions[1].getRegionHeight();
		 // Rotation is about the region's centre.
		 batch.draw(armRegions[1],vx, vy, vw/2,vh/2, vw, vh, 1f, 1f, angle);
		 if(destroyed[1]){
			 drawPart(batch, 6);
		 }
		}
	   else{
		 float closedX=this.hitBoxes[6].x+hitBoxes[6].getWidth()/2-closedRegion.getRegionWidth()/2;
		 float closedY=this.hitBoxes[6].y+hitBoxes[6].height/2-closedRegion.getRegionHeight()/2;
	     batch.draw(closedRegion,closedX,closedY);
		}
	}
    @Override
	public final  void updateGunPositions(){
		if (type== EnemyType.ENEMY32) {
        		// Muzzle points are offsets from the part boxes: the core gun at (+30, +30), and
        		// the turret at its horizontal centre plus 9, 43 up.
        		gunX[0] = hitBoxes[4].x+30;
        		gunY[0] = hitBoxes[4].y+30;
        		gunX[1] = hitBoxes[6].x + hitBoxes[6].width / 2 + 9;
        		gunY[1] = hitBoxes[6].y + 43;
		    }
		  else
		    super.updateGunPositions();
	}
    @Override
	public final  void updateMovement() {
		 if(type!=EnemyType.ENEMY32)
           super.updateMovement();
		 else{
          // bounds2 holds the sprite position from drawOverlay, and the sprite follows the mover's
          // vertical velocity. The boss goes inactive once it is wholly below 0 or above 800.
          mover.driftVertical(bounds2,config.width, config.height);
          float dy = mover.getVelocityY();
          image.translate(0, dy);
          if (image.getY() + image.getHeight() * image.getScaleY() < 0.0f|| image.getY() > 800f)
                  this.setActive(false);
       }
     }
     @Override
     public final  boolean isCollidable(){
		// Always false, whatever the base collidable flag holds.
		return false;
	 }
    
     @Override
 	public final  void initSpriteParts() {
 		// The five blasts start 0.3 seconds apart; a negative time counts up to 0 before its blast
 		// shows.
 		deathTimes =new float[] { 0, -0.3f, -0.6f, -0.9f, -1.2f };
 		explodeOffsetX = new float[5];
 		explodeOffsetY = new float[5];
 	    // Each offset is random within half the width and height of the sprite or of a body box.
 	    explodeOffsetX[0] = MathUtils.random(-image.getWidth() / 2, image.getWidth() / 2);
 	    explodeOffsetY[0] = MathUtils.random(-image.getHeight() / 2, image.getHeight() / 2);
 	    explodeOffsetX[1] = MathUtils.random(-hitBoxes[0].width / 2, hitBoxes[0].width / 2);
 	    explodeOffsetY[1] = MathUtils.random(-hitBoxes[0].height / 2, hitBoxes[0].height / 2);
 	    explodeOffsetX[2] = MathUtils.random(-hitBoxes[1].width / 2, hitBoxes[1].width / 2);
 	    explodeOffsetY[2] = MathUtils.random(-hitBoxes[1].height / 2, hitBoxes[1].height / 2);
 	    explodeOffsetX[3] = MathUtils.random(-hitBoxes[2].width / 2, hitBoxes[2].width / 2);
 	    explodeOffsetY[3] = MathUtils.random(-hitBoxes[2].height / 2, hitBoxes[2].height / 2);
 	    explodeOffsetX[4] = MathUtils.random(-hitBoxes[1].width / 2, hitBoxes[1].width / 2);
 	    explodeOffsetY[4] = MathUtils.random(-hitBoxes[1].height / 2, hitBoxes[1].height / 2);
 	}
         @Override
 	    public final int hashCode() {
    	 // Depends on hitIndex: while a part is pending, it returns that part's box hash,
    	 // otherwise the default.
    	 if(hitIndex==0)
    		 return hitBoxes[4].hashCode();
    	 else if(hitIndex==1)
    	    return hitBoxes[6].hashCode();
    	 return super.hashCode();
        }
}
