/*
 * A single shared instance over the courseware task table. Each call asks DaoManager for the DAO
 * afresh. Every query splits tasks on stateInte against 5: below 5 is still downloading, 5 or more
 * is downloaded. Queries then narrow by class, course, download type or file path.
 */
package unnamed;

import com.evdanix.textdown.dao.TextDownTaskInfoDao;
import com.evdanix.textdown.dao.TextDownTaskInfoDao.Properties;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import java.util.List;

/**
 * The courseware download tasks (table TEXT_DOWN_TASK_INFO of the downloads database). stateInte: 0 waiting,
 * 1 downloading, 2 paused, 3 stopped, 4 failed; 5 and above count as downloaded.
 */
public class DownloadDatabase {
    /**
     * Downloading queries use lt and downloaded queries use ge, so every task falls in exactly one
     * of the two sets.
     */
    private static final int DOWNED = 5;
    private static volatile DownloadDatabase instance;

    /**
     * Double-checked locking: the volatile field lets other threads see the instance only once it
     * is fully built.
     */
    public static DownloadDatabase getInstance() {
        if (instance == null) {
            synchronized (DownloadDatabase.class) {
                if (instance == null) {
                    instance = new DownloadDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Fetched on every call, so DaoManager must be ready before any method here is used.
     */
    private TextDownTaskInfoDao dao() {
        return DaoManager.getInstance().getDaoSession().getTextDownTaskInfoDao();
    }

    public void save(TextDownTaskInfo info) {
        dao().insertOrReplace(info);
    }

    /**
     * A task without an id has no key for update, so it goes through insertOrReplace instead.
     */
    public void update(TextDownTaskInfo info) {
        if (info.getId() == null) {
            dao().insertOrReplace(info);
        } else {
            dao().update(info);
        }
    }

    /**
     * Without an id, every row with the same file path is deleted, whatever its state.
     */
    public void deleteDowninfo(TextDownTaskInfo info) {
        if (info.getId() != null) {
            dao().deleteByKey(info.getId());
        } else {
            dao().queryBuilder().where(Properties.Filepath.eq(info.getFilepath())).buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    public List<TextDownTaskInfo> queryDownAll() {
        return dao().loadAll();
    }

    public List<TextDownTaskInfo> queryDowningAll() {
        return dao().queryBuilder().where(Properties.StateInte.lt(DOWNED)).list();
    }

    public List<TextDownTaskInfo> queryDownedAll() {
        return dao().queryBuilder().where(Properties.StateInte.ge(DOWNED)).list();
    }

    /**
     * Filters on state below 5 and download type only.
     */
    public List<TextDownTaskInfo> queryDowningbyClassIdAndDowntype(int downType) {
        return dao().queryBuilder().where(Properties.StateInte.lt(DOWNED), Properties.DownType.eq(downType)).list();
    }

    public List<TextDownTaskInfo> queryDownEdbyClassIdAndDowntype(int classId, int downType) {
        return dao().queryBuilder().where(Properties.StateInte.ge(DOWNED), Properties.ClassId.eq(classId),
                Properties.DownType.eq(downType)).list();
    }

    public List<TextDownTaskInfo> queryDowningbyCourseIdandClassId(int classId, long courseId, int downType) {
        return dao().queryBuilder().where(Properties.StateInte.lt(DOWNED), Properties.ClassId.eq(classId),
                Properties.CourseId.eq(courseId), Properties.DownType.eq(downType)).list();
    }

    public List<TextDownTaskInfo> queryDowningbyCourseId(Long courseId, int downType) {
        return dao().queryBuilder().where(Properties.StateInte.lt(DOWNED), Properties.CourseId.eq(courseId),
                Properties.DownType.eq(downType)).list();
    }

    public TextDownTaskInfo queryDowningByFilepath(String filepath) {
        List<TextDownTaskInfo> list = dao().queryBuilder().where(Properties.StateInte.lt(DOWNED),
                Properties.Filepath.eq(filepath)).list();
        // Several rows may match one path; the first is returned, or null when none do.
        return list.isEmpty() ? null : list.get(0);
    }

    public List<TextDownTaskInfo> checkIshavaDowningInfoTypeDowning(int downType) {
        // Only state exactly 1; the waiting query below matches state exactly 0.
        return dao().queryBuilder().where(Properties.StateInte.eq(1), Properties.DownType.eq(downType)).list();
    }

    public List<TextDownTaskInfo> checkIshavaDowningInfoTypeWaiting(int downType) {
        return dao().queryBuilder().where(Properties.StateInte.eq(0), Properties.DownType.eq(downType)).list();
    }
}
