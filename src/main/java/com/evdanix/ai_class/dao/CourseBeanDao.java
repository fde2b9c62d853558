/*
 * Maps CourseBean objects to rows of the SQLite table COURSE_BEAN_NEW through greenDAO's
 * AbstractDao, keyed by a Long row id. Properties declares all 61 columns with an ordinal from 0
 * to 60, and createTable, both bindValues overloads and both readEntity overloads repeat those
 * same ordinals by hand. On a write, bindValues fills statement parameters at ordinal + 1. On a
 * read, readEntity takes cursor columns at offset + ordinal. After an insert, updateKeyAfterInsert
 * copies the new row id back into the entity. The list in column 45 is stored as text by a
 * converter that both the write and read paths share, so adding or moving a column means editing
 * every one of these places in the same order.
 */
package com.evdanix.ai_class.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.CoursewareDownloadEntity;
import com.evdanix.ai_class.hepler.CourseBean_Convert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COURSE_BEAN_NEW".
*/
public class CourseBeanDao extends AbstractDao<CourseBean, Long> {

    /**
     * Name of the backing table. createTable and dropTable type the same quoted literal themselves
     * instead of reading this constant, so a rename has to change all three.
     */
    public static final String TABLENAME = "COURSE_BEAN_NEW";
    /**
     * One converter per DAO instance, shared by both bindValues overloads and both readEntity
     * overloads. It turns the entity's List<CoursewareDownloadEntity> into the String kept in
     * BIG_CLASS_DATA_LIST and back again. A change to its format leaves rows already written in
     * the old format.
     */
    private final CourseBean_Convert bigClassDataListConverter=new CourseBean_Convert();

