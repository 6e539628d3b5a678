package game.air;

import c.c.a.r.MathUtils;
import c.c.a.t.a.k.Image;
import c.c.a.t.a.l.Drawable;
import c.c.a.t.a.l.TextureRegionDrawable;
import c.c.a.u.Array;
import c.c.a.u.Pool;
import game.plane.PlaneMissileScreen;

/** Cloud image with a randomly chosen cloud texture and transparency. */
public class CloudField extends Image implements Pool.Poolable {
	/**
	 * Filled in the constructor before reset() runs, because reset() picks from this list.
	 */
	public Array<TextureRegionDrawable> clouds;
	
	public CloudField() {
		clouds = new Array();
		clouds.add(new TextureRegionDrawable(PlaneMissileScreen.findTexture("cloud1")));
		clouds.add(new TextureRegionDrawable(PlaneMissileScreen.findTexture("cloud2")));
		clouds.add(new TextureRegionDrawable(PlaneMissileScreen.findTexture("cloud3")));
		clouds.add(new TextureRegionDrawable(PlaneMissileScreen.findTexture("cloud4")));
	
		// Called here so a new cloud already has a cloud texture, not only after its first return
		// to a pool.
		reset();
	}
	
	@Override
	public void reset() {
		// pick a random cloud, none if the list is empty
		setDrawable(clouds.size == 0 ? null : (Drawable) clouds.items[MathUtils.random(0, clouds.size - 1)]);
		// Reset reruns the random pick, so a reused cloud can change texture and transparency.
		c(b(), c());
		c(1.F, 1.F, 1.F, MathUtils.c(0.2F, 1.F));
		
		h = true;
	}
}
