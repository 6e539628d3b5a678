/*
 * Draws a TileAnimation at this object's position. The constructor sizes the object to the
 * animation's tile size. Each draw first copies rotation, position and scale into the animation's
 * public fields and then renders it. When shadowRegion is set, the frame is drawn between j_2
 * calls that take both regions, followed by the batch's d() and j_2.a().
 */
package animation;

import b.v.v;

import c.c.a.q.r.n;
import c.c.a.r.i_2;
import c.c.a.r.k_2;
import c.c.a.t.a.b_2;
import c.c.a.t.a.l.j_2;

public class AnimatedActor extends b_2 {

	public i_2 frameRegion, shadowRegion;
	public boolean looping = false;
	
	/**
	 * drawFrame, d and e write into this animation's public fields, so an animation shared by
	 * several objects takes the settings of whichever one drew last.
	 */
	public TileAnimation owner = null;
	/**
	 * The offset is multiplied by p and q, the value last passed to e; e.g. velocityX 4 after e(2)
	 * moves the drawn x by 8.
	 */
	public float velocityX = 0;
	public float velocityY = 0;
	
	public k_2 tempVector = new k_2();
	
	public AnimatedActor(TileAnimation owner) {		
		super();
		this.owner = owner;
		
		c(owner.tileWidth, owner.tileHeight);
	}
	
	@Override
	public void a (c.c.a.q.r.b_2 batch, float alpha) {
		c.c.a.q.a_2 color = s;
		((n)batch).a(color.a, color.b_4, color.c_4, color.d * alpha);
		
		if(shadowRegion != null) {
			j_2.a(a.a.a, ((n)batch).f, shadowRegion, frameRegion);
			j_2.a(frameRegion);
			
			drawFrame(batch, alpha);
			
			((n)batch).d();
			j_2.a();
		}
		else {
			drawFrame(batch, alpha);
		}
	}
	
	public final void drawFrame(c.c.a.q.r.b_2 batch, float alpha) {
		if(owner == null)
			return;
		
		owner.rotation = r;
		
		// With a nonzero r the scaled offset goes through tempVector.a(r) before it is added;
		// otherwise it is added directly.
		if(r != 0 && (velocityX != 0 || velocityY != 0)) {
			tempVector.b = velocityX*p;
			tempVector.c_4 = velocityY*q;
			tempVector.a(r);
			
			owner.x = j + tempVector.b;
			owner.y = k + tempVector.c_4;
		}
		else {
			owner.x = j + velocityX*p;
			owner.y = k + velocityY*q;
		}
		
		float delta = ((c.c.a.o.a.i_2)v.d).b();
		// While looping is true a zero delta is passed, so the animation's elapsed time does not
		// advance on these draws.
		owner.render(batch, (looping)?0:delta, alpha * s.d);
	}
	
	@Override
	public void d(float degrees) {
		if(r != degrees) {
			r = degrees;
		}
		
		if(owner != null)
			owner.rotation = degrees;
	}
	
	@Override
	public void e(float scale) {
		p = scale;
		q = scale;
		
		if(owner != null) {
			owner.scaleX = scale;
			owner.scaleY = scale;
		}
	}
}