    /**
     * Properties of entity CourseBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, the only property with the primary-key flag set to true, mapped to the "_id"
         * column. The ordinal is the cursor column relative to offset, and ordinal + 1 is the
         * statement parameter index, so bindValues binds the id at 1 and readEntity reads it at
         * offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive int properties such as this one become INTEGER NOT NULL columns in
         * createTable, and bindValues binds them without a null check.
         */
        public final static Property ClassId = new Property(1, int.class, "classId", false, "CLASS_ID");
        public final static Property CourseId = new Property(2, int.class, "courseId", false, "COURSE_ID");
        /**
         * String properties become nullable TEXT columns. A null field is left unbound on write
         * and comes back as null on read.
         */
        public final static Property CourseName = new Property(3, String.class, "courseName", false, "COURSE_NAME");
        public final static Property CourseDate = new Property(4, String.class, "courseDate", false, "COURSE_DATE");
        public final static Property CourseStartTime = new Property(5, String.class, "courseStartTime", false, "COURSE_START_TIME");
        public final static Property CourseEndTime = new Property(6, String.class, "courseEndTime", false, "COURSE_END_TIME");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property PlayType = new Property(8, int.class, "playType", false, "PLAY_TYPE");
        public final static Property LectureId = new Property(9, int.class, "lectureId", false, "LECTURE_ID");
        /**
         * The boolean type is stored as INTEGER NOT NULL. bindValues writes 1 or 0, and readEntity
         * treats any non-zero short as true.
         */
        public final static Property HasPdf = new Property(10, boolean.class, "hasPdf", false, "HAS_PDF");
        public final static Property PdfClassDataId = new Property(11, int.class, "pdfClassDataId", false, "PDF_CLASS_DATA_ID");
        public final static Property PdfClassDataFilename = new Property(12, String.class, "pdfClassDataFilename", false, "PDF_CLASS_DATA_FILENAME");
        public final static Property PdfUrl = new Property(13, String.class, "pdfUrl", false, "PDF_URL");
        public final static Property ClassroomType = new Property(14, String.class, "classroomType", false, "CLASSROOM_TYPE");
        public final static Property CourseStatus = new Property(15, int.class, "courseStatus", false, "COURSE_STATUS");
        public final static Property HomeworkStatus = new Property(16, int.class, "homeworkStatus", false, "HOMEWORK_STATUS");
        public final static Property VideoLength = new Property(17, String.class, "videoLength", false, "VIDEO_LENGTH");
        public final static Property ChapterId = new Property(18, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ChapterIsBuy = new Property(19, boolean.class, "chapterIsBuy", false, "CHAPTER_IS_BUY");
        public final static Property ChapterName = new Property(20, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property FileName = new Property(21, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(22, String.class, "filePath", false, "FILE_PATH");
        public final static Property PlayerType = new Property(23, int.class, "playerType", false, "PLAYER_TYPE");
        public final static Property ExampointStatus = new Property(24, int.class, "exampointStatus", false, "EXAMPOINT_STATUS");
        public final static Property ExamPoints = new Property(25, String.class, "examPoints", false, "EXAM_POINTS");
        public final static Property ExamPointsNum = new Property(26, int.class, "examPointsNum", false, "EXAM_POINTS_NUM");
        public final static Property AiStatus = new Property(27, int.class, "aiStatus", false, "AI_STATUS");
        public final static Property Recite = new Property(28, int.class, "recite", false, "RECITE");
        public final static Property CclassroomIsBig = new Property(29, boolean.class, "cclassroomIsBig", false, "CCLASSROOM_IS_BIG");
        public final static Property CourseUUID = new Property(30, String.class, "courseUUID", false, "COURSE_UUID");
        public final static Property HomeworkTime = new Property(31, int.class, "homeworkTime", false, "HOMEWORK_TIME");
        public final static Property ChapterOrder = new Property(32, int.class, "chapterOrder", false, "CHAPTER_ORDER");
        public final static Property ClassOrder = new Property(33, int.class, "classOrder", false, "CLASS_ORDER");
        public final static Property CourseIsBuy = new Property(34, boolean.class, "courseIsBuy", false, "COURSE_IS_BUY");
        public final static Property BaseClassScheduleCourseId = new Property(35, int.class, "baseClassScheduleCourseId", false, "BASE_CLASS_SCHEDULE_COURSE_ID");
        public final static Property CourseUnlock = new Property(36, String.class, "courseUnlock", false, "COURSE_UNLOCK");
        public final static Property Accuracy = new Property(37, String.class, "accuracy", false, "ACCURACY");
        public final static Property WatchProgress = new Property(38, String.class, "watchProgress", false, "WATCH_PROGRESS");
        public final static Property TestPaperId = new Property(39, String.class, "testPaperId", false, "TEST_PAPER_ID");
        public final static Property DoTestPaperStatus = new Property(40, String.class, "doTestPaperStatus", false, "DO_TEST_PAPER_STATUS");
        public final static Property DoTestPaperId = new Property(41, String.class, "doTestPaperId", false, "DO_TEST_PAPER_ID");
        public final static Property CourseVideoId = new Property(42, String.class, "courseVideoId", false, "COURSE_VIDEO_ID");
        /**
         * Unlike the other flags, this uses the boxed Boolean, so the column allows NULL and the
         * entity can hold true, false or null. All three values survive a round trip.
         */
        public final static Property HasBigClassData = new Property(43, Boolean.class, "hasBigClassData", false, "HAS_BIG_CLASS_DATA");
        public final static Property LiveRoomId = new Property(44, String.class, "liveRoomId", false, "LIVE_ROOM_ID");
        /**
         * Declared as String.class because the column holds the converter's text form, even though
         * the entity field is a List. Queries on this property compare against that text, not
         * against list elements.
         */
        public final static Property BigClassDataList = new Property(45, String.class, "bigClassDataList", false, "BIG_CLASS_DATA_LIST");
        public final static Property HasReplayCourseVideo = new Property(46, boolean.class, "hasReplayCourseVideo", false, "HAS_REPLAY_COURSE_VIDEO");
        public final static Property HasAuxMaterial = new Property(47, boolean.class, "hasAuxMaterial", false, "HAS_AUX_MATERIAL");
        public final static Property Extra = new Property(48, String.class, "extra", false, "EXTRA");
        public final static Property WatchPercentage = new Property(49, String.class, "watchPercentage", false, "WATCH_PERCENTAGE");
        public final static Property WatchTime = new Property(50, String.class, "watchTime", false, "WATCH_TIME");
        public final static Property VideoTime = new Property(51, String.class, "videoTime", false, "VIDEO_TIME");
        /**
         * Property names keep the entity's own spelling (lWatchPercentage), while the column name
         * is the upper-cased, underscored form L_WATCH_PERCENTAGE.
         */
        public final static Property LWatchPercentage = new Property(52, String.class, "lWatchPercentage", false, "L_WATCH_PERCENTAGE");
        public final static Property LWatchTime = new Property(53, String.class, "lWatchTime", false, "L_WATCH_TIME");
        public final static Property RWatchPercentage = new Property(54, String.class, "rWatchPercentage", false, "R_WATCH_PERCENTAGE");
        public final static Property RWatchTime = new Property(55, String.class, "rWatchTime", false, "R_WATCH_TIME");
        public final static Property VWatchPercentage = new Property(56, String.class, "vWatchPercentage", false, "V_WATCH_PERCENTAGE");
        public final static Property VWatchTime = new Property(57, String.class, "vWatchTime", false, "V_WATCH_TIME");
        public final static Property MWatchPercentage = new Property(58, String.class, "mWatchPercentage", false, "M_WATCH_PERCENTAGE");
        public final static Property MWatchTime = new Property(59, String.class, "mWatchTime", false, "M_WATCH_TIME");
        /**
         * Last ordinal, 60, so statements carry 61 parameters and readEntity reads columns offset
         * + 0 through offset + 60.
         */
        public final static Property OldDataStatus = new Property(60, String.class, "oldDataStatus", false, "OLD_DATA_STATUS");
    }


    /**
     * Builds the DAO from a DaoConfig alone, passing no session to AbstractDao.
     */
    public CourseBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO bound to a DaoSession, which AbstractDao receives along with the config.
     */
    public CourseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // A true ifNotExists adds the IF NOT EXISTS clause, so calling this against a database
        // that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals, because bindValues and readEntity
        // address columns by position, not by name. "_id INTEGER PRIMARY KEY AUTOINCREMENT" makes
        // _id an alias of SQLite's rowid, so an insert that leaves it NULL gets a fresh id larger
        // than any used before.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_BEAN_NEW\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 1: classId
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 2: courseId
                "\"COURSE_NAME\" TEXT," + // 3: courseName
                "\"COURSE_DATE\" TEXT," + // 4: courseDate
                "\"COURSE_START_TIME\" TEXT," + // 5: courseStartTime
                "\"COURSE_END_TIME\" TEXT," + // 6: courseEndTime
                "\"TYPE\" INTEGER NOT NULL ," + // 7: type
                "\"PLAY_TYPE\" INTEGER NOT NULL ," + // 8: playType
                "\"LECTURE_ID\" INTEGER NOT NULL ," + // 9: lectureId
                "\"HAS_PDF\" INTEGER NOT NULL ," + // 10: hasPdf
                "\"PDF_CLASS_DATA_ID\" INTEGER NOT NULL ," + // 11: pdfClassDataId
                "\"PDF_CLASS_DATA_FILENAME\" TEXT," + // 12: pdfClassDataFilename
                "\"PDF_URL\" TEXT," + // 13: pdfUrl
                "\"CLASSROOM_TYPE\" TEXT," + // 14: classroomType
                "\"COURSE_STATUS\" INTEGER NOT NULL ," + // 15: courseStatus
                "\"HOMEWORK_STATUS\" INTEGER NOT NULL ," + // 16: homeworkStatus
                "\"VIDEO_LENGTH\" TEXT," + // 17: videoLength
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 18: chapterId
                "\"CHAPTER_IS_BUY\" INTEGER NOT NULL ," + // 19: chapterIsBuy
                "\"CHAPTER_NAME\" TEXT," + // 20: chapterName
                "\"FILE_NAME\" TEXT," + // 21: fileName
                "\"FILE_PATH\" TEXT," + // 22: filePath
                "\"PLAYER_TYPE\" INTEGER NOT NULL ," + // 23: playerType
                "\"EXAMPOINT_STATUS\" INTEGER NOT NULL ," + // 24: exampointStatus
                "\"EXAM_POINTS\" TEXT," + // 25: examPoints
                "\"EXAM_POINTS_NUM\" INTEGER NOT NULL ," + // 26: examPointsNum
                "\"AI_STATUS\" INTEGER NOT NULL ," + // 27: aiStatus
                "\"RECITE\" INTEGER NOT NULL ," + // 28: recite
                "\"CCLASSROOM_IS_BIG\" INTEGER NOT NULL ," + // 29: cclassroomIsBig
                "\"COURSE_UUID\" TEXT," + // 30: courseUUID
                "\"HOMEWORK_TIME\" INTEGER NOT NULL ," + // 31: homeworkTime
                "\"CHAPTER_ORDER\" INTEGER NOT NULL ," + // 32: chapterOrder
                "\"CLASS_ORDER\" INTEGER NOT NULL ," + // 33: classOrder
                "\"COURSE_IS_BUY\" INTEGER NOT NULL ," + // 34: courseIsBuy
                "\"BASE_CLASS_SCHEDULE_COURSE_ID\" INTEGER NOT NULL ," + // 35: baseClassScheduleCourseId
                "\"COURSE_UNLOCK\" TEXT," + // 36: courseUnlock
                "\"ACCURACY\" TEXT," + // 37: accuracy
                "\"WATCH_PROGRESS\" TEXT," + // 38: watchProgress
                "\"TEST_PAPER_ID\" TEXT," + // 39: testPaperId
                "\"DO_TEST_PAPER_STATUS\" TEXT," + // 40: doTestPaperStatus
                "\"DO_TEST_PAPER_ID\" TEXT," + // 41: doTestPaperId
                "\"COURSE_VIDEO_ID\" TEXT," + // 42: courseVideoId
                "\"HAS_BIG_CLASS_DATA\" INTEGER," + // 43: hasBigClassData
                "\"LIVE_ROOM_ID\" TEXT," + // 44: liveRoomId
                "\"BIG_CLASS_DATA_LIST\" TEXT," + // 45: bigClassDataList
                "\"HAS_REPLAY_COURSE_VIDEO\" INTEGER NOT NULL ," + // 46: hasReplayCourseVideo
                "\"HAS_AUX_MATERIAL\" INTEGER NOT NULL ," + // 47: hasAuxMaterial
                "\"EXTRA\" TEXT," + // 48: extra
                "\"WATCH_PERCENTAGE\" TEXT," + // 49: watchPercentage
                "\"WATCH_TIME\" TEXT," + // 50: watchTime
                "\"VIDEO_TIME\" TEXT," + // 51: videoTime
                "\"L_WATCH_PERCENTAGE\" TEXT," + // 52: lWatchPercentage
                "\"L_WATCH_TIME\" TEXT," + // 53: lWatchTime
                "\"R_WATCH_PERCENTAGE\" TEXT," + // 54: rWatchPercentage
                "\"R_WATCH_TIME\" TEXT," + // 55: rWatchTime
                "\"V_WATCH_PERCENTAGE\" TEXT," + // 56: vWatchPercentage
                "\"V_WATCH_TIME\" TEXT," + // 57: vWatchTime
                "\"M_WATCH_PERCENTAGE\" TEXT," + // 58: mWatchPercentage
                "\"M_WATCH_TIME\" TEXT," + // 59: mWatchTime
                "\"OLD_DATA_STATUS\" TEXT);"); // 60: oldDataStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // A true ifExists adds IF EXISTS, so dropping a table that is not there does not raise an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_BEAN_NEW\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement for INSERT or UPDATE. The SQLiteStatement overload below
     * repeats every step, so the two must be kept identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseBean entity) {
        // Prepared statements are reused between entities, and null fields are skipped below
        // rather than bound. Without this reset, a skipped parameter would keep the previous
        // entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite stores NULL in the INTEGER PRIMARY KEY
        // column and assigns a new rowid. A non-null id writes to that exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter index is the property ordinal plus one. For example, classId has ordinal 1 and
        // goes to parameter 2, and courseId has ordinal 2 and goes to parameter 3.
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getCourseId());
 
