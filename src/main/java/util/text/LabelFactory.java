package util.text;

import c.c.a.q.a_2;
import c.c.a.t.a.k.f_2;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class LabelFactory {
    /** A label showing the text in the font and colour. */
    public static f_2 create(String text, BitmapFont font, a_2 color) {
        return new f_2(text, font, color);
    }
}
