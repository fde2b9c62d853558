/*
 * Gives callers one DAO per table over a shared database. Each session clones the master's DAO
 * configs, so identity caches belong to this session alone. The DAOs are built on those clones and
 * registered by entity class, which lets the base session route generic calls to the right DAO.
 */
package com.evdanix.ai_class.dao;

import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.VideoRecordingBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session of the AI class database: one DAO per table, sharing the identity scope.
 */
public class DaoSession extends AbstractDaoSession {
    private final DaoConfig courseBeanDaoConfig;
    private final DaoConfig videoRecordingBeanDaoConfig;

    private final CourseBeanDao courseBeanDao;
    private final VideoRecordingBeanDao videoRecordingBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope apart from other sessions built from the
        // same master map.
        courseBeanDaoConfig = daoConfigMap.get(CourseBeanDao.class).clone();
        courseBeanDaoConfig.initIdentityScope(type);

        videoRecordingBeanDaoConfig = daoConfigMap.get(VideoRecordingBeanDao.class).clone();
        videoRecordingBeanDaoConfig.initIdentityScope(type);

        // The configs must have their scope set before the DAOs are built, since each DAO is
        // created with its config.
        courseBeanDao = new CourseBeanDao(courseBeanDaoConfig, this);
        videoRecordingBeanDao = new VideoRecordingBeanDao(videoRecordingBeanDaoConfig, this);

        registerDao(CourseBean.class, courseBeanDao);
        registerDao(VideoRecordingBean.class, videoRecordingBeanDao);
    }

    public void clear() {
        // Empties both identity caches, so later loads read fresh rows instead of cached objects.
        courseBeanDaoConfig.clearIdentityScope();
        videoRecordingBeanDaoConfig.clearIdentityScope();
    }

    public CourseBeanDao getCourseBeanDao() {
        return courseBeanDao;
    }

    public VideoRecordingBeanDao getVideoRecordingBeanDao() {
        return videoRecordingBeanDao;
    }
}
