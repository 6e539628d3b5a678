// Stand-in for libGDX Box2D Manifold, used as a type only (engine not available here; see README).
package com.badlogic.gdx.physics.box2d;

public class Manifold {
}
