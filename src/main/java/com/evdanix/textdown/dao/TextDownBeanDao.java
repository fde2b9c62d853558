/*
 * Maps TextDownBean objects to and from rows of the SQLite table TEXT_DOWN_BEAN through greenDAO's
 * AbstractDao base class, keyed by a nullable Long id. The Properties class fixes each field's
 * ordinal and column name, and createTable lays the columns out in that same order. Both
 * bindValues overloads write an entity into statement parameters 1 to 27, which is the ordinal
 * plus one, and both readEntity overloads read cursor columns offset+0 to offset+26 back. These
 * orderings must stay in step, so adding, removing or reordering a column means editing
 * Properties, the CREATE statement, both binders and both readers together. After an insert, the
 * base class passes the new row id to updateKeyAfterInsert, which stores it on the entity.
 */
package com.evdanix.textdown.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.textdown.TextDownBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TEXT_DOWN_BEAN".
*/
public class TextDownBeanDao extends AbstractDao<TextDownBean, Long> {

    /**
     * createTable and dropTable repeat this name as a literal instead of using the constant, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "TEXT_DOWN_BEAN";

    /**
     * Properties of entity TextDownBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key, and it maps to the column "_id".
         * It is a boxed Long so that an entity with no id yet can carry null and let AUTOINCREMENT
         * choose the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Properties typed with primitives (long, int) correspond to columns declared NOT NULL in
         * createTable. Boxed Long and String properties correspond to nullable columns.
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
        public final static Property MaxReadPageNum = new Property(13, int.class, "maxReadPageNum", false, "MAX_READ_PAGE_NUM");
        public final static Property LastReadPageNum = new Property(14, int.class, "lastReadPageNum", false, "LAST_READ_PAGE_NUM");
        public final static Property TotalPageNum = new Property(15, int.class, "totalPageNum", false, "TOTAL_PAGE_NUM");
        public final static Property Title = new Property(16, String.class, "title", false, "TITLE");
        public final static Property ChiefEditor = new Property(17, String.class, "chiefEditor", false, "CHIEF_EDITOR");
        public final static Property CoverUrl = new Property(18, String.class, "coverUrl", false, "COVER_URL");
        public final static Property OnCheck = new Property(19, int.class, "onCheck", false, "ON_CHECK");
        public final static Property DownState = new Property(20, int.class, "downState", false, "DOWN_STATE");
        public final static Property PackId = new Property(21, int.class, "packId", false, "PACK_ID");
        /**
         * Ordinals 22 to 24 are boxed Long, so these three columns may hold NULL and are read back
         * as null rather than as a number.
         */
        public final static Property CountLength = new Property(22, Long.class, "countLength", false, "COUNT_LENGTH");
        public final static Property ReadLength = new Property(23, Long.class, "readLength", false, "READ_LENGTH");
        public final static Property SkuId = new Property(24, Long.class, "skuId", false, "SKU_ID");
        public final static Property SkuName = new Property(25, String.class, "skuName", false, "SKU_NAME");
        /**
         * This is the last ordinal, 26. With 27 properties, cursor reads span offset+0 to
         * offset+26 and binds span indexes 1 to 27.
         */
        public final static Property CustomJson = new Property(26, String.class, "customJson", false, "CUSTOM_JSON");
    }


    /**
     * Builds the DAO from config alone, without a session; all state lives in the base class.
     */
    public TextDownBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also hands the owning DaoSession to the base class.
     */
    public TextDownBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so calling this on a database that already has the
        // table does nothing instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns follow the ordinals in Properties one for one. Primitive-backed fields get NOT
        // NULL and the rest allow NULL, which is why the readers call isNull only on the latter.
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT_DOWN_BEAN\" (" +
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
                "\"MAX_READ_PAGE_NUM\" INTEGER NOT NULL ," + // 13: maxReadPageNum
                "\"LAST_READ_PAGE_NUM\" INTEGER NOT NULL ," + // 14: lastReadPageNum
                "\"TOTAL_PAGE_NUM\" INTEGER NOT NULL ," + // 15: totalPageNum
                "\"TITLE\" TEXT," + // 16: title
                "\"CHIEF_EDITOR\" TEXT," + // 17: chiefEditor
                "\"COVER_URL\" TEXT," + // 18: coverUrl
                "\"ON_CHECK\" INTEGER NOT NULL ," + // 19: onCheck
                "\"DOWN_STATE\" INTEGER NOT NULL ," + // 20: downState
                "\"PACK_ID\" INTEGER NOT NULL ," + // 21: packId
                "\"COUNT_LENGTH\" INTEGER," + // 22: countLength
                "\"READ_LENGTH\" INTEGER," + // 23: readLength
                "\"SKU_ID\" INTEGER," + // 24: skuId
                "\"SKU_NAME\" TEXT," + // 25: skuName
                "\"CUSTOM_JSON\" TEXT);"); // 26: customJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing true adds IF EXISTS, so dropping a table that is absent does not raise an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT_DOWN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextDownBean entity) {
        // Bindings persist on a statement until they are cleared, and this method skips the bind
        // for any null field. Without clearing first, a reused statement would keep the previous
        // entity's value in that slot instead of writing NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, which means NULL, so the INTEGER PRIMARY KEY
        // AUTOINCREMENT column assigns a fresh rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each parameter index is the property ordinal plus one; for example, courseId has ordinal
        // 1 and binds at index 2. The int getters below widen to long for bindLong.
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getClasstype());
        stmt.bindLong(4, entity.getClassId());
 
        // Each nullable string is bound only when it is non-null. Otherwise its slot stays cleared
        // and the column stores NULL.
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
        // downType's column is NOT NULL, so it is bound every time with no null check.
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
        // The three page counters are primitive ints with NOT NULL columns, so they are always
        // bound. They go to indexes 14 to 16 for ordinals 13 to 15.
        stmt.bindLong(14, entity.getMaxReadPageNum());
        stmt.bindLong(15, entity.getLastReadPageNum());
        stmt.bindLong(16, entity.getTotalPageNum());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(17, title);
        }
 
        String chiefEditor = entity.getChiefEditor();
        if (chiefEditor != null) {
            stmt.bindString(18, chiefEditor);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(19, coverUrl);
        }
        stmt.bindLong(20, entity.getOnCheck());
        stmt.bindLong(21, entity.getDownState());
        stmt.bindLong(22, entity.getPackId());
 
        // The boxed Long is tested before bindLong unboxes it, so a null countLength becomes SQL
        // NULL rather than throwing NullPointerException.
        Long countLength = entity.getCountLength();
        if (countLength != null) {
            stmt.bindLong(23, countLength);
        }
 
        Long readLength = entity.getReadLength();
        if (readLength != null) {
            stmt.bindLong(24, readLength);
        }
 
        // skuId follows the same pattern: it is bound at index 25 only when it is set.
        Long skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindLong(25, skuId);
        }
 
        String skuName = entity.getSkuName();
        if (skuName != null) {
            stmt.bindString(26, skuName);
        }
 
        String customJson = entity.getCustomJson();
        if (customJson != null) {
            // Index 27 is the final parameter and matches ordinal 26, the last column in
            // createTable.
            stmt.bindString(27, customJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TextDownBean entity) {
        // This SQLiteStatement overload repeats the DatabaseStatement version step for step, with
        // the same indexes and null checks. Any change to one must be made to the other as well.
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
        stmt.bindLong(14, entity.getMaxReadPageNum());
        stmt.bindLong(15, entity.getLastReadPageNum());
        stmt.bindLong(16, entity.getTotalPageNum());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(17, title);
        }
 
        String chiefEditor = entity.getChiefEditor();
        if (chiefEditor != null) {
            stmt.bindString(18, chiefEditor);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(19, coverUrl);
        }
        stmt.bindLong(20, entity.getOnCheck());
        stmt.bindLong(21, entity.getDownState());
        stmt.bindLong(22, entity.getPackId());
 
        Long countLength = entity.getCountLength();
        if (countLength != null) {
            stmt.bindLong(23, countLength);
        }
 
        Long readLength = entity.getReadLength();
        if (readLength != null) {
            stmt.bindLong(24, readLength);
        }
 
        Long skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindLong(25, skuId);
        }
 
        String skuName = entity.getSkuName();
        if (skuName != null) {
            stmt.bindString(26, skuName);
        }
 
        String customJson = entity.getCustomJson();
        if (customJson != null) {
            stmt.bindString(27, customJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's slice, at offset+0. The isNull test
        // returns a real null for an unsaved or NULL id, instead of relying on what getLong gives
        // for a NULL cell.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TextDownBean readEntity(Cursor cursor, int offset) {
        // The offset lets this entity's columns start anywhere in the row; with offset 5, for
        // example, courseId is read from column 6. NOT NULL columns are read directly into
        // primitives, while nullable ones are checked with isNull first. The argument order must
        // match TextDownBean's constructor parameters.
        TextDownBean entity = new TextDownBean(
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
            cursor.getInt(offset + 13), // maxReadPageNum
            cursor.getInt(offset + 14), // lastReadPageNum
            cursor.getInt(offset + 15), // totalPageNum
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // title
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // chiefEditor
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // coverUrl
            cursor.getInt(offset + 19), // onCheck
            cursor.getInt(offset + 20), // downState
            cursor.getInt(offset + 21), // packId
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // countLength
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // readLength
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // skuId
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // skuName
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // customJson
        );
        // Returns a newly built instance; the cursor's position is not changed here.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TextDownBean entity, int offset) {
        // Refills an existing instance in place using the same offsets as the constructor path.
        // Every field is assigned, including nullable ones set to null, so no stale value from
        // earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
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
        entity.setMaxReadPageNum(cursor.getInt(offset + 13));
        entity.setLastReadPageNum(cursor.getInt(offset + 14));
        entity.setTotalPageNum(cursor.getInt(offset + 15));
        entity.setTitle(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setChiefEditor(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCoverUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setOnCheck(cursor.getInt(offset + 19));
        entity.setDownState(cursor.getInt(offset + 20));
        entity.setPackId(cursor.getInt(offset + 21));
        // The nullable Long columns are set to null on NULL rather than to 0, which keeps
        // "unknown" distinct from a real zero length.
        entity.setCountLength(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setReadLength(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setSkuId(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setSkuName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCustomJson(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TextDownBean entity, long rowId) {
        // Stores the rowid that the insert produced on the entity so later updates and deletes can
        // locate the row. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TextDownBean entity) {
        // A null entity yields a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TextDownBean entity) {
        // Unlike getKey, this method dereferences entity directly, so a null argument throws. It
        // returns true exactly when an id has been set, whether by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that TextDownBean instances can be written through
        // their setters, as updateKeyAfterInsert and the in-place readEntity both do.
        return true;
    }
    
}
