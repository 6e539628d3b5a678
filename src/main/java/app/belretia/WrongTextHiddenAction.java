package app.belretia;

/** Hides the wrong-way text once it has faded out at the end of a race. */
public class WrongTextHiddenAction extends c.c.a.t.a.a_2 {

    public final BelreTiaScreen screen;

    public WrongTextHiddenAction(BelreTiaScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean a(float delta) {
        screen.wrongText.h = false;
        return true;
    }
}
