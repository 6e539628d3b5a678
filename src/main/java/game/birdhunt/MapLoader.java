package game.birdhunt;

import android.util.Log;

import c.c.a.q.n;
import c.c.a.q.r.p;
import c.c.a.t.a.e_2;
import c.c.a.u.a_2;
import c.c.a.u.l_2;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds actors from a map (.hmp, JSON), which lists its objects under their names. Each entry
 * becomes a BirdActor named by its "name" (else by the list's name) at "x", "y" in pixels, y raised
 * by the offset, sized by its "image" or by "width" and "height", with the screen's input listener.
 * An entry with a "body" ("box" or "circle") gets a Box2D sensor body in BirdHuntScreen.world
 * (32 pixels per meter), turned by "angle" degrees, whose userData is the actor.
 */
public class MapLoader {

    public static BodyDef bodyDef;
    public static boolean debug;

    /**
     * Makes the definition every map body is created from; the screen calls it once its assets are loaded.
     */
    public static void init() {
        bodyDef = new BodyDef();
    }

    /**
     * With debug on, each actor built is logged with its bounds.
     */
    public static void setDebug(boolean debug) {
        MapLoader.debug = debug;
    }

    public static a_2<BirdActor> load(String name, l_2 map, e_2 parent, float offset) {
        a_2<BirdActor> actors = new a_2<>();
        JSONArray entries = map.json.optJSONArray(name);
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            float x = (float) entry.optDouble("x", 0), y = (float) entry.optDouble("y", 0) + offset;
            BirdActor actor;
            if (entry.has("image")) {
                actor = new BirdActor(entry.optString("name", name), x, y, new p(BirdHuntScreen.assets.a(entry.optString("image"), n.class)));
            } else {
                actor = new BirdActor(entry.optString("name", name));
                actor.b(x, y, (float) entry.optDouble("width", 0), (float) entry.optDouble("height", 0));
            }
            if (entry.has("body")) {
                Shape shape;
                if (entry.optString("body").equals("circle")) {
                    CircleShape circle = new CircleShape();
                    circle.setRadius(Math.min(actor.l, actor.m) / 64);
                    shape = circle;
                } else {
                    PolygonShape box = new PolygonShape();
                    box.setAsBox(actor.l / 64, actor.m / 64);
                    shape = box;
                }
                bodyDef.position.b = (x + actor.l / 2) / 32;
                bodyDef.position.c_4 = (y + actor.m / 2) / 32;
                Body body = BirdHuntScreen.world.createBody(bodyDef);
                body.setTransform(bodyDef.position, (float) Math.toRadians(entry.optDouble("angle", 0)));
                Fixture fixture = body.createFixture(shape, 1);
                fixture.jniSetSensor(fixture.b, true);
                body.userData = actor;
                actor.body = body;
            }
            if (debug) {
                Log.d("MapLoader", actor.f + " " + actor.j + "," + actor.k + " " + actor.l + "x" + actor.m);
            }
            actor.a(BirdHuntScreen.inputListener);
            parent.b(actor);
            actors.add(actor);
        }
        return actors;
    }
}
