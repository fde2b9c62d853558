/*
 * Stand-in for xUtils 2's (lidroid) DbUtils (com.lidroid.xutils.DbUtils), written from this project's callers: an
 * SQLite database of entities, one table an entity class (named as the class), one column a field of a plain type
 * (numbers, boolean, String). Opening an older version hands it to the DbUpgradeListener.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class DbUtils {
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Unlike xUtils, which drops every table when the version changes and no listener is given,
     * this stub keeps the old tables and only records the new version.
     */
    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        DbUtils db = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
        int oldVersion = db.database.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(db, oldVersion, dbVersion);
            }
            db.database.setVersion(dbVersion);
        }
        return db;
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName(entityType)})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** The first row of the selected table as an entity; null when there is none (or no table). */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        if (!tableIsExist(type)) {
            return null;
        }
        try (Cursor cursor = database.rawQuery("SELECT * FROM \"" + tableName(type) + "\" LIMIT 1", null)) {
            return cursor.moveToFirst() ? (T) toEntity(type, cursor) : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        if (tableIsExist(entityType)) {
            execNonQuery("DELETE FROM \"" + tableName(entityType) + "\"");
        }
    }

    private static String tableName(Class<?> entityType) {
        return entityType.getSimpleName();
    }

    private static Object toEntity(Class<?> type, Cursor cursor) throws ReflectiveOperationException {
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object entity = constructor.newInstance();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int column = cursor.getColumnIndex(field.getName());
                if (column < 0 || cursor.isNull(column) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> f = field.getType();
                if (f == int.class || f == Integer.class) {
                    field.set(entity, cursor.getInt(column));
                } else if (f == long.class || f == Long.class) {
                    field.set(entity, cursor.getLong(column));
                } else if (f == boolean.class || f == Boolean.class) {
                    field.set(entity, cursor.getInt(column) != 0);
                } else if (f == double.class || f == Double.class) {
                    field.set(entity, cursor.getDouble(column));
                } else if (f == float.class || f == Float.class) {
                    field.set(entity, cursor.getFloat(column));
                } else if (f == String.class) {
                    field.set(entity, cursor.getString(column));
                }
            }
        }
        return entity;
    }
}
