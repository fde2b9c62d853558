package duia.living.sdk.skin.load;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import duia.living.sdk.skin.listener.ISkinUpdate;

/**
 * The living screens' skin: the screens showing attach themselves, and a skin change tells each of
 * them to redraw.
 */
public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();
    private final List<ISkinUpdate> observers = new CopyOnWriteArrayList<>();

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void attach(ISkinUpdate observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void detach(ISkinUpdate observer) {
        observers.remove(observer);
    }

    public void notifySkinUpdate() {
        for (ISkinUpdate observer : observers) {
            observer.onThemeUpdate();
        }
    }
}
