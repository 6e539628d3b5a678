/*
 * Steers a missile toward whichever of the player and the screen's DistractorItem entities is
 * closest, checking again every 0.1 s. Each offscreen update turns r by turnRate per second toward
 * targetAngle, passes desiredAngle to setVelocityDegrees, counts launchDelay and then explodeTimer
 * down to removal, and adds a MissileTrail every 0.07 s.
 */
package game.air;

import animation.TileAnimation;
import b.v.v;
import c.c.a.r.e_2;
import c.c.a.u.t;
import game.plane.GameActor;
import game.plane.PlaneMissileScreen;

/** Missile that steers towards the player or the nearest distractor. */ 
public class HomingMissile extends Flyer implements t.Poolable {
	// turn rate and speed presets
	public float turnRate = 90.F;
	public float angleLow, angleMid1, angleMid2, angleHigh, desiredAngle;
	
	public float targetAngle; // angle towards the current target
	public float angleError; // difference between current angle and target angle

	public float launchDelay;
	
	public float explodeTimer;
	public float trailTimer;
	
	public float retargetTimer;
	
	public boolean wasFiring;

	public HomingMissile(GameScreen screen) {
		super(screen);
		
		offsetX = -5.F;
		
		shadow = createSprite();
		
		size = 9.F;

		// reset runs before the presets below are set, and it takes launchDelay from e_2.c(10,
		// 14).
		reset();
		
		angleLow = 225.F;
		angleMid1 = 230.F;
		angleMid2 = 235.F;
		angleHigh = 240.F;
		
		desiredAngle = angleLow;
	}

	@Override
	public void reset() {		
		explodeTimer = 0.F;
		c(1.F, 1.F, 1.F, 1.F);

		launchDelay = e_2.c(10.F, 14.F);
		
		k();
	}
	
	public TileAnimation createSprite() {
		TileAnimation tileAnimation = new TileAnimation(PlaneMissileScreen.findTexture("missile"), 34, 14);
		tileAnimation.elapsed = 0.F;
		tileAnimation.frameOrder = new int[] {0, 1, 2, 3, 2, 1};
		tileAnimation.looping = true;

		return tileAnimation;
	}
	
	public void setLevel(int type) {
		if (type == 0)
			desiredAngle = angleLow;
		else if (type == 1)
			desiredAngle = angleMid1;
		else if (type == 2)
			desiredAngle = angleMid2;
		else
			desiredAngle = angleHigh;
	}
	
	@Override
	public void updateOffscreen(float delta) {
		super.updateOffscreen(delta);

		retargetTimer -= delta;
		
		// Once launchDelay has counted below zero this block no longer runs, so targetAngle keeps
		// its last value.
		if (retargetTimer < 0 && this.checker.player != null && launchDelay >= 0) {
			retargetTimer = 0.1F;
			
			GameScreen gameScreen = this.checker;
			
			// choose target, player or distractor
			// collect all distractors
			gameScreen.pendingEntities.clear();
			for (int i = 0; i < gameScreen.entities.c_4; i++) {
				GameActor entity = gameScreen.entities.get(i);
				if (entity instanceof DistractorItem)
					gameScreen.pendingEntities.add(entity);
			}
			
			// add player
			gameScreen.pendingEntities.add(gameScreen.player);
			
			// choose closest target
			GameActor closest = null;
			float closestDist2 = Float.MAX_VALUE;
			// Strict less-than keeps the earlier candidate on a tie, and the player is added last,
			// so a distractor at equal distance wins.
			for (GameActor candidate : gameScreen.pendingEntities) {
				float dx = candidate.j - j, dy = candidate.k - k;
				float desire = dx*dx + dy*dy;
				if (closest == null || desire < closestDist2) {
					closest = candidate;
					closestDist2 = desire;
				}
			}
			
			// set target angle to target polar angle
			float dx = closest.j - j, dy = closest.k - k;
			targetAngle = e_2.a(dy, dx) * 180 / 3.14F;
		}
		
		// change angle towards target
		
		float r0 = r;
		
		if (r0 < 0)
			r0 += 360.F;
		
		// With r at -90 wrapped to 270 and a target of 10, aim is -260 and wraps to 100, so the
		// missile turns in the positive direction.
		float aim = targetAngle - r0;
		
		if (aim > 180.F)
			aim -= 360.F;
		
		if (aim < -180.F) 
			aim += 360.F;
		
		boolean withinTarget = aim >= 0 && aim < 4.F || aim <= 0 && aim > -4.F;
		
		angleError = aim;
		
		if (!withinTarget) {	
			if (aim > 0.F)
				b(delta * turnRate);
			else
				b(delta * -turnRate);
			
			// normalize current angle
			if (this.r > 360.F)
				b(-360.F);
			if (this.r < 0.F)
				b(360.F);
			
			r0 = this.r;
			
			if (r0 < 0)
				r0 += 360.F;
			
			aim = targetAngle - r0;
			
			// wrap into -180..180
			if (aim > 180.F)
				aim -= 360.F;
			
			if (aim < -180.F) 
				aim += 360.F;
			
			// snap to the target angle once it has been passed
			if (angleError * aim < 0.F) {
				// With an error of 5 and a turn of 9, the new error is -4, the product is negative
				// and the angle is set to targetAngle.
				d(targetAngle);
			}
			
			setVelocityDegrees(desiredAngle, r);
		}

		if (launchDelay > 0.F) {
			launchDelay -= delta;
			if (launchDelay <= 0.F) {
				// When the delay first ends, explodeTimer starts at 2, and the else branch then
				// counts it down to removal.
				a(v.a(0.F, 2.F));
				explodeTimer = 2.F;
			}
		}
		else if (explodeTimer > 0) {
			explodeTimer -= delta;
			if (explodeTimer <= 0)
				this.checker.removeActor(this);
		}			
	
		// create trail
		trailTimer -= delta;
		
		if (trailTimer < 0) {
			trailTimer = 0.07F;
			
			{
				GameScreen gameScreen = this.checker;
				MissileTrail decal = gameScreen.trailFactory.b();
				
				float polarAngle = r * 3.14F / 180.F; 
				float decalDx = e_2.a(polarAngle) * -25.F;
				float decalDy = e_2.d(polarAngle) * -25.F;
				
				decal.b(j + decalDx - decal.l / 2.F, k + decalDy - decal.m / 2.F);
				
				gameScreen.addToStage(decal);
			}
		}
		
		if (shadow2 != null) {
			// shadow2 goes to the stage once, the first time offscreen is true, and is then
			// dropped.
			if (offscreen) {
				this.checker.addToStage(shadow2);
				shadow2 = null;
			}
		}
		
		// wasFiring holds the previous update's offscreen flag, so the sound plays only when that
		// flag turns true.
		if (!wasFiring && offscreen)
			PlaneMissileScreen.sounds.playSound("rocket.mp3", 0.F, 1.F);
		
		wasFiring = offscreen;
	}
	
	public void explode() {
		// create explosion animation if on screen
		GameScreen gameScreen = this.checker;
		
		// The explosion and its sound appear only when isOnScreen passes, but the missile is
		// removed in both cases.
		if (gameScreen.isOnScreen(this, 0)) {
			float explodeX = j;
			float explodeY = k;
			
			Explosion explosion = gameScreen.explosionFactory.b();
			explosion.b(explodeX, explodeY);
			gameScreen.addToStage(explosion);
			
			PlaneMissileScreen.sounds.playSound("explosion.mp3", 0.F, 1.F);
		}
		
		// remove missile
		gameScreen.removeActor(this);
	}
}
