// Stand-in for libGDX Matrix4, used as a type only (engine not available here; see README).
package com.badlogic.gdx.math;

public class Matrix4 {
}