        // Each String is bound only when non-null. Otherwise the cleared parameter stays NULL,
        // which the nullable TEXT column accepts.
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(4, courseName);
        }
 
        String courseDate = entity.getCourseDate();
        if (courseDate != null) {
            stmt.bindString(5, courseDate);
        }
 
        String courseStartTime = entity.getCourseStartTime();
        if (courseStartTime != null) {
            stmt.bindString(6, courseStartTime);
        }
 
        String courseEndTime = entity.getCourseEndTime();
        if (courseEndTime != null) {
            stmt.bindString(7, courseEndTime);
        }
        // type, playType and lectureId are primitive ints, ordinals 7 to 9, so they are always
        // bound at parameters 8 to 10.
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getPlayType());
        stmt.bindLong(10, entity.getLectureId());
        // Booleans are written as 1L for true and 0L for false into an INTEGER NOT NULL column.
        // readEntity turns them back with getShort(...) != 0.
        stmt.bindLong(11, entity.getHasPdf() ? 1L: 0L);
        stmt.bindLong(12, entity.getPdfClassDataId());
 
        String pdfClassDataFilename = entity.getPdfClassDataFilename();
        if (pdfClassDataFilename != null) {
            stmt.bindString(13, pdfClassDataFilename);
        }
 
        String pdfUrl = entity.getPdfUrl();
        if (pdfUrl != null) {
            stmt.bindString(14, pdfUrl);
        }
 
        String classroomType = entity.getClassroomType();
        if (classroomType != null) {
            stmt.bindString(15, classroomType);
        }
        // Primitive status and id fields need no null check, and their NOT NULL columns always
        // receive a value from this method.
        stmt.bindLong(16, entity.getCourseStatus());
        stmt.bindLong(17, entity.getHomeworkStatus());
 
        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(18, videoLength);
        }
        // chapterId goes to parameter 19 and chapterIsBuy to 20, matching ordinals 18 and 19.
        stmt.bindLong(19, entity.getChapterId());
        stmt.bindLong(20, entity.getChapterIsBuy() ? 1L: 0L);
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(21, chapterName);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(22, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(23, filePath);
        }
        // playerType and exampointStatus are ordinals 23 and 24, and are bound at 24 and 25.
        stmt.bindLong(24, entity.getPlayerType());
        stmt.bindLong(25, entity.getExampointStatus());
 
        String examPoints = entity.getExamPoints();
        if (examPoints != null) {
            stmt.bindString(26, examPoints);
        }
        // examPointsNum, aiStatus and recite are ordinals 26 to 28, and are bound at 27 to 29.
        stmt.bindLong(27, entity.getExamPointsNum());
        stmt.bindLong(28, entity.getAiStatus());
        stmt.bindLong(29, entity.getRecite());
        // cclassroomIsBig is stored as 1 or 0, like the other primitive booleans.
        stmt.bindLong(30, entity.getCclassroomIsBig() ? 1L: 0L);
 
        String courseUUID = entity.getCourseUUID();
        if (courseUUID != null) {
            stmt.bindString(31, courseUUID);
        }
        // homeworkTime, chapterOrder and classOrder go to parameters 32 to 34, and courseIsBuy
        // goes to 35 as 1 or 0.
        stmt.bindLong(32, entity.getHomeworkTime());
        stmt.bindLong(33, entity.getChapterOrder());
        stmt.bindLong(34, entity.getClassOrder());
        stmt.bindLong(35, entity.getCourseIsBuy() ? 1L: 0L);
        stmt.bindLong(36, entity.getBaseClassScheduleCourseId());
 
        // This string group covers ordinals 36 to 42, bound at parameters 37 to 43, each only when
        // non-null.
        String courseUnlock = entity.getCourseUnlock();
        if (courseUnlock != null) {
            stmt.bindString(37, courseUnlock);
        }
 
        String accuracy = entity.getAccuracy();
        if (accuracy != null) {
            stmt.bindString(38, accuracy);
        }
 
        String watchProgress = entity.getWatchProgress();
        if (watchProgress != null) {
            stmt.bindString(39, watchProgress);
        }
 
        String testPaperId = entity.getTestPaperId();
        if (testPaperId != null) {
            stmt.bindString(40, testPaperId);
        }
 
        String doTestPaperStatus = entity.getDoTestPaperStatus();
        if (doTestPaperStatus != null) {
            stmt.bindString(41, doTestPaperStatus);
        }
 
        String doTestPaperId = entity.getDoTestPaperId();
        if (doTestPaperId != null) {
            stmt.bindString(42, doTestPaperId);
        }
 
        String courseVideoId = entity.getCourseVideoId();
        if (courseVideoId != null) {
            stmt.bindString(43, courseVideoId);
        }
 
        // Of all the flags, only this one is a Boolean object. A null leaves parameter 44 as NULL,
        // and readEntity restores it as null rather than false.
        Boolean hasBigClassData = entity.getHasBigClassData();
        if (hasBigClassData != null) {
            stmt.bindLong(44, hasBigClassData ? 1L: 0L);
        }
 
        String liveRoomId = entity.getLiveRoomId();
        if (liveRoomId != null) {
            stmt.bindString(45, liveRoomId);
        }
 
        // A null list stores NULL. Any non-null list, including an empty one, goes through the
        // converter, and its String result is what lands in column BIG_CLASS_DATA_LIST at
        // parameter 46.
        List<CoursewareDownloadEntity> bigClassDataList = entity.getBigClassDataList();
        if (bigClassDataList != null) {
            stmt.bindString(46, bigClassDataListConverter.convertToDatabaseValue(bigClassDataList));
        }
        // hasReplayCourseVideo and hasAuxMaterial are primitive booleans at ordinals 46 and 47,
        // bound at parameters 47 and 48.
        stmt.bindLong(47, entity.getHasReplayCourseVideo() ? 1L: 0L);
        stmt.bindLong(48, entity.getHasAuxMaterial() ? 1L: 0L);
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(49, extra);
        }
 
        // The watch fields are Strings at ordinals 49 to 59, bound at parameters 50 to 60 only
        // when non-null.
        String watchPercentage = entity.getWatchPercentage();
        if (watchPercentage != null) {
            stmt.bindString(50, watchPercentage);
        }
 
        String watchTime = entity.getWatchTime();
        if (watchTime != null) {
            stmt.bindString(51, watchTime);
        }
 
        String videoTime = entity.getVideoTime();
        if (videoTime != null) {
            stmt.bindString(52, videoTime);
        }
 
        // The local variable keeps the getter's capitalised spelling. The value goes to parameter
        // 53, which is ordinal 52 (L_WATCH_PERCENTAGE).
        String LWatchPercentage = entity.getLWatchPercentage();
        if (LWatchPercentage != null) {
            stmt.bindString(53, LWatchPercentage);
        }
 
        String LWatchTime = entity.getLWatchTime();
        if (LWatchTime != null) {
            stmt.bindString(54, LWatchTime);
        }
 
        String RWatchPercentage = entity.getRWatchPercentage();
        if (RWatchPercentage != null) {
            stmt.bindString(55, RWatchPercentage);
        }
 
        String RWatchTime = entity.getRWatchTime();
        if (RWatchTime != null) {
            stmt.bindString(56, RWatchTime);
        }
 
        String VWatchPercentage = entity.getVWatchPercentage();
        if (VWatchPercentage != null) {
            stmt.bindString(57, VWatchPercentage);
        }
 
        String VWatchTime = entity.getVWatchTime();
        if (VWatchTime != null) {
            stmt.bindString(58, VWatchTime);
        }
 
        String MWatchPercentage = entity.getMWatchPercentage();
        if (MWatchPercentage != null) {
            stmt.bindString(59, MWatchPercentage);
        }
 
        String MWatchTime = entity.getMWatchTime();
        if (MWatchTime != null) {
            stmt.bindString(60, MWatchTime);
        }
 
        // The highest parameter, 61, corresponds to ordinal 60. Any new column would take
        // parameter 62 here and in the overload below.
        String oldDataStatus = entity.getOldDataStatus();
        if (oldDataStatus != null) {
            stmt.bindString(61, oldDataStatus);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but against Android's SQLiteStatement. Every
     * index and null check mirrors the one above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseBean entity) {
        // The reset is needed for the same reason as above: a reused statement would otherwise
        // keep stale values in the parameters skipped for null fields.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite assigns the key, just as in the other
        // overload.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getCourseId());
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(4, courseName);
        }
 
        String courseDate = entity.getCourseDate();
        if (courseDate != null) {
            stmt.bindString(5, courseDate);
        }
 
        String courseStartTime = entity.getCourseStartTime();
        if (courseStartTime != null) {
            stmt.bindString(6, courseStartTime);
        }
 
        String courseEndTime = entity.getCourseEndTime();
        if (courseEndTime != null) {
            stmt.bindString(7, courseEndTime);
        }
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getPlayType());
        stmt.bindLong(10, entity.getLectureId());
        // hasPdf becomes 1 or 0 at parameter 11, matching ordinal 10.
        stmt.bindLong(11, entity.getHasPdf() ? 1L: 0L);
        stmt.bindLong(12, entity.getPdfClassDataId());
 
        String pdfClassDataFilename = entity.getPdfClassDataFilename();
        if (pdfClassDataFilename != null) {
            stmt.bindString(13, pdfClassDataFilename);
        }
 
        String pdfUrl = entity.getPdfUrl();
        if (pdfUrl != null) {
            stmt.bindString(14, pdfUrl);
        }
 
        String classroomType = entity.getClassroomType();
        if (classroomType != null) {
            stmt.bindString(15, classroomType);
        }
        stmt.bindLong(16, entity.getCourseStatus());
        stmt.bindLong(17, entity.getHomeworkStatus());
 
        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(18, videoLength);
        }
        stmt.bindLong(19, entity.getChapterId());
        stmt.bindLong(20, entity.getChapterIsBuy() ? 1L: 0L);
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(21, chapterName);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(22, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(23, filePath);
        }
        stmt.bindLong(24, entity.getPlayerType());
        stmt.bindLong(25, entity.getExampointStatus());
 
        String examPoints = entity.getExamPoints();
        if (examPoints != null) {
            stmt.bindString(26, examPoints);
        }
        stmt.bindLong(27, entity.getExamPointsNum());
        stmt.bindLong(28, entity.getAiStatus());
        stmt.bindLong(29, entity.getRecite());
        stmt.bindLong(30, entity.getCclassroomIsBig() ? 1L: 0L);
 
        String courseUUID = entity.getCourseUUID();
        if (courseUUID != null) {
            stmt.bindString(31, courseUUID);
        }
        stmt.bindLong(32, entity.getHomeworkTime());
        stmt.bindLong(33, entity.getChapterOrder());
        stmt.bindLong(34, entity.getClassOrder());
        stmt.bindLong(35, entity.getCourseIsBuy() ? 1L: 0L);
        stmt.bindLong(36, entity.getBaseClassScheduleCourseId());
 
        String courseUnlock = entity.getCourseUnlock();
        if (courseUnlock != null) {
            stmt.bindString(37, courseUnlock);
        }
 
        String accuracy = entity.getAccuracy();
        if (accuracy != null) {
            stmt.bindString(38, accuracy);
        }
 
        String watchProgress = entity.getWatchProgress();
        if (watchProgress != null) {
            stmt.bindString(39, watchProgress);
        }
 
        String testPaperId = entity.getTestPaperId();
        if (testPaperId != null) {
            stmt.bindString(40, testPaperId);
        }
 
        String doTestPaperStatus = entity.getDoTestPaperStatus();
        if (doTestPaperStatus != null) {
            stmt.bindString(41, doTestPaperStatus);
        }
 
        String doTestPaperId = entity.getDoTestPaperId();
        if (doTestPaperId != null) {
            stmt.bindString(42, doTestPaperId);
        }
 
        String courseVideoId = entity.getCourseVideoId();
        if (courseVideoId != null) {
            stmt.bindString(43, courseVideoId);
        }
 
        // Keeps the three-state Boolean: a null stays unbound and is stored as NULL.
        Boolean hasBigClassData = entity.getHasBigClassData();
        if (hasBigClassData != null) {
            stmt.bindLong(44, hasBigClassData ? 1L: 0L);
        }
 
        String liveRoomId = entity.getLiveRoomId();
        if (liveRoomId != null) {
            stmt.bindString(45, liveRoomId);
        }
 
        // Uses the same converter instance as the other overload, so both statement types store
        // the list in the same text form.
        List<CoursewareDownloadEntity> bigClassDataList = entity.getBigClassDataList();
        if (bigClassDataList != null) {
            stmt.bindString(46, bigClassDataListConverter.convertToDatabaseValue(bigClassDataList));
        }
        // Primitive booleans at ordinals 46 and 47 are bound as 1 or 0.
        stmt.bindLong(47, entity.getHasReplayCourseVideo() ? 1L: 0L);
        stmt.bindLong(48, entity.getHasAuxMaterial() ? 1L: 0L);
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(49, extra);
        }
 
        String watchPercentage = entity.getWatchPercentage();
        if (watchPercentage != null) {
            stmt.bindString(50, watchPercentage);
        }
 
        String watchTime = entity.getWatchTime();
        if (watchTime != null) {
            stmt.bindString(51, watchTime);
        }
 
        String videoTime = entity.getVideoTime();
        if (videoTime != null) {
            stmt.bindString(52, videoTime);
        }
 
        String LWatchPercentage = entity.getLWatchPercentage();
        if (LWatchPercentage != null) {
            stmt.bindString(53, LWatchPercentage);
        }
 
        String LWatchTime = entity.getLWatchTime();
        if (LWatchTime != null) {
            stmt.bindString(54, LWatchTime);
        }
 
        String RWatchPercentage = entity.getRWatchPercentage();
        if (RWatchPercentage != null) {
            stmt.bindString(55, RWatchPercentage);
        }
 
        String RWatchTime = entity.getRWatchTime();
        if (RWatchTime != null) {
            stmt.bindString(56, RWatchTime);
        }
 
        String VWatchPercentage = entity.getVWatchPercentage();
        if (VWatchPercentage != null) {
            stmt.bindString(57, VWatchPercentage);
        }
 
        String VWatchTime = entity.getVWatchTime();
        if (VWatchTime != null) {
            stmt.bindString(58, VWatchTime);
        }
 
        String MWatchPercentage = entity.getMWatchPercentage();
        if (MWatchPercentage != null) {
            stmt.bindString(59, MWatchPercentage);
        }
 
        String MWatchTime = entity.getMWatchTime();
        if (MWatchTime != null) {
            stmt.bindString(60, MWatchTime);
        }
 
        // Last parameter, 61, matching the final column OLD_DATA_STATUS.
        String oldDataStatus = entity.getOldDataStatus();
        if (oldDataStatus != null) {
            stmt.bindString(61, oldDataStatus);
        }
    }

    /**
     * offset is the cursor index where this entity's columns begin, so the key sits at offset + 0.
     * It returns null when _id is NULL instead of reading 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CourseBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed in CourseBean's constructor order and read at offset + ordinal.
        // With offset 0, courseName comes from column 3. With offset 10, it comes from column 13.
        // Nullable columns are checked with isNull first, while NOT NULL ones are read directly
        // with getInt or getShort.
        CourseBean entity = new CourseBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // classId
            cursor.getInt(offset + 2), // courseId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // courseName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // courseDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // courseStartTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // courseEndTime
            cursor.getInt(offset + 7), // type
            cursor.getInt(offset + 8), // playType
            cursor.getInt(offset + 9), // lectureId
            cursor.getShort(offset + 10) != 0, // hasPdf
            cursor.getInt(offset + 11), // pdfClassDataId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // pdfClassDataFilename
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // pdfUrl
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // classroomType
            cursor.getInt(offset + 15), // courseStatus
            cursor.getInt(offset + 16), // homeworkStatus
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // videoLength
            cursor.getInt(offset + 18), // chapterId
            cursor.getShort(offset + 19) != 0, // chapterIsBuy
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // chapterName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // fileName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // filePath
            cursor.getInt(offset + 23), // playerType
            cursor.getInt(offset + 24), // exampointStatus
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // examPoints
            cursor.getInt(offset + 26), // examPointsNum
            cursor.getInt(offset + 27), // aiStatus
            cursor.getInt(offset + 28), // recite
            cursor.getShort(offset + 29) != 0, // cclassroomIsBig
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // courseUUID
            cursor.getInt(offset + 31), // homeworkTime
            cursor.getInt(offset + 32), // chapterOrder
            cursor.getInt(offset + 33), // classOrder
            cursor.getShort(offset + 34) != 0, // courseIsBuy
            cursor.getInt(offset + 35), // baseClassScheduleCourseId
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // courseUnlock
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // accuracy
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // watchProgress
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // testPaperId
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // doTestPaperStatus
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // doTestPaperId
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // courseVideoId
            cursor.isNull(offset + 43) ? null : cursor.getShort(offset + 43) != 0, // hasBigClassData
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // liveRoomId
            cursor.isNull(offset + 45) ? null : bigClassDataListConverter.convertToEntityProperty(cursor.getString(offset + 45)), // bigClassDataList
            cursor.getShort(offset + 46) != 0, // hasReplayCourseVideo
            cursor.getShort(offset + 47) != 0, // hasAuxMaterial
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // extra
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // watchPercentage
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // watchTime
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // videoTime
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // lWatchPercentage
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // lWatchTime
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // rWatchPercentage
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // rWatchTime
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // vWatchPercentage
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // vWatchTime
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // mWatchPercentage
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // mWatchTime
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60) // oldDataStatus
        );
        // Returns a new, detached instance. Caching or identity handling, if any, is left to
        // AbstractDao.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CourseBean entity, int offset) {
        // Overwrites an existing instance in place through its setters, in the same column order
        // as the constructor-based overload. The two must stay aligned column for column.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.getInt(offset + 1));
        entity.setCourseId(cursor.getInt(offset + 2));
        entity.setCourseName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCourseDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCourseStartTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCourseEndTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setPlayType(cursor.getInt(offset + 8));
        entity.setLectureId(cursor.getInt(offset + 9));
        // A stored 1 reads back as true, and so would any other non-zero short. A 0 reads as
        // false.
        entity.setHasPdf(cursor.getShort(offset + 10) != 0);
        entity.setPdfClassDataId(cursor.getInt(offset + 11));
        entity.setPdfClassDataFilename(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPdfUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setClassroomType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCourseStatus(cursor.getInt(offset + 15));
        entity.setHomeworkStatus(cursor.getInt(offset + 16));
        entity.setVideoLength(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setChapterId(cursor.getInt(offset + 18));
        entity.setChapterIsBuy(cursor.getShort(offset + 19) != 0);
        entity.setChapterName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFileName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFilePath(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPlayerType(cursor.getInt(offset + 23));
        entity.setExampointStatus(cursor.getInt(offset + 24));
        entity.setExamPoints(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setExamPointsNum(cursor.getInt(offset + 26));
        entity.setAiStatus(cursor.getInt(offset + 27));
        entity.setRecite(cursor.getInt(offset + 28));
        entity.setCclassroomIsBig(cursor.getShort(offset + 29) != 0);
        // Nullable text columns are set to null when the cell is NULL, so a refresh clears values
        // that were set before.
        entity.setCourseUUID(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setHomeworkTime(cursor.getInt(offset + 31));
        entity.setChapterOrder(cursor.getInt(offset + 32));
        entity.setClassOrder(cursor.getInt(offset + 33));
        entity.setCourseIsBuy(cursor.getShort(offset + 34) != 0);
        entity.setBaseClassScheduleCourseId(cursor.getInt(offset + 35));
        entity.setCourseUnlock(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setAccuracy(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setWatchProgress(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setTestPaperId(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setDoTestPaperStatus(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setDoTestPaperId(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setCourseVideoId(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        // Restores all three states: a NULL cell gives null, 1 gives true and 0 gives false.
        entity.setHasBigClassData(cursor.isNull(offset + 43) ? null : cursor.getShort(offset + 43) != 0);
        entity.setLiveRoomId(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        // The converter is called only for a non-NULL cell. A NULL column sets the list to null
        // without invoking it.
        entity.setBigClassDataList(cursor.isNull(offset + 45) ? null : bigClassDataListConverter.convertToEntityProperty(cursor.getString(offset + 45)));
        entity.setHasReplayCourseVideo(cursor.getShort(offset + 46) != 0);
        entity.setHasAuxMaterial(cursor.getShort(offset + 47) != 0);
        entity.setExtra(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setWatchPercentage(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setWatchTime(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setVideoTime(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setLWatchPercentage(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setLWatchTime(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setRWatchPercentage(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setRWatchTime(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setVWatchPercentage(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setVWatchTime(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setMWatchPercentage(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setMWatchTime(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        // Final column, offset + 60. It must stay the last one read, to match OLD_DATA_STATUS in
        // createTable.
        entity.setOldDataStatus(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CourseBean entity, long rowId) {
        // rowId is the value SQLite assigned on insert. With _id being INTEGER PRIMARY KEY, it
        // equals the stored _id, so the entity now carries the key that later updates and deletes
        // look up.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CourseBean entity) {
        // Accepts a null entity and returns a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CourseBean entity) {
        // Calls entity.getId() directly, so unlike getKey it needs a non-null entity. A CourseBean
        // whose id is still null counts as having no key yet, which is the state before its first
        // insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns true, marking CourseBean as an entity whose fields may be written back after
        // creation. This matches the setter-based readEntity overload and updateKeyAfterInsert
        // above.
        return true;
    }
    
}
