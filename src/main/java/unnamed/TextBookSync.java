/*
 * Copies downloaded textbook records from a `BookDownBean` table into the `TextDownBean` DAO at
 * most once, guarded by a stored flag. `isSyncJiaocai` reads the flag and, if it is unset, calls
 * `updateTextBook`. That method wraps `updateTextBookDB` in an Observable and sets the flag
 * whether the copy succeeds or fails. `updateTextBookDB` reads qualifying rows, matches them to
 * the supplied textbooks by id, adds the class details and inserts the matches.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evdanix.ai_class.entity.TextBookEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TextBookSync {

    /**
     * Returns the flag as read before any work. The first call therefore returns false even though
     * the copy has already run by the time it returns.
     */
    public static boolean isSyncJiaocai(List<TextBookEntity> textBookEntities,int classtype,int classId,String classname,String classImg){
        boolean syncState = ClassPreferences.getTextSyncState(AppHelper.context(),"TEXT_J",false);
        if (!syncState){
            updateTextBook(textBookEntities,classtype,classId,classname,classImg);
        }
        return syncState;
    }

    private static void updateTextBook(final List<TextBookEntity> textBookEntities,final int classtype
            ,final int classId,final String classname,final String classImg){
        // There is no `subscribeOn`, so the callable runs on the calling thread during
        // `subscribe`. `observeOn` moves only the result callbacks to the main thread.
        Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return updateTextBookDB(textBookEntities,classtype,classId,classname,classImg);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean b) {

                    }

                    // A failure also sets the flag, so a failed copy is not tried again.
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.TagLog.e("DUIA_DB","updateTextBook error"+e.getMessage());
                        ClassPreferences.setTextSyncState(AppHelper.context(),"TEXT_J",true);
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.TagLog.e("DUIA_DB","updateTextBook onComplete");
                        ClassPreferences.setTextSyncState(AppHelper.context(),"TEXT_J",true);
                    }
                });

    }


    private static boolean updateTextBookDB(List<TextBookEntity> textBookEntities
            ,int classtype,int classId,String classname,String classImg){

        // If the file is missing it is created empty, and the table check returns false. If the
        // stored version is above 20, the default `onDowngrade` throws; that exception reaches
        // `onError`, which sets the flag.
        DatabaseHelper dbHelper = new DatabaseHelper(AppHelper.context(), "duiaApp.db", null, 20);
        try {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<TextDownBean> textDownBeanList = new ArrayList<>();
        List<TextDownBean> textDownBeenList = new ArrayList<>();
        LogUtils.e("----------------------------");
        if (tabbleIsExist(db,"BookDownBean")){
            // Selects only rows whose `downloadState` is the text "true" and whose `ftype` is "1".
            Cursor cursor = db.query("BookDownBean", null, "downloadState = ? and ftype = ? ", new String[]{"true","1"}, null, null, null);
            while (cursor.moveToNext()){
                TextDownBean downBean = new TextDownBean();
                String uid = cursor.getString(cursor.getColumnIndex("uid"));
                String readNum = cursor.getString(cursor.getColumnIndex("readNum"));
                LogUtils.e("----------------------------"+uid+readNum);
                // Rows without a `uid` or `readNum` are skipped. A non-numeric value makes
                // `parseLong` or `parseInt` throw, which ends the whole copy through `onError`.
                if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(readNum)){
                    downBean.setCourseId(Long.parseLong(uid));
                    downBean.setDownState(1);
                    downBean.setFilepath(cursor.getString(cursor.getColumnIndex("filePath")));
                    downBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    downBean.setDownUrl(cursor.getString(cursor.getColumnIndex("fileUrl")));
                    // The stored read count is used as both the furthest and the last page read.
                    downBean.setMaxReadPageNum(Integer.parseInt(readNum));
                    downBean.setLastReadPageNum(Integer.parseInt(readNum));
                    textDownBeanList.add(downBean);
                }
            }
            LogUtils.e("----------------------------"+textDownBeanList);
            cursor.close();


            if (!textDownBeanList.isEmpty()){
                // Each record takes the fields of the first textbook with the same id, and records
                // with no match are dropped. Example: records 5 and 7 against books 7 and 9 insert
                // only record 7.
                for (TextDownBean textDownBean : textDownBeanList){
                    for (TextBookEntity book : textBookEntities){
                        if (textDownBean.getCourseId() == book.getId()){
                            textDownBean.setClasstype(classtype);
                            textDownBean.setClassId(classId);
                            textDownBean.setClassname(classname);
                            textDownBean.setClassImg(classImg);
                            textDownBean.setCoverUrl(book.getCoverUrl());
                            textDownBean.setChiefEditor(book.getChiefEditor());
                            textDownBean.setCourseName(book.getTitle());
                            textDownBean.setDownType(1);
                            textDownBean.setPackId(book.getPackId());
                            textDownBeenList.add(textDownBean);
                            break;
                        }
                    }
                }
                // All matched records are inserted in one transaction.
                DaoManager.getInstance().getDaoSession().getTextDownBeanDao().insertInTx(textDownBeenList);
            }

            LogUtils.e("----"+textDownBeenList);
            // True only when at least one record matched; the observer's `onNext` ignores this
            // value.
            return !textDownBeenList.isEmpty();
        }
        return false;
        } finally {
            dbHelper.close();
        }



    }


    /**
     * 判断表是否存在
     */
    public static boolean tabbleIsExist(SQLiteDatabase db,String tableName){
        // Counts `sqlite_master` entries of type table whose name equals the trimmed argument, so
        // " BookDownBean " still matches. Any exception is swallowed and gives false.
        boolean result = false;
        if(tableName == null){
            return false;
        }
        Cursor cursor = null;
        try {

            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name = ? ";
            cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if(cursor.moveToNext()){
                int count = cursor.getInt(0);
                if(count>0){
                    result = true;
                }
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
