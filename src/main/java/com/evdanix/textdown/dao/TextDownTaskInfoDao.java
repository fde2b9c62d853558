/*
 * Maps TextDownTaskInfo objects to rows of one SQLite table through greenDAO's AbstractDao, keyed
 * by a Long row id. The Properties ordinals, the CREATE TABLE column list, the parameter positions
 * in both bindValues methods and the cursor indexes in both readEntity methods all follow the same
 * 23-column order, so a column added, removed or moved must change in all of them together. Writes
 * go entity to bindValues to statement. Reads go cursor to readEntity or readKey at a caller-given
 * offset. After an insert, updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.evdanix.textdown.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEXT_DOWN_TASK_INFO".
*/
public class TextDownTaskInfoDao extends AbstractDao<TextDownTaskInfo, Long> {

    /**
     * Same name as the quoted literal inside createTable and dropTable; a rename must change those
     * strings as well.
     */
    public static final String TABLENAME = "TEXT_DOWN_TASK_INFO";

    /**
     * Properties of entity TextDownTaskInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's ordinal, the fourth marks the primary key,
         * and the last is the SQL column name. Only Id is a key, and its boxed Long type lets a
         * null id mean the row has not been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Properties with primitive types (long, int) match NOT NULL columns in createTable, while
         * String and boxed Long properties match nullable columns.
         */
        public final static Property CourseId = new Property(1, long.class, "courseId", false, "COURSE_ID");
        public final static Property Classtype = new Property(2, int.class, "classtype", false, "CLASSTYPE");
        public final static Property ClassId = new Property(3, int.class, "classId", false, "CLASS_ID");
        public final static Property Classname = new Property(4, String.class, "classname", false, "CLASSNAME");
        public final static Property ClassImg = new Property(5, String.class, "classImg", false, "CLASS_IMG");
        public final static Property DownUrl = new Property(6, String.class, "downUrl", false, "DOWN_URL");
        public final static Property DownType = new Property(7, int.class, "downType", false, "DOWN_TYPE");
        public final static Property ChapterName = new Property(8, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property ChapterOrder = new Property(9, int.class, "chapterOrder", false, "CHAPTER_ORDER");
        public final static Property CourseName = new Property(10, String.class, "courseName", false, "COURSE_NAME");
        public final static Property CourseOrder = new Property(11, String.class, "courseOrder", false, "COURSE_ORDER");
        public final static Property Filepath = new Property(12, String.class, "filepath", false, "FILEPATH");
        public final static Property CurrentReadPageNum = new Property(13, int.class, "currentReadPageNum", false, "CURRENT_READ_PAGE_NUM");
        public final static Property Title = new Property(14, String.class, "title", false, "TITLE");
        public final static Property ChiefEditor = new Property(15, String.class, "chiefEditor", false, "CHIEF_EDITOR");
        public final static Property CoverUrl = new Property(16, String.class, "coverUrl", false, "COVER_URL");
        public final static Property CountLength = new Property(17, long.class, "countLength", false, "COUNT_LENGTH");
        public final static Property ReadLength = new Property(18, long.class, "readLength", false, "READ_LENGTH");
        public final static Property StateInte = new Property(19, int.class, "stateInte", false, "STATE_INTE");
        /**
         * Boxed Long, unlike the primitive CourseId, so SKU_ID can hold NULL; bindValues and
         * readEntity both handle that case.
         */
        public final static Property SkuId = new Property(20, Long.class, "skuId", false, "SKU_ID");
        public final static Property SkuName = new Property(21, String.class, "skuName", false, "SKU_NAME");
        public final static Property CustomJson = new Property(22, String.class, "customJson", false, "CUSTOM_JSON");
    }


