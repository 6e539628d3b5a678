/*
 * Holds timed text events and the listener they reach; AnimatedLayer counts each event's time down
 * per frame and passes due text to owner.
 */
package animation;

import c.c.a.u.a_2;

public class Frames {
	
	public FrameEventListener owner;
	public a_2<FrameEvent> events;
	
	public interface FrameEventListener {
		
		public void onFrameEvent(String event);
	}
	
	public class FrameEvent {
		public String text;
		public float time;
		
		public FrameEvent(String text, float time) {
			this.text = text;
			this.time = time;
		}
	}
	
	public Frames(FrameEventListener owner) {
		this.owner = owner;
		events = new a_2<FrameEvent>();
	}
	
}
