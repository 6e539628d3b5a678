package app.quaritro;

import android.app.Activity;
import android.content.Context;

import b.v.v;

import c.c.a.q.r.n;

import com.badlogic.gdx.utils.viewport.FillViewport;

/**
 * The UFO Attack game: a stage over the screen, acted and drawn each frame and disposed with the
 * activity. The handler hears the game's events.
 */
public class QuariTroScreen extends c.c.a.b_2 {

    public Handler handler;
    public Context context;
    public Activity activity;

    public n batch;
    public c.c.a.t.a.Stage stage;

    public QuariTroScreen(Handler handler, Context context, Activity activity) {
        this.handler = handler;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void b() {
        batch = new n();
        stage = new c.c.a.t.a.Stage(new FillViewport(1920, 1440), batch);
        v.f.a(stage);
    }

    @Override
    public void a(int width, int height) {
        stage.a.a(width, height, true);
    }

    @Override
    public void c() {
        stage.a(((c.c.a.o.a.i_2) v.d).b());
        stage.k();
    }

    @Override
    public void a() {
        stage.a();
        batch.a();
    }
}
