/*
 * Carries an int lifetime; a() sets it to -999, then runs the inherited a().
 */
package prefs;

public class TimedActor extends c.c.a.t.a.c_2 {
	
	public int lifetime;
	
	public TimedActor(int lifetime) {
		this.lifetime = lifetime;
		this.d = false;
	}
	
	@Override
	public void a() {
		lifetime = -999;
		super.a();
	}
	
}
