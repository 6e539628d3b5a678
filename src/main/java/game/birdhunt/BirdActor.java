package game.birdhunt;

import app.quaritro.Entity;

import c.c.a.q.r.p;

/**
 * A map actor of Bird Hunt: the Box2D map actor, plus the speed a cloud drifts at.
 */
public class BirdActor extends Entity {

    public float speed;

    public BirdActor(String name) {
        super(name);
    }

    public BirdActor(String name, float x, float y, p sprite) {
        super(name, x, y, sprite);
    }
}
