/*
 * Maps VideoRecordingBean to the VIDEO_RECORDING_BEAN table. Each Properties ordinal is the
 * column's position. Binding uses ordinal + 1 as the statement index, and reading uses offset +
 * ordinal as the cursor index, so all three must change together. On insert, the new row id is
 * written back into the entity. Loads go through readEntity, and the key is the nullable _id.
 */
package com.evdanix.ai_class.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.ai_class.entity.VideoRecordingBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_RECORDING_BEAN": the watch records, one row per class, lesson, student and kind (a unique
 * index, so that inserting a record again replaces the earlier one).
 */
public class VideoRecordingBeanDao extends AbstractDao<VideoRecordingBean, Long> {
    public static final String TABLENAME = "VIDEO_RECORDING_BEAN";

    public static class Properties {
        /**
         * Ordinal 0 and the primary key; a null id means the entity has not been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassId = new Property(1, int.class, "classId", false, "CLASS_ID");
        /**
         * The only numeric column that may be null, so it is a Long and is read and bound with
         * null checks.
         */
        public final static Property ClassScheduleCourseId = new Property(2, Long.class, "classScheduleCourseId", false, "CLASS_SCHEDULE_COURSE_ID");
        public final static Property StudentId = new Property(3, int.class, "studentId", false, "STUDENT_ID");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Progress = new Property(5, int.class, "progress", false, "PROGRESS");
        public final static Property MaxProgress = new Property(6, int.class, "maxProgress", false, "MAX_PROGRESS");
        public final static Property VideoLength = new Property(7, int.class, "videoLength", false, "VIDEO_LENGTH");
        public final static Property UpdateTime = new Property(8, long.class, "updateTime", false, "UPDATE_TIME");
        /**
         * Stored as INTEGER 0 or 1 and turned back into a boolean by readEntity.
         */
        public final static Property NeedUpload = new Property(9, boolean.class, "needUpload", false, "NEED_UPLOAD");
        public final static Property ChapterName = new Property(10, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property CourseName = new Property(11, String.class, "courseName", false, "COURSE_NAME");
        public final static Property ClassNo = new Property(12, String.class, "classNo", false, "CLASS_NO");
        public final static Property Title = new Property(13, String.class, "title", false, "TITLE");
    }

    public VideoRecordingBeanDao(DaoConfig config) {
        super(config);
    }

    public VideoRecordingBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists covers both the table and its index, so a repeated create with true is
        // harmless.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_RECORDING_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CLASS_ID\" INTEGER NOT NULL ," +
                "\"CLASS_SCHEDULE_COURSE_ID\" INTEGER," +
                "\"STUDENT_ID\" INTEGER NOT NULL ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"PROGRESS\" INTEGER NOT NULL ," +
                "\"MAX_PROGRESS\" INTEGER NOT NULL ," +
                "\"VIDEO_LENGTH\" INTEGER NOT NULL ," +
                "\"UPDATE_TIME\" INTEGER NOT NULL ," +
                "\"NEED_UPLOAD\" INTEGER NOT NULL ," +
                "\"CHAPTER_NAME\" TEXT," +
                "\"COURSE_NAME\" TEXT," +
                "\"CLASS_NO\" TEXT," +
                "\"TITLE\" TEXT);");
        // The index makes each (class, lesson, student, type) combination unique; under SQLite's
        // rules, rows whose CLASS_SCHEDULE_COURSE_ID is NULL don't clash with each other.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_VIDEO_RECORDING_BEAN_KEY ON \"VIDEO_RECORDING_BEAN\"" +
                " (\"CLASS_ID\" ASC,\"CLASS_SCHEDULE_COURSE_ID\" ASC,\"STUDENT_ID\" ASC,\"TYPE\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_RECORDING_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoRecordingBean entity) {
        // Clearing first matters because null fields are skipped, not bound; a skipped index then
        // holds NULL instead of the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // With no id bound, _id stays NULL and SQLite assigns the next AUTOINCREMENT value.
        if (id != null) stmt.bindLong(1, id);
        stmt.bindLong(2, entity.getClassId());
        Long course = entity.getClassScheduleCourseId();
        if (course != null) stmt.bindLong(3, course);
        stmt.bindLong(4, entity.getStudentId());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getProgress());
        stmt.bindLong(7, entity.getMaxProgress());
        stmt.bindLong(8, entity.getVideoLength());
        stmt.bindLong(9, entity.getUpdateTime());
        // Booleans go in as 1 or 0, matching the read side's getShort != 0.
        stmt.bindLong(10, entity.getNeedUpload() ? 1L : 0L);
        if (entity.getChapterName() != null) stmt.bindString(11, entity.getChapterName());
        if (entity.getCourseName() != null) stmt.bindString(12, entity.getCourseName());
        if (entity.getClassNo() != null) stmt.bindString(13, entity.getClassNo());
        if (entity.getTitle() != null) stmt.bindString(14, entity.getTitle());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoRecordingBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        stmt.bindLong(2, entity.getClassId());
        Long course = entity.getClassScheduleCourseId();
        if (course != null) stmt.bindLong(3, course);
        stmt.bindLong(4, entity.getStudentId());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getProgress());
        stmt.bindLong(7, entity.getMaxProgress());
        stmt.bindLong(8, entity.getVideoLength());
        stmt.bindLong(9, entity.getUpdateTime());
        stmt.bindLong(10, entity.getNeedUpload() ? 1L : 0L);
        if (entity.getChapterName() != null) stmt.bindString(11, entity.getChapterName());
        if (entity.getCourseName() != null) stmt.bindString(12, entity.getCourseName());
        if (entity.getClassNo() != null) stmt.bindString(13, entity.getClassNo());
        if (entity.getTitle() != null) stmt.bindString(14, entity.getTitle());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset itself, since Id has ordinal 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public VideoRecordingBean readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order exactly. NOT NULL columns are read without null
        // checks, while nullable ones become null when the cursor holds NULL.
        return new VideoRecordingBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getInt(offset + 7),
                cursor.getLong(offset + 8),
                cursor.getShort(offset + 9) != 0,
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    public void readEntity(Cursor cursor, VideoRecordingBean entity, int offset) {
        // Builds a new bean from the row, then copies every field into the given entity, so an
        // existing cached object is refreshed in place.
        VideoRecordingBean read = readEntity(cursor, offset);
        entity.setId(read.getId());
        entity.setClassId(read.getClassId());
        entity.setClassScheduleCourseId(read.getClassScheduleCourseId());
        entity.setStudentId(read.getStudentId());
        entity.setType(read.getType());
        entity.setProgress(read.getProgress());
        entity.setMaxProgress(read.getMaxProgress());
        entity.setVideoLength(read.getVideoLength());
        entity.setUpdateTime(read.getUpdateTime());
        entity.setNeedUpload(read.getNeedUpload());
        entity.setChapterName(read.getChapterName());
        entity.setCourseName(read.getCourseName());
        entity.setClassNo(read.getClassNo());
        entity.setTitle(read.getTitle());
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoRecordingBean entity, long rowId) {
        // Gives the entity the row id SQLite assigned, so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoRecordingBean entity) {
        // Null-safe, so a null entity gives a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(VideoRecordingBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
