package animation;

import b.v.v;

import c.c.a.l_2;
import c.c.a.o.a.i_2;
import c.c.a.q.r.n;
import c.c.a.t.a.Stage;

import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public abstract class AnimatedLayer implements c.c.a.c_2 {
	
	public l_2 stage;
	public n batch;
	
	public static float staticWidth;
	public static float staticHeight;
	
	public AnimatedLayer(float width, float height) {
		staticWidth = width;
		staticHeight = height;
	}
	
	/** create */
	@Override
	public void b() {
		onCreate();
	}

	public void onCreate() {
	}

	/** render */
	@Override
	public void c() {
		act();
	}

	/** here we draw the current Screen. */
	public void act() {
		if(stage != null) {
			float delta = ((i_2)v.d).b();
			
			((BaseScreen)stage).setAlpha(delta);
			((BaseScreen)stage).stage.a(delta);
			((BaseScreen)stage).hudStage.a(delta);
	
			// Every event's time runs down each frame. Stepping back after a removal keeps the loop
			// from skipping the element that shifts into index i. An event with null text is
			// removed without a call.
			for(int i = 0; i < ((BaseScreen)stage).stateMachine.events.c_4; i++) {
				Frames.FrameEvent event = ((BaseScreen)stage).stateMachine.events.get(i);
				event.time -= delta;
				if(event.time <= 0) {
					if(event.text != null)
						((BaseScreen)stage).stateMachine.owner.onFrameEvent(event.text);
					((BaseScreen)stage).stateMachine.events.b(i);
					i--;
				}
			}
	
			if(((BaseScreen)stage).active) {
				// Cull area: the camera's world size times camera.m, enlarged by 10%, centered on
				// the camera position.
				float width = ((BaseScreen)stage).camera.j * ((BaseScreen)stage).camera.m * 1.1f;
				float height = ((BaseScreen)stage).camera.k * ((BaseScreen)stage).camera.m * 1.1f;
				((BaseScreen)stage).tmpVector.b = ((BaseScreen)stage).camera.a.b - width/2;
				((BaseScreen)stage).tmpVector.c_4 = ((BaseScreen)stage).camera.a.c_4 - height/2;
				((BaseScreen)stage).tmpVector.d = width;
				((BaseScreen)stage).tmpVector.e = height;
				((BaseScreen)stage).stage.d.y = ((BaseScreen)stage).tmpVector;
			}
	
			// Without the batch that setScreen hands out, nothing is drawn.
			if(((BaseScreen)stage).assetLoader == null)
				return;
	
			// clear the color buffer to transparent black
			((AndroidGL20)v.h).glClearColor(0, 0, 0, 0);
			((AndroidGL20)v.h).glClear(16384);
	
			float camX = ((BaseScreen)stage).camera.a.b;
			float camY = ((BaseScreen)stage).camera.a.c_4;
			// The overlay and HUD draw with the camera at the screen center and m set to 1. The
			// saved values are put back afterwards, so the main stage uses the game camera.
			float camZoom = ((BaseScreen)stage).camera.m;
			if(((BaseScreen)stage).overlayStage.l().c_4 > 0) {
				((BaseScreen)stage).camera.a.b = ((BaseScreen)stage).getWidth()/2f;
				((BaseScreen)stage).camera.a.c_4 = ((BaseScreen)stage).getHeight()/2f;
				((BaseScreen)stage).camera.m = 1;
	
				if(!((BaseScreen)stage).disposed) {
					// flush and set the batch flag for the overlay, then flush and reset it
					if(!((BaseScreen)stage).assetLoader.i) {
						((BaseScreen)stage).assetLoader.d();
						((BaseScreen)stage).assetLoader.i = true;
					}
					((BaseScreen)stage).overlayStage.k();
					if(((BaseScreen)stage).assetLoader.i) {
						((BaseScreen)stage).assetLoader.d();
						((BaseScreen)stage).assetLoader.i = false;
					}
				}
				else {
					((BaseScreen)stage).overlayStage.k();
				}
	
				((BaseScreen)stage).camera.a.b = camX;
				((BaseScreen)stage).camera.a.c_4 = camY;
				((BaseScreen)stage).camera.m = camZoom;
			}
	
			((BaseScreen)stage).stage.k();
	
			// The HUD draws after the main stage, so it ends up on top; the overlay drew first,
			// underneath.
			if(((BaseScreen)stage).hudStage.l().c_4 > 0) {
				((BaseScreen)stage).camera.a.b = ((BaseScreen)stage).getWidth()/2f;
				((BaseScreen)stage).camera.a.c_4 = ((BaseScreen)stage).getHeight()/2f;
				((BaseScreen)stage).camera.m = 1;
	
				((BaseScreen)stage).hudStage.k();
	
				((BaseScreen)stage).camera.a.b = camX;
				((BaseScreen)stage).camera.a.c_4 = camY;
				((BaseScreen)stage).camera.m = camZoom;
			}
	
			((BaseScreen)stage).camera.a();
		}
	}

	@Override
	public void a(int width, int height) {
		if(stage != null) {
			((BaseScreen)stage).onResize(width, height);
		}
	}
	
	@Override
	public void pause() {
		if(stage != null) {
			((BaseScreen)stage).refreshLayout();
		}
	}
	
	@Override
	public void resume() {
		if(stage != null) {
			((BaseScreen)stage).clearStages();
		}
	}
	
	@Override
	public void a() {
		if(stage != null)
			stage.a();
		
		if(batch != null) {
			batch.a();
			// Cleared so that a later setScreen builds a new batch.
			batch = null;
		}
	}
	
	/** Sets the current screen; the previous screen, if any, gets {@code a()} called on it.
	 * @param stage may be {@code null} */
	public void add (l_2 stage) {
		// One batch of size 2000 is shared by every screen and all three of its stages.
		if(batch == null)
			batch = new n(2000, null);
		
		if(stage instanceof BaseScreen) {
			BaseScreen screen = (BaseScreen)stage;
			// first use of this screen: give it the shared batch and build its stages
			if(screen.assetLoader == null) {
				screen.assetLoader = batch;
				screen.stage = new Stage(screen.viewport, batch);
				screen.hudStage = new Stage(screen.viewport, batch);
				screen.hudStage.d.g = Touchable.childrenOnly;
				screen.overlayStage = new Stage(screen.viewport, batch);
				screen.overlayStage.d.g = Touchable.disabled;
				screen.camera = screen.stage.m();
				screen.getWidth();
				screen.getHeight();
				screen.initStages();
			}
			v.f.a(screen);
		}
		
		// The outgoing screen gets a() even when it is the one being set again. A non-null stage
		// must be a BaseScreen, or the casts below throw.
		if (this.stage != null) this.stage.a();
		this.stage = stage;
		if (this.stage != null) {
			((BaseScreen)this.stage).updateCamera();
			((BaseScreen)this.stage).onResize(((i_2)v.d).b_4, ((i_2)v.d).c_4);
		}
	}
	
}
