package unnamed;

import com.evdanix.qbank.utils.AppContext;
import com.evdanix.textdown.dao.DaoMaster;
import com.evdanix.textdown.dao.DaoSession;

/**
 * The one downloads database of the app ("textdown.db"): downloaded texts with their reading records and the
 * download tasks. Opened on first use with the application context.
 */
public class DaoManager {
    private static final String DB_NAME = "textdown.db";
    private static volatile DaoManager instance;

    private DaoSession daoSession;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(AppContext.context(), DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
