package app.taldavik.game;

/**
 * Listener with three events: a tick with the remaining count, a selected value (the score at each
 * game over) and a share of the score.
 */
public interface Callback {

    public void onTick(long tickUntilFinished);

    public void onSelect(Integer value);

    public void onShare(Integer value);

}
