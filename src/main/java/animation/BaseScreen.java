package animation;

import c.c.a.l_2;
import c.c.a.q.r.n;
import c.c.a.r.i_2;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import c.c.a.q.j_2;
import c.c.a.t.a.b_2;
import c.c.a.t.a.Stage;

public abstract class BaseScreen implements l_2, InputProcessor {

    public interface  TapListener{
        void onTap(int iXpos, int iYpos);
    }

    public void setAlpha(float alpha) {

    }
    public Stage stage;
    public boolean disposed = false;
    public boolean passThrough = false;
    public Viewport viewport = new ExtendViewport(AnimatedLayer.staticWidth, AnimatedLayer.staticHeight);
    public i_2 tmpVector = new i_2();
    public Stage hudStage;
    public Stage overlayStage;
    public n assetLoader;
    public  TapListener listener;

    public Frames stateMachine = new Frames(new Frames.FrameEventListener() {
        @Override
        public void onFrameEvent(String event) {
            onMessage(event);
        }
    });

    public boolean active = true;
    public j_2 camera;

    abstract public void build();

    /** Called once the screen's stages exist. */
    public void initStages() {
        build();
    }

    public float getHeight() {
        return stage.getHeight();
    }

    /**
     * listener must be set before this is called. The tap count is passed as the x argument and
     * 0 as the y argument.
     */
    public void notifyListener(int iTapCount) {
        listener.onTap(iTapCount,0);
    }

    public void centerHorizontally(b_2 actor) {
        actor.g((getWidth() - actor.l) / 2f);
    }

    public float getWidth() {
        return stage.getWidth();
    }

    public void addToStage(b_2 actor) {
        stage.d.b(actor);
    }

    public void addToHud(b_2 actor) {
        hudStage.d.b(actor);
    }

    public void create() {

    }

    @Override
    public void a() {
    }

    @Override
    public boolean keyDown(int i) {
        return false;
    }

    /**
     * The key goes to both stages, and the event is always reported as handled.
     */
    @Override
    public boolean keyUp(int i) {
        hudStage.keyUp(i);
        stage.keyUp(i);

        return true;
    }

    @Override
    public boolean keyTyped(char c) {
        return false;
    }

    /**
     * hudStage is hit-tested with the camera centred on the screen at zoom 1. The camera is then
     * restored before stage runs, so stage sees the real camera. When hudStage handles the event and
     * passThrough is false, stage never gets it. Whenever stage is reached, the method returns
     * false, whatever stage did.
     */
    @Override
    public boolean touchDown(int iX, int iY, int i2, int i3) {

        //We need to remove the camera control in HUD
        c.c.a.r.l_2 stageCamPos = camera.a;
        float prevX = stageCamPos.b;
        float prevY = stageCamPos.c_4;
        float prevZoom = camera.m;
        stageCamPos.b = getWidth() / 2;
        stageCamPos.c_4 = getHeight() / 2;
        camera.m = 1;
        camera.a();
        // Have layer respond to tap
        if (hudStage.touchDown(iX, iY, i2, i3)) {
            // The restore has to run on this early path as well. Otherwise the camera would stay
            // centred and unzoomed.
            stageCamPos.b = prevX;
            stageCamPos.c_4 = prevY;
            camera.m = prevZoom;
            camera.a();
            if (!passThrough)
                return true;
        }

        stageCamPos.b = prevX;
        stageCamPos.c_4 = prevY;
        camera.m = prevZoom;
        camera.a();

        stage.touchDown(iX, iY, i2, i3);

        return false;
    }

    @Override
    public boolean touchUp(int i, int i2, int i3, int i4) {
        //We need to remove the camera control in HUD
        c.c.a.r.l_2 stageCamPos = camera.a;
        float prevX = stageCamPos.b;
        float prevY = stageCamPos.c_4;
        float prevZoom = camera.m;
        stageCamPos.b = getWidth() / 2;
        stageCamPos.c_4 = getHeight() / 2;
        camera.m = 1;
        camera.a();

        //we have layer respond to tap
        if (hudStage.touchUp(i, i2, i3, i4)) {
            stageCamPos.b = prevX;
            stageCamPos.c_4 = prevY;
            camera.m = prevZoom;
            camera.a();
            // Same rule as touchDown: passThrough lets stage also receive an event that hudStage
            // handled.
            if (passThrough == false)
                return true;
        }
        stageCamPos.b = prevX;
        stageCamPos.c_4 = prevY;
        camera.m = prevZoom;
        camera.a();



        stage.touchUp(i, i2, i3, i4);

        return false;
    }

    @Override
    public boolean touchDragged(int iX, int iY, int pointer) {

        //We need to remove the camera control in HUD
        c.c.a.r.l_2 stageCamPos = camera.a;
        float prevX = stageCamPos.b;
        float prevY = stageCamPos.c_4;
        float prevZoom = camera.m;
        stageCamPos.b = getWidth() / 2;
        stageCamPos.c_4 = getHeight() / 2;
        camera.m = 1;
        camera.a();

        // Have HUD respond to tap
        if (hudStage.touchDragged(iX, iY, pointer)) {
            stageCamPos.b = prevX;
            stageCamPos.c_4 = prevY;
            camera.m = prevZoom;
            camera.a();
            if (passThrough == false)
                return true;
        }
        stageCamPos.b = prevX;
        stageCamPos.c_4 = prevY;
        camera.m = prevZoom;
        camera.a();

        stage.touchDragged(iX, iY, pointer);

        return false;
    }

    @Override
    public boolean mouseMoved(int i, int i2) {
        return false;
    }

    @Override
    public boolean scrolled(int i) {
        hudStage.scrolled(i);
        stage.scrolled(i);

        return true;
    }

    public void updateCamera() {

    }

    public void refreshLayout(){

    }

    public void clearStages() {
    }

    public void resetActor(b_2 actor) {
        actor.n();
    }

    public void onMessage(String message) {

    }

    /**
     * Scales uniformly so the actor covers the whole screen, and one axis may overflow. For
     * example, a 400x400 actor on an 800x480 screen has ratio 1, which is not above 1.667. That
     * uses factor 2, giving 800x800. An actor with zero width or height makes the factor infinite.
     */
    public void fitActor(b_2 actor, boolean xaxis, boolean yaxis) {
        // The actor is added to overlayStage, but it is measured against stage's size.
        overlayStage.d.b(actor);

        float h = getHeight();
        float w = getWidth();
        float ah = actor.m;
        float aw = actor.l;


        float factor;
        float sh = h/ah;
        float sw = w/aw;



        if(aw/ah > w/h)
            factor = sh;
        else
            factor = sw;


        actor.c(actor.l*factor, actor.m*factor);

        if (xaxis)
            centerHorizontally(actor);
        if (yaxis)
            actor.h((getHeight() - actor.m) / 2);


    }

    /**
     * For example, a 200-wide actor on an 800-wide stage gets x = 300.
     */
    public void centerBoth(b_2 container) {
        centerHorizontally(container);
        container.h((getHeight() - container.m) / 2);

    }

    public void onResize(int i, int i1) {
    }
}
