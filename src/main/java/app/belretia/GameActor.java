package app.belretia;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * An actor of a race map: draws its region (or its explosion once set, and its particle effect)
 * and follows its Box2D body, 32 pixels to a metre.
 */
public class GameActor extends c.c.a.t.a.b_2 {
    public boolean active = true;
    public Body body;
    public c.c.a.q.r.g_2 particleEffect;
    public c.c.a.q.r.p drawable;
    /** 0.9 while a button is held, else 1 */
    public float alpha = 1.0F;
    /** degrees per second while the actor has no body */
    public float angularSpeed;
    public c.c.a.q.r.a_2 explosion;
    /** seconds since the explosion began */
    public float time;

    public GameActor(String name) {
        f = name;
    }

    public GameActor(String name, float x, float y, c.c.a.q.r.p drawable) {
        this(name);
        this.drawable = drawable;
        b(x, y, drawable.f, drawable.g);
        n = l / 2.0F;
        o = m / 2.0F;
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        if (explosion != null) time += delta;
        if (body != null) {
            b(body.getPosition().b * 32.0F - n, body.getPosition().c_4 * 32.0F - o);
            d((float) Math.toDegrees(body.getAngle()));
        } else b(angularSpeed * delta);
    }

    @Override
    public void a(c.c.a.q.r.b_2 batch, float parentAlpha) {
        c.c.a.q.r.n spriteBatch = (c.c.a.q.r.n) batch;
        if (particleEffect != null) {
            particleEffect.a(j + n, k + o);
            particleEffect.a(batch, ((c.c.a.o.a.i_2) b.v.v.d).b());
        }
        c.c.a.q.r.p region = explosion != null ? explosion.a(time) : drawable;
        if (region == null) return;
        spriteBatch.a(s.a * alpha, s.b_4 * alpha, s.c_4 * alpha, s.d * parentAlpha);
        spriteBatch.a(region, j, k, n, o, l, m, p, q, r);
    }
}
