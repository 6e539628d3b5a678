package game.plane;

import animation.TileAnimation;

import b.v.v;
import c.c.a.q.r.b_2;
import c.c.a.r.e_2;
import c.c.a.r.k_2;
import c.c.a.t.a.k.d_2;

import game.air.GameScreen;

/**
 * An actor of the plane game. Its position is its centre; GameScreen moves it by velocity and
 * calls i(delta) each frame. It draws its attached image, or its shadow animation, at the centre
 * shifted by offsetX and offsetY.
 */
public class GameActor extends c.c.a.t.a.b_2 {
    public GameScreen checker;
    /** radius for collisions */
    public float size;
    public d_2 attached;
    public TileAnimation shadow;
    public k_2 velocity = new k_2();
    public float offsetX, offsetY;
    /** whether the actor is outside the view, as of its last update */
    public boolean offscreen;

    public GameActor(GameScreen checker) {
        this.checker = checker;
    }

    /** Per-frame update. */
    public void i(float delta) {
        offscreen = !checker.isOnScreen(this, 0);
        updateOffscreen(delta);
    }

    public void updateOffscreen(float delta) {
    }

    /** Velocity of the given speed towards the given degrees. */
    public void setVelocityDegrees(float speed, float degrees) {
        float rad = degrees * 3.14F / 180.F;
        velocity.b = speed * e_2.a(rad);
        velocity.c_4 = speed * e_2.d(rad);
    }

    /** Adds force towards the given radians to the velocity. */
    public void applyImpulse(float force, float rad) {
        velocity.b += force * e_2.a(rad);
        velocity.c_4 += force * e_2.d(rad);
    }

    public float getRadius() {
        return size;
    }

    @Override
    public void a(b_2 batch, float parentAlpha) {
        draw(batch, parentAlpha);
    }

    public void draw(b_2 batch, float parentAlpha) {
        if (attached != null) {
            attached.g(j - attached.l / 2.F + offsetX);
            attached.h(k - attached.m / 2.F + offsetY);
            attached.p = p;
            attached.q = q;
            attached.n = attached.l / 2.F;
            attached.o = attached.m / 2.F;
            attached.d(r);
            attached.a(batch, parentAlpha * s.d);
        }
        if (shadow != null) {
            shadow.x = j + offsetX;
            shadow.y = k + offsetY;
            shadow.rotation = r;
            shadow.scaleX = p;
            shadow.scaleY = q;
            shadow.render(batch, ((c.c.a.o.a.i_2) v.d).b(), parentAlpha * s.d);
        }
    }
}
