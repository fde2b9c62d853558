/*
 * Reads TextDownBean rows from the greenDAO database by down type (0 to 3), keeping state-1 rows
 * as they are. State-0 rows with no running task in TextDownManager are rewritten to state 1 and
 * added to the result, so these reads also write to the database. The DAO and download manager
 * fields start null and are filled on first use by whichever method runs first.
 */
package unnamed;

import static com.evdanix.textdown.dao.TextDownBeanDao.Properties.ChapterOrder;
import static com.evdanix.textdown.dao.TextDownBeanDao.Properties.ClassId;
import static com.evdanix.textdown.dao.TextDownBeanDao.Properties.Classtype;
import static com.evdanix.textdown.dao.TextDownBeanDao.Properties.DownState;
import static com.evdanix.textdown.dao.TextDownBeanDao.Properties.DownType;

import android.database.Cursor;

import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;

import com.evdanix.tool_core.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class TextDownRepository {
    TextDownBeanDao dao;
    private TextDownManager downloadManager;

    public List<TextDownBean> getDownData(String classId) {
        List<TextDownBean> dataList = new ArrayList<>();
        Database db = DaoManager.getInstance().getDaoSession().getDatabase();
        // Distinct chapter orders give one pass per chapter. The rows of each chapter are then
        // fetched in that pass and kept together in the output.
        Cursor cursor = db.rawQuery("select DISTINCT CHAPTER_ORDER FROM TEXT_DOWN_BEAN where CLASS_ID = ?"
                        + " and DOWN_STATE = 1 and DOWN_TYPE = 0"
                , new String[]{classId});
        while (cursor.moveToNext()) {
            int chapterOrder = cursor.getInt(cursor.getColumnIndex("CHAPTER_ORDER"));
            if (dao == null) {
                dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
            }
            final QueryBuilder<TextDownBean> queryBuilderFile = dao.queryBuilder();
            queryBuilderFile.where(ClassId.eq(classId), ChapterOrder.eq(chapterOrder), DownState.eq(1), DownType.eq(0));
            if (queryBuilderFile.list() != null && queryBuilderFile.list().size() > 0) {
                for (int a = 0; a < queryBuilderFile.list().size(); a++) {
                    TextDownBean fileData = queryBuilderFile.list().get(a);
                    // The first row of each chapter becomes its header: chapterNameSource is set
                    // and chapterId holds the chapter order. The pending merge below looks for
                    // these headers.
                    if (a == 0) {
                        fileData.setChapterNameSource(fileData.getChapterName());
                        fileData.setChapterId(chapterOrder);
                    }
                    dataList.add(fileData);
                }
            }
        }
        // The cursor is closed only after every chapter has been read.
        cursor.close();
        //将downloadManager进行初始化
        if (downloadManager == null) {
            downloadManager = TextDownManager.getInstance();
        }
        if (dao == null) {
            dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        }
        // entries still marked as downloading without a running task are treated as finished
        final QueryBuilder<TextDownBean> queryBuilder = dao.queryBuilder();
        queryBuilder.where(ClassId.eq(classId), DownState.eq(0), DownType.eq(0));
        List<TextDownBean> pendingList = queryBuilder.list();
        if (pendingList != null && pendingList.size() > 0) {
            for (int i = 0; i < pendingList.size(); i++) {
                TextDownBean bean = pendingList.get(i);
                if (downloadManager.queryDowningByFilepath(bean.getFilepath()) == null) {
                    bean.setDownState(1);
                    dao.update(bean);
                    boolean hasQuery = false;
                    // A pending row is inserted right after the header with the same chapter
                    // order. If no header matches by the last index, it is appended as a new
                    // header. For example, with [H2, a, H5], a row of chapter 5 goes to index 3,
                    // and a row of chapter 7 ends up at index 3 as its own header.
                    for (int k = 0; k < dataList.size(); k++) {
                        if (ToolUtils.checkString(dataList.get(k).getChapterNameSource()) && bean.getChapterOrder() == dataList.get(k).getChapterId()) {
                            // Inserting at k+1 puts later pending rows of the same chapter ahead
                            // of earlier ones. The break stops the loop from rescanning the
                            // inserted row.
                            dataList.add(k + 1, bean);
                            hasQuery = true;
                            break;
                        } else {
                            if ((k == dataList.size() - 1) && !hasQuery) {
                                bean.setChapterNameSource(bean.getChapterName());
                                bean.setChapterId(bean.getChapterOrder());
                                dataList.add(bean);
                                hasQuery = true;
                                break;
                            }
                        }
                    }
                    // After a non-empty scan hasQuery is always true, so this branch only runs
                    // when dataList was empty. In that case the row starts a header of its own.
                    if (dataList.size() == 0 || !hasQuery) {
                        bean.setChapterNameSource(bean.getChapterName());
                        bean.setChapterId(bean.getChapterOrder());
                        dataList.add(bean);
                    }
                }
            }
        }
        return dataList;
    }

    /**
     * Down type 1 rows for a class type: finished rows first, then promoted pending rows appended
     * after them without grouping.
     */
    public List<TextDownBean> getTBookDownData(int classtype) {
        List<TextDownBean> dataList = new ArrayList<>();
        if (dao == null) {
            dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        }
        final QueryBuilder<TextDownBean> queryBuilder = dao.queryBuilder();
        queryBuilder.where(Classtype.eq(classtype), DownState.eq(1), DownType.eq(1));
        if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {
            dataList.addAll(queryBuilder.list());
        }

        //将downloadManager进行初始化
        if (downloadManager == null) {
            downloadManager = TextDownManager.getInstance();
        }
        final QueryBuilder<TextDownBean> queryBuilderDownLoading = dao.queryBuilder();
        queryBuilderDownLoading.where(Classtype.eq(classtype), DownState.eq(0), DownType.eq(1));
        if (queryBuilderDownLoading.list() != null && queryBuilderDownLoading.list().size() > 0) {
            for (TextDownBean bean : queryBuilderDownLoading.list()) {
                // Promotion is written with dao.update before the row is added, so the next read
                // returns it among the state-1 rows.
                if (downloadManager.queryDowningByFilepath(bean.getFilepath()) == null) {
                    bean.setDownState(1);
                    dao.update(bean);
                    dataList.add(bean);
                }
            }
        }
        return dataList;
    }

    /**
     * Mutates and returns the caller's list. On null nothing is added and null is returned.
     */
    public List<TextDownBean> finishTBookData(List<TextDownBean> mTbookDeleteList, TextDownBean textDownBean) {
        if (mTbookDeleteList != null) {
            mTbookDeleteList.add(textDownBean);
        }
        return mTbookDeleteList;
    }

    /**
     * Same pattern for down type 2 across all classes.
     */
    public List<TextDownBean> getMockCWare() {
        List<TextDownBean> dataList = new ArrayList<>();
        if (dao == null) {
            dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        }
        final QueryBuilder<TextDownBean> queryBuilder = dao.queryBuilder();
        queryBuilder.where(DownState.eq(1), DownType.eq(2));
        if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {
            dataList.addAll(queryBuilder.list());
        }
        //将downloadManager进行初始化
        if (downloadManager == null) {
            downloadManager = TextDownManager.getInstance();
        }
        final QueryBuilder<TextDownBean> mockCwareDown = dao.queryBuilder();
        mockCwareDown.where(DownState.eq(0), DownType.eq(2));
        if (mockCwareDown.list() != null && mockCwareDown.list().size() > 0) {
            for (TextDownBean bean : mockCwareDown.list()) {
                if (downloadManager.queryDowningByFilepath(bean.getFilepath()) == null) {
                    bean.setDownState(1);
                    dao.update(bean);
                    dataList.add(bean);
                }
            }
        }
        return dataList;
    }

    /**
     * Same pattern for down type 3, restricted to one class ID.
     */
    public List<TextDownBean> getExchangePdf(String classId) {
        List<TextDownBean> dataList = new ArrayList<>();
        if (dao == null) {
            dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        }
        final QueryBuilder<TextDownBean> queryBuilder = dao.queryBuilder();
        queryBuilder.where(DownState.eq(1), DownType.eq(3), ClassId.eq(classId));
        if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {
            dataList.addAll(queryBuilder.list());
        }

        //将downloadManager进行初始化
        if (downloadManager == null) {
            downloadManager = TextDownManager.getInstance();
        }
        final QueryBuilder<TextDownBean> mockCwareDown = dao.queryBuilder();
        mockCwareDown.where(DownState.eq(0), DownType.eq(3), ClassId.eq(classId));
        if (mockCwareDown.list() != null && mockCwareDown.list().size() > 0) {
            for (TextDownBean bean : mockCwareDown.list()) {
                if (downloadManager.queryDowningByFilepath(bean.getFilepath()) == null) {
                    bean.setDownState(1);
                    dao.update(bean);
                    dataList.add(bean);
                }
            }
        }
        return dataList;
    }
}