    /**
     * Builds the DAO from a config alone, with no session passed to the base class.
     */
    public TextDownTaskInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning session to the base class together with the table config.
     */
    public TextDownTaskInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the IF NOT EXISTS clause lets this run against a database that
        // already has the table without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL id gets a
        // new, never-reused row id from SQLite. Each trailing comment names the property ordinal
        // the column holds.
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT_DOWN_TASK_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 1: courseId
                "\"CLASSTYPE\" INTEGER NOT NULL ," + // 2: classtype
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 3: classId
                "\"CLASSNAME\" TEXT," + // 4: classname
                "\"CLASS_IMG\" TEXT," + // 5: classImg
                "\"DOWN_URL\" TEXT," + // 6: downUrl
                "\"DOWN_TYPE\" INTEGER NOT NULL ," + // 7: downType
                "\"CHAPTER_NAME\" TEXT," + // 8: chapterName
                "\"CHAPTER_ORDER\" INTEGER NOT NULL ," + // 9: chapterOrder
                "\"COURSE_NAME\" TEXT," + // 10: courseName
                "\"COURSE_ORDER\" TEXT," + // 11: courseOrder
                "\"FILEPATH\" TEXT," + // 12: filepath
                "\"CURRENT_READ_PAGE_NUM\" INTEGER NOT NULL ," + // 13: currentReadPageNum
                "\"TITLE\" TEXT," + // 14: title
                "\"CHIEF_EDITOR\" TEXT," + // 15: chiefEditor
                "\"COVER_URL\" TEXT," + // 16: coverUrl
                "\"COUNT_LENGTH\" INTEGER NOT NULL ," + // 17: countLength
                "\"READ_LENGTH\" INTEGER NOT NULL ," + // 18: readLength
                "\"STATE_INTE\" INTEGER NOT NULL ," + // 19: stateInte
                "\"SKU_ID\" INTEGER," + // 20: skuId
                "\"SKU_NAME\" TEXT," + // 21: skuName
                "\"CUSTOM_JSON\" TEXT);"); // 22: customJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT_DOWN_TASK_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextDownTaskInfo entity) {
        // Clearing is needed because null fields below are skipped rather than bound. Cleared
        // parameters read as NULL in SQLite, so a reused statement cannot carry a value left over
        // from the previous entity into a nullable column.
        stmt.clearBindings();
 
        // Each parameter index is the Property ordinal plus one, because statement parameters are
        // 1-based. For example, CourseId has ordinal 1 and is bound at 2, and CustomJson has
        // ordinal 22 and is bound at 23.
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite picks the row id, which
        // updateKeyAfterInsert then stores in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound unconditionally, with int values widened to long, to satisfy
        // their NOT NULL columns.
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getClasstype());
        stmt.bindLong(4, entity.getClassId());
 
        String classname = entity.getClassname();
        if (classname != null) {
            stmt.bindString(5, classname);
        }
 
        String classImg = entity.getClassImg();
        if (classImg != null) {
            stmt.bindString(6, classImg);
        }
 
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(7, downUrl);
        }
        stmt.bindLong(8, entity.getDownType());
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(9, chapterName);
        }
        stmt.bindLong(10, entity.getChapterOrder());
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(11, courseName);
        }
 
        String courseOrder = entity.getCourseOrder();
        if (courseOrder != null) {
            stmt.bindString(12, courseOrder);
        }
 
        String filepath = entity.getFilepath();
        if (filepath != null) {
            stmt.bindString(13, filepath);
        }
        stmt.bindLong(14, entity.getCurrentReadPageNum());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(15, title);
        }
 
        String chiefEditor = entity.getChiefEditor();
        if (chiefEditor != null) {
            stmt.bindString(16, chiefEditor);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(17, coverUrl);
        }
        stmt.bindLong(18, entity.getCountLength());
        stmt.bindLong(19, entity.getReadLength());
        stmt.bindLong(20, entity.getStateInte());
 
        // skuId is the only boxed number besides id. When it is null, parameter 21 stays NULL
        // after clearBindings.
        Long skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindLong(21, skuId);
        }
 
        String skuName = entity.getSkuName();
        if (skuName != null) {
            stmt.bindString(22, skuName);
        }
 
        // customJson is the last column; binding stops at 23, the highest parameter index in the
        // statement.
        String customJson = entity.getCustomJson();
        if (customJson != null) {
            stmt.bindString(23, customJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TextDownTaskInfo entity) {
        // Same binding as the DatabaseStatement overload but for Android's SQLiteStatement. The
        // two bodies must list the same indexes in the same order, or the two statement paths will
        // write different rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getClasstype());
        stmt.bindLong(4, entity.getClassId());
 
        String classname = entity.getClassname();
        if (classname != null) {
            stmt.bindString(5, classname);
        }
 
        String classImg = entity.getClassImg();
        if (classImg != null) {
            stmt.bindString(6, classImg);
        }
 
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(7, downUrl);
        }
        stmt.bindLong(8, entity.getDownType());
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(9, chapterName);
        }
        stmt.bindLong(10, entity.getChapterOrder());
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(11, courseName);
        }
 
        String courseOrder = entity.getCourseOrder();
        if (courseOrder != null) {
            stmt.bindString(12, courseOrder);
        }
 
        String filepath = entity.getFilepath();
        if (filepath != null) {
            stmt.bindString(13, filepath);
        }
        stmt.bindLong(14, entity.getCurrentReadPageNum());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(15, title);
        }
 
        String chiefEditor = entity.getChiefEditor();
        if (chiefEditor != null) {
            stmt.bindString(16, chiefEditor);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(17, coverUrl);
        }
        stmt.bindLong(18, entity.getCountLength());
        stmt.bindLong(19, entity.getReadLength());
        stmt.bindLong(20, entity.getStateInte());
 
        Long skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindLong(21, skuId);
        }
 
        String skuName = entity.getSkuName();
        if (skuName != null) {
            stmt.bindString(22, skuName);
        }
 
        String customJson = entity.getCustomJson();
        if (customJson != null) {
            stmt.bindString(23, customJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the column at offset, the position where this entity's columns start
        // in the cursor. A null _id is returned as null instead of 0, so a missing key is not
        // mistaken for row id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TextDownTaskInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-field constructor, reading column offset+ordinal for
        // each property. Nullable columns are checked with isNull first. NOT NULL columns are read
        // directly, so getInt or getLong will not see a NULL that would come back as 0. The
        // constructor's parameter order must match the column order.
        TextDownTaskInfo entity = new TextDownTaskInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // courseId
            cursor.getInt(offset + 2), // classtype
            cursor.getInt(offset + 3), // classId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // classname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // classImg
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // downUrl
            cursor.getInt(offset + 7), // downType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // chapterName
            cursor.getInt(offset + 9), // chapterOrder
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // courseName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // courseOrder
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // filepath
            cursor.getInt(offset + 13), // currentReadPageNum
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // title
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // chiefEditor
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // coverUrl
            cursor.getLong(offset + 17), // countLength
            cursor.getLong(offset + 18), // readLength
            cursor.getInt(offset + 19), // stateInte
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // skuId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // skuName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // customJson
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TextDownTaskInfo entity, int offset) {
        // Overwrites every field of an existing entity from the cursor row, using the same
        // offset+ordinal indexing and null checks as the constructor path. This lets a held object
        // be refreshed in place rather than replaced.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // With offset 0, courseId comes from cursor column 1. With a nonzero offset, such as 5, it
        // comes from column 6.
        entity.setCourseId(cursor.getLong(offset + 1));
        entity.setClasstype(cursor.getInt(offset + 2));
        entity.setClassId(cursor.getInt(offset + 3));
        entity.setClassname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClassImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDownUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDownType(cursor.getInt(offset + 7));
        entity.setChapterName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChapterOrder(cursor.getInt(offset + 9));
        entity.setCourseName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCourseOrder(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFilepath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCurrentReadPageNum(cursor.getInt(offset + 13));
        entity.setTitle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setChiefEditor(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCoverUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCountLength(cursor.getLong(offset + 17));
        entity.setReadLength(cursor.getLong(offset + 18));
        entity.setStateInte(cursor.getInt(offset + 19));
        entity.setSkuId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setSkuName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCustomJson(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TextDownTaskInfo entity, long rowId) {
        // The rowId from the insert becomes the entity's id, so later update, delete or getKey
        // calls on the same object find its row. For example, inserting an entity with a null id
        // that SQLite stores as row 7 leaves the entity with id 7, and 7 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TextDownTaskInfo entity) {
        // Returns null for a null entity instead of dereferencing it. Otherwise it returns the
        // stored id, which is itself null before insertion.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(TextDownTaskInfo entity) {
        // An entity counts as keyed only when its id is non-null, so an entity that has not been
        // inserted, whose id is still null, reports no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update operations on this entity type, which match rows by the _id
        // key.
        return true;
    }
    
}
