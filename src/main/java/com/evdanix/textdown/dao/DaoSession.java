/*
 * Builds one DAO per download table from the master's shared configs and registers each DAO under
 * its entity class, so the generic session methods can find the right DAO for an object. Each
 * config is cloned before its identity scope is set, so every session keeps its own object cache
 * and the master's map stays unchanged. clear empties these caches without touching the database.
 */
package com.evdanix.textdown.dao;

import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session of the downloads database: one DAO per table, sharing the identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig textDownBeanDaoConfig;
    private final DaoConfig textDownTaskInfoDaoConfig;
    private final DaoConfig downTaskEntityDaoConfig;

    private final TextDownBeanDao textDownBeanDao;
    private final TextDownTaskInfoDao textDownTaskInfoDao;
    private final DownTaskEntityDao downTaskEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must contain all three DAO classes, as DaoMaster registers them; a missing entry
        // makes get return null and the clone call throw a NullPointerException.
        textDownBeanDaoConfig = daoConfigMap.get(TextDownBeanDao.class).clone();
        textDownBeanDaoConfig.initIdentityScope(type);

        textDownTaskInfoDaoConfig = daoConfigMap.get(TextDownTaskInfoDao.class).clone();
        textDownTaskInfoDaoConfig.initIdentityScope(type);

        downTaskEntityDaoConfig = daoConfigMap.get(DownTaskEntityDao.class).clone();
        downTaskEntityDaoConfig.initIdentityScope(type);

        textDownBeanDao = new TextDownBeanDao(textDownBeanDaoConfig, this);
        textDownTaskInfoDao = new TextDownTaskInfoDao(textDownTaskInfoDaoConfig, this);
        downTaskEntityDao = new DownTaskEntityDao(downTaskEntityDaoConfig, this);

        // The entity class is the key that session-level insert, load and delete calls use to find
        // their DAO.
        registerDao(TextDownBean.class, textDownBeanDao);
        registerDao(TextDownTaskInfo.class, textDownTaskInfoDao);
        registerDao(DownTaskEntity.class, downTaskEntityDao);
    }

    /**
     * Only forgets cached objects; later loads read the rows from the database again.
     */
    public void clear() {
        textDownBeanDaoConfig.clearIdentityScope();
        textDownTaskInfoDaoConfig.clearIdentityScope();
        downTaskEntityDaoConfig.clearIdentityScope();
    }

    public TextDownBeanDao getTextDownBeanDao() {
        return textDownBeanDao;
    }

    public TextDownTaskInfoDao getTextDownTaskInfoDao() {
        return textDownTaskInfoDao;
    }

    public DownTaskEntityDao getDownTaskEntityDao() {
        return downTaskEntityDao;
    }
}
