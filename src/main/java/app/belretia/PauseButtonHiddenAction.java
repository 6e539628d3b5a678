package app.belretia;

/** Hides the pause button once it has faded out at the end of a race. */
public class PauseButtonHiddenAction extends c.c.a.t.a.a_2 {

    public final BelreTiaScreen screen;

    public PauseButtonHiddenAction(BelreTiaScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean a(float delta) {
        screen.pauseButton.h = false;
        return true;
    }
}
