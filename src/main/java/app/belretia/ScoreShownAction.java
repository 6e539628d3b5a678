package app.belretia;

/** Reports the race's score to the activity once its last digit is shown. */
public class ScoreShownAction extends c.c.a.t.a.a_2 {

    public final BelreTiaScreen screen;

    public ScoreShownAction(BelreTiaScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean a(float delta) {
        screen.callback.onHighScore(screen.score);
        return true;
    }
}
