package game.birdhunt;

/**
 * What the Bird Hunt screen tells its activity: the best score (at start when one is stored, and
 * on each new best) and the end of the game-over display.
 */
public interface GameListener {

    void onPointsUpdated(int userPoints);

    void onGameOver();
}
