package game.air;

import c.c.a.r.e_2;
import c.c.a.t.a.k.d_2;
import c.c.a.t.a.l.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import c.c.a.u.a_2;
import c.c.a.u.t;
import game.plane.PlaneMissileScreen;

/** Cloud image with a randomly chosen cloud texture and transparency. */
public class CloudField extends d_2 implements t.Poolable {
	/**
	 * Filled in the constructor before reset() runs, because reset() picks from this list.
	 */
	public a_2<TextureRegionDrawable> clouds;
	
	public CloudField() {
		clouds = new a_2();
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
		setDrawable(clouds.c_4 == 0 ? null : (Drawable) clouds.items[e_2.a(0, clouds.c_4 - 1)]);
		// Reset reruns the random pick, so a reused cloud can change texture and transparency.
		c(b(), c());
		c(1.F, 1.F, 1.F, e_2.c(0.2F, 1.F));
		
		h = true;
	}
}
