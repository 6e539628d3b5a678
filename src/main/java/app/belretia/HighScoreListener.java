package app.belretia;

/**
 * The race's callback to its activity: the best score stored at start, each new best, and the
 * score of a finished race once it is shown.
 */
public interface HighScoreListener {
    void onHighScore(int score);
}
