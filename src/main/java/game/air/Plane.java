/*
 * Turns a plane's r toward targetAngle at turnRate degrees per second and sets velocity from speed
 * after each turn step. The constructor builds the sprite, five debris pieces and a shield image.
 * Subclasses change speed and turnRate and then call setVelocityDegrees again. The shield image is
 * drawn after the body only while shielded is set.
 */
package game.air;

import animation.TileAnimation;
import c.c.a.q.r.b_2;
import c.c.a.t.a.k.d_2;
import c.c.a.u.a_2;
import game.plane.GameActor;
import game.plane.PlaneMissileScreen;

/** Basic plane that turns towards a target angle. */ 
public class Plane extends GameActor {
	public float speed = 200.F;
	public float turnRate = 180.F;
	public float targetAngle;
	
	public a_2<PlaneDebris> debris;
	
	public float angleError;
	
	public boolean shielded;
	public d_2 shieldSprite;
	
	public Plane(GameScreen screen) {
		super(screen);
		
		size = 20.F;
		
		createSprite();
		
		debris = new a_2();
		// Indices 1 to 5 give PlaneDebris the image names plane_d1 to plane_d5.
		for (int i = 1; i <= 5; i++) {
			PlaneDebris piece = new PlaneDebris(this.checker, i);
			debris.add(piece);
		}
		
		d(-90.F);
		setVelocityDegrees(speed, r);
		
		// targetAngle is moved into the 0 to 360 range that the turn logic expects, so an r of -90
		// becomes 270.
		targetAngle = r;
		if (targetAngle < 0)
			targetAngle += 360;
		
		shieldSprite = PlaneMissileScreen.buildImage("plane_shield");
	}
	
	public void createSprite() {
		TileAnimation tileAnimation = new TileAnimation(PlaneMissileScreen.findTexture("plane"), 50, 50);
		tileAnimation.elapsed = 0.F;
		tileAnimation.frameOrder = new int[] {0, 1, 2, 3, 2, 1};
		tileAnimation.looping = true;
		
		shadow = tileAnimation;
	}

	@Override
	public void draw(b_2 batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		if (shielded) {
			c.c.a.q.a_2 color = s;
			
			shieldSprite.g(j - shieldSprite.l / 2.F + offsetX);
			shieldSprite.h(k - shieldSprite.m / 2.F + offsetY);
			shieldSprite.p = p;
			shieldSprite.q = q;
			shieldSprite.n = shieldSprite.l / 2.F;
			shieldSprite.o = shieldSprite.m / 2.F;
			shieldSprite.d(r);
			
			shieldSprite.a(batch, parentAlpha * color.d);
		}
	}

	@Override
	public void updateOffscreen(float delta) {
		// turn towards the target angle
		
		float r0 = r;
		
		if (r0 < 0)
			r0 += 360.F;
		
		float aim = targetAngle - r0;
		
		// wrap into -180..180
		if (aim > 180.F)
			aim -= 360.F;
		
		if (aim < -180.F) 
			aim += 360.F;
		
		// Errors under 4 degrees either way count as on target, so no turn or velocity update
		// happens.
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
				// An error of 10 with turnRate 180 and delta 0.1 turns 18, which leaves -8, so the
				// angle is set to targetAngle.
				d(targetAngle);
			}
			
			setVelocityDegrees(speed, r);
		}
	}
}
