package app.belretia;

import app.quaritro.Entity;

/**
 * A map actor of Hot Race: the Box2D map actor, plus the turn of an actor without a body; its
 * animation (the explosion) runs from the moment it is set.
 */
public class GameActor extends Entity {
    /** degrees per second while the actor has no body */
    public float angularSpeed;

    public GameActor(String name) {
        super(name);
    }

    public GameActor(String name, float x, float y, c.c.a.q.r.p drawable) {
        super(name, x, y, drawable);
        n = l / 2.0F;
        o = m / 2.0F;
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        if (animation == null) stateTime = 0;
        if (body == null) b(angularSpeed * delta);
    }
}
