package animation;

import c.c.a.l_2;
import c.c.a.q.r.n;
import c.c.a.r.i_2;
import viewport.a_2;
import viewport.c_2;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

public abstract class BaseScreen implements l_2, InputProcessor {

    public interface  TapListener{
        void onTap(int iXpos, int iYpos);
    }

    public void setAlpha(float alpha) {

    }
    public Stage stage;
    public boolean disposed = false;
    public boolean passThrough = false;
    public c_2 viewport = new a_2(AnimatedLayer.staticWidth, AnimatedLayer.staticHeight);
    public i_2 tmpVector = new i_2();
    public Stage stage2;
    public Stage overlayStage;
    public n assetLoader;
    public  TapListener tapListener;

    public Frames stateMachine = new Frames(new Frames.FrameEventListener() {
    });

    public boolean active = true;
    public OrthographicCamera camera;

    abstract public void build();

    public float getHeight() {
        return stage.getHeight();
    }

    /**
     * tapListener must be set before this is called. The tap count is passed as the x argument and
     * 0 as the y argument.
     */
    public void notifyListener(int iTapCount) {
        tapListener.onTap(iTapCount,0);
    }

    public void centerHorizontally(Actor actor) {
        actor.setX((getWidth() - actor.width) / 2f);
    }

    public float getWidth() {
        return stage.getWidth();
    }

    public void addToStage(Actor actor) {
        stage.getRoot().addActor(actor);
    }

    public void addToHud(Actor actor) {
        stage2.getRoot().addActor(actor);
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
        stage2.keyUp(i);
        stage.keyUp(i);

        return true;
    }

    @Override
    public boolean keyTyped(char c) {
        return false;
    }

    /**
     * stage2 is hit-tested with the camera centred on the screen at zoom 1. The camera is then
     * restored before stage runs, so stage sees the real camera. When stage2 handles the event and
     * passThrough is false, stage never gets it. Whenever stage is reached, the method returns
     * false, whatever stage did.
     */
    @Override
    public boolean touchDown(int iX, int iY, int i2, int i3) {

        //We need to remove the camera control in HUD
        Vector3 stageCamPos = camera.position;
        float prevX = stageCamPos.x;
        float prevY = stageCamPos.y;
        float prevZoom = camera.zoom;
        stageCamPos.x = getWidth() / 2;
        stageCamPos.y = getHeight() / 2;
        camera.zoom = 1;
        camera.update();
        // Have layer respond to tap
        if (stage2.touchDown(iX, iY, i2, i3)) {
            // The restore has to run on this early path as well. Otherwise the camera would stay
            // centred and unzoomed.
            stageCamPos.x = prevX;
            stageCamPos.y = prevY;
            camera.zoom = prevZoom;
            camera.update();
            if (!passThrough)
                return true;
        }

        stageCamPos.x = prevX;
        stageCamPos.y = prevY;
        camera.zoom = prevZoom;
        camera.update();

        stage.touchDown(iX, iY, i2, i3);

        return false;
    }

    @Override
    public boolean touchUp(int i, int i2, int i3, int i4) {
        //We need to remove the camera control in HUD
        Vector3 stageCamPos = camera.position;
        float prevX = stageCamPos.x;
        float prevY = stageCamPos.y;
        float prevZoom = camera.zoom;
        stageCamPos.x = getWidth() / 2;
        stageCamPos.y = getHeight() / 2;
        camera.zoom = 1;
        camera.update();

        //we have layer respond to tap
        if (stage2.touchUp(i, i2, i3, i4)) {
            stageCamPos.x = prevX;
            stageCamPos.y = prevY;
            camera.zoom = prevZoom;
            camera.update();
            // Same rule as touchDown: passThrough lets stage also receive an event that stage2
            // handled.
            if (passThrough == false)
                return true;
        }
        stageCamPos.x = prevX;
        stageCamPos.y = prevY;
        camera.zoom = prevZoom;
        camera.update();



        stage.touchUp(i, i2, i3, i4);

        return false;
    }

    @Override
    public boolean touchDragged(int iX, int iY, int pointer) {

        //We need to remove the camera control in HUD
        Vector3 stageCamPos = camera.position;
        float prevX = stageCamPos.x;
        float prevY = stageCamPos.y;
        float prevZoom = camera.zoom;
        stageCamPos.x = getWidth() / 2;
        stageCamPos.y = getHeight() / 2;
        camera.zoom = 1;
        camera.update();

        // Have HUD respond to tap
        if (stage2.touchDragged(iX, iY, pointer)) {
            stageCamPos.x = prevX;
            stageCamPos.y = prevY;
            camera.zoom = prevZoom;
            camera.update();
            if (passThrough == false)
                return true;
        }
        stageCamPos.x = prevX;
        stageCamPos.y = prevY;
        camera.zoom = prevZoom;
        camera.update();

        stage.touchDragged(iX, iY, pointer);

        return false;
    }

    @Override
    public boolean mouseMoved(int i, int i2) {
        return false;
    }

    @Override
    public boolean scrolled(int i) {
        stage2.scrolled(i);
        stage.scrolled(i);

        return true;
    }

    public void updateCamera() {

    }

    public void refreshLayout(){

    }

    public void resetActor(Actor actor) {
        actor.n();
    }

    public void onMessage(String message) {

    }

    /**
     * Scales uniformly so the actor covers the whole screen, and one axis may overflow. For
     * example, a 400x400 actor on an 800x480 screen has ratio 1, which is not above 1.667. That
     * uses factor 2, giving 800x800. An actor with zero width or height makes the factor infinite.
     */
    public void fitActor(Actor actor, boolean xaxis, boolean yaxis) {
        // The actor is added to overlayStage, but it is measured against stage's size.
        overlayStage.getRoot().addActor(actor);

        float h = getHeight();
        float w = getWidth();
        float ah = actor.height;
        float aw = actor.width;


        float factor;
        float sh = h/ah;
        float sw = w/aw;



        if(aw/ah > w/h)
            factor = sh;
        else
            factor = sw;


        actor.setWidth(actor.width*factor);
        actor.setHeight(actor.height*factor);

        if (xaxis)
            centerHorizontally(actor);
        if (yaxis)
            actor.setY((getHeight() - actor.height) / 2);


    }

    /**
     * For example, a 200-wide actor on an 800-wide stage gets x = 300.
     */
    public void centerBoth(Actor container) {
        centerHorizontally(container);
        container.setY((getHeight() - container.height) / 2);

    }

    public void onResize(int i, int i1) {
    }
}
