package app.taldavik.game;

/**
 * Listener with two events: a tick with the remaining count, and a selected value.
 */
public interface Callback {

    public void onTick(long tickUntilFinished);

    public void onSelect(Integer value);

}
