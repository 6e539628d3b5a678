package app.belretia;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds actors, groups and bodies from a map's .hmp JSON: "objects" holds each object's name, image,
 * x, y (pixels, bottom left), rotation (degrees) and, for a body, "body" ("box" or "circle") and
 * "sensor"; a group object has "visible" and its "children".
 */
public class SceneLoader {
    public static boolean debug;

    public static void setDebug(boolean debug) {
        SceneLoader.debug = debug;
    }

    /** Adds an actor for each object of the name to the group, each with the screen's input listener. */
    public static c.c.a.u.a_2<GameActor> loadActors(String name, c.c.a.u.l_2 map, c.c.a.t.a.e_2 group) {
        c.c.a.u.a_2<GameActor> actors = new c.c.a.u.a_2<>();
        JSONArray objects = map.json.optJSONArray("objects");
        for (int i = 0; i < objects.length(); i++)
            if (objects.optJSONObject(i).optString("name").equals(name))
                actors.add(loadActor(objects.optJSONObject(i), group));
        return actors;
    }

    /** Adds the group of the name, with its children, to the given group. */
    public static c.c.a.t.a.e_2 loadGroup(String name, c.c.a.u.l_2 map, c.c.a.t.a.e_2 group) {
        c.c.a.t.a.e_2 loaded = new c.c.a.t.a.e_2();
        loaded.f = name;
        JSONArray objects = map.json.optJSONArray("objects");
        for (int i = 0; i < objects.length(); i++) {
            JSONObject object = objects.optJSONObject(i);
            if (!object.optString("name").equals(name)) continue;
            loaded.h = object.optBoolean("visible", true);
            JSONArray children = object.optJSONArray("children");
            for (int j = 0; j < children.length(); j++)
                loadActor(children.optJSONObject(j), loaded);
        }
        group.b(loaded);
        return loaded;
    }

    static GameActor loadActor(JSONObject object, c.c.a.t.a.e_2 group) {
        GameActor actor = new GameActor(object.optString("name"), (float) object.optDouble("x", 0), (float) object.optDouble("y", 0),
                new c.c.a.q.r.p(new c.c.a.q.n(object.optString("image"))));
        actor.d((float) object.optDouble("rotation", 0));
        actor.a(BelreTiaScreen.inputListener);
        group.b(actor);
        if (object.has("body")) {
            BodyDef def = new BodyDef();
            def.position.b = (actor.j + actor.n) / 32.0F;
            def.position.c_4 = (actor.k + actor.o) / 32.0F;
            actor.body = BelreTiaScreen.world.createBody(def);
            actor.body.setTransform(def.position, (float) Math.toRadians(actor.r));
            Shape shape;
            if (object.optString("body").equals("circle")) {
                shape = new CircleShape();
                ((CircleShape) shape).setRadius(actor.l / 64.0F);
            } else {
                shape = new PolygonShape();
                ((PolygonShape) shape).setAsBox(actor.l / 64.0F, actor.m / 64.0F);
            }
            Fixture fixture = actor.body.createFixture(shape, 1.0F);
            fixture.jniSetSensor(fixture.b, object.optBoolean("sensor"));
            actor.body.userData = actor;
        }
        return actor;
    }
}
