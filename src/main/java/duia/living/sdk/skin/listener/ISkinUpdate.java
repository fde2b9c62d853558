package duia.living.sdk.skin.listener;

/**
 * A screen that redraws itself when the living screens' skin changes.
 */
public interface ISkinUpdate {
    void onThemeUpdate();
}
