/*
 * Maps JpushMessageEntity to a twelve-column SQLite table through greenDAO. createTable builds the
 * columns, the two bindValues write a row into statement slots 1 to 12, and readEntity reads
 * cursor columns offset to offset+11 back through the setters. The order of Properties, the CREATE
 * statement, the bind slots and the cursor offsets must stay in step, so a new field means
 * changing all four. The primary key is the nullable id, which is filled from the SQLite row id
 * after an insert.
 */
package com.evdanix.notice.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.notice.model.JpushMessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "JPUSH_MESSAGE_ENTITY" (the stored important notices).
 */
public class JpushMessageEntityDao extends AbstractDao<JpushMessageEntity, Long> {

    public static final String TABLENAME = "JPUSH_MESSAGE_ENTITY";

    public static class Properties {
        /**
         * Each Property ordinal is the cursor offset that readEntity uses. Only Id is the primary
         * key, and its column is _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sku = new Property(1, int.class, "sku", false, "SKU");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property TypeContent = new Property(5, String.class, "typeContent", false, "TYPE_CONTENT");
        public final static Property TypeContent2 = new Property(6, String.class, "typeContent2", false, "TYPE_CONTENT2");
        public final static Property OriginalId = new Property(7, String.class, "originalId", false, "ORIGINAL_ID");
        public final static Property EndTime = new Property(8, long.class, "endTime", false, "END_TIME");
        public final static Property CreateTime = new Property(9, long.class, "createTime", false, "CREATE_TIME");
        public final static Property NotificationId = new Property(10, int.class, "notificationId", false, "NOTIFICATION_ID");
        public final static Property IsShow = new Property(11, boolean.class, "isShow", false, "IS_SHOW");
    }

    public JpushMessageEntityDao(DaoConfig config) {
        super(config);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this can run on a database that already has the table.
        // NoticeDbHelper passes false inside onCreate, where the table is always new.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"JPUSH_MESSAGE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SKU\" INTEGER NOT NULL ," + // 1: sku
                "\"TITLE\" TEXT," + // 2: title
                "\"IMAGE\" TEXT," + // 3: image
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"TYPE_CONTENT\" TEXT," + // 5: typeContent
                "\"TYPE_CONTENT2\" TEXT," + // 6: typeContent2
                "\"ORIGINAL_ID\" TEXT," + // 7: originalId
                "\"END_TIME\" INTEGER NOT NULL ," + // 8: endTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 9: createTime
                "\"NOTIFICATION_ID\" INTEGER NOT NULL ," + // 10: notificationId
                "\"IS_SHOW\" INTEGER NOT NULL );"); // 11: isShow
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JpushMessageEntity entity) {
        // Clearing first sets every slot to NULL. The null checks below skip binding, so a skipped
        // slot must not keep a value from the statement's previous use.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so the INTEGER PRIMARY KEY column receives NULL and SQLite
        // picks a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slots count from 1 while Property ordinals count from 0, so each slot is the ordinal
        // plus one. For example, Sku has ordinal 1 and slot 2.
        stmt.bindLong(2, entity.getSku());
        bindString(stmt, 3, entity.getTitle());
        bindString(stmt, 4, entity.getImage());
        stmt.bindLong(5, entity.getType());
        bindString(stmt, 6, entity.getTypeContent());
        bindString(stmt, 7, entity.getTypeContent2());
        bindString(stmt, 8, entity.getOriginalId());
        stmt.bindLong(9, entity.getEndTime());
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getNotificationId());
        // The boolean is written as 1 or 0 to fit the INTEGER NOT NULL column.
        stmt.bindLong(12, entity.getIsShow() ? 1L : 0L);
    }

    /**
     * Skipping a null leaves the slot NULL after clearBindings, which matches the nullable TEXT
     * columns.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * Makes the same writes for the platform statement type, so both versions must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, JpushMessageEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSku());
        if (entity.getTitle() != null) stmt.bindString(3, entity.getTitle());
        if (entity.getImage() != null) stmt.bindString(4, entity.getImage());
        stmt.bindLong(5, entity.getType());
        if (entity.getTypeContent() != null) stmt.bindString(6, entity.getTypeContent());
        if (entity.getTypeContent2() != null) stmt.bindString(7, entity.getTypeContent2());
        if (entity.getOriginalId() != null) stmt.bindString(8, entity.getOriginalId());
        stmt.bindLong(9, entity.getEndTime());
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getNotificationId());
        stmt.bindLong(12, entity.getIsShow() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at the row's _id column, and a NULL there reads as a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public JpushMessageEntity readEntity(Cursor cursor, int offset) {
        JpushMessageEntity entity = new JpushMessageEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JpushMessageEntity entity, int offset) {
        // Nullable columns are checked with isNull first. NOT NULL columns are read directly.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setSku(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setTypeContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTypeContent2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOriginalId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEndTime(cursor.getLong(offset + 8));
        entity.setCreateTime(cursor.getLong(offset + 9));
        entity.setNotificationId(cursor.getInt(offset + 10));
        // Any non-zero value counts as true, so a stored 1 reads back as shown.
        entity.setIsShow(cursor.getShort(offset + 11) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(JpushMessageEntity entity, long rowId) {
        // Writes the new row id into the entity, so a later update on this object targets the same
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JpushMessageEntity entity) {
        // Accepts a null entity, while hasKey expects a non-null one.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(JpushMessageEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets update(entity) write changed columns back by key. AdNotifyActivity relies on
        // this when it marks a notice read.
        return true;
    }
}
