/*
 * Shows one centred loading image, sampled with linear filtering, while PlaneMissileScreen waits
 * for its assets; dispose releases that texture.
 */
package game.plane;

import animation.BaseScreen;

import b.v.v;
import c.c.a.q.n;
import c.c.a.q.r.p;
import c.c.a.t.a.k.d_2;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class LoadingScreen extends BaseScreen {
    public n texture;

    public LoadingScreen () { super(); }

    @Override
    public void dispose () {
	texture.dispose();
    }

    @Override
    public void build () {
	texture = new n(((c.c.a.o.a.g_2) v.g).b("loading-plane.png"), null, false);
	texture.setFilter(n.TextureFilter.Linear, n.TextureFilter.Linear);
	d_2 image = new d_2(new TextureRegionDrawable(new p(texture)));

	stage.d.b(image);
	centerBoth(image);
    }
}
