package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Things the class room holds while a room is open (players, timers) and lets go of together when
 * the client leaves: each is released once, in the order it was added.
 */
public class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();
    private final List<Runnable> releases = new ArrayList<>();

    private ResourceManager() {
    }

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Runnable release) {
        releases.add(release);
    }

    public synchronized void release() {
        for (Runnable r : releases) {
            r.run();
        }
        releases.clear();
    }
}
