package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * The application context for modules that have none at hand: the one handed to init, else the
 * running process's own.
 */
public class AppContextProvider {
    private static final AppContextProvider INSTANCE = new AppContextProvider();
    private static Application application;

    public static AppContextProvider getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        application = app;
    }

    public static Context context() {
        return application != null ? application : AppContextHolder.context();
    }
}
