// Stand-in for libGDX Box2D BodyDef (engine not available here; see README).
package com.badlogic.gdx.physics.box2d;

import c.c.a.r.k_2;

public class BodyDef {
	public final k_2 position = new k_2();
}
