/*
 * Ties the two tables to one greenDAO schema. It registers the course and watch-record DAOs,
 * creates or drops both tables together and opens sessions over the shared DAO configs.
 * DevOpenHelper runs the create on first open and a full drop-and-recreate whenever the stored
 * schema version differs from SCHEMA_VERSION.
 */
package com.evdanix.ai_class.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the AI class database (schema version 1): the lessons of the classes and the watch records.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes DevOpenHelper's onUpgrade run on the next open, which deletes every
     * stored row.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        CourseBeanDao.createTable(db, ifNotExists);
        VideoRecordingBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        CourseBeanDao.dropTable(db, ifExists);
        VideoRecordingBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each DAO must be registered here before newSession, because DaoSession looks up and
        // clones these configs by DAO class.
        registerDaoClass(CourseBeanDao.class);
        registerDaoClass(VideoRecordingBeanDao.class);
    }

    public DaoSession newSession() {
        // Uses a Session identity scope, so within one session the same row loads as the same
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables on first open; a newer schema drops and recreates them (the data is the server's). */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops with IF EXISTS so the upgrade still works if a table is already gone, then
            // rebuilds empty tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
