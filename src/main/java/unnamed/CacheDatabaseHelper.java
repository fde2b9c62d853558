/*
 * Opens an SQLite database either through the standard SQLiteOpenHelper path or, when useDefault
 * is false, straight from a file of the given name inside PathUtil's database directory. Both
 * getters run onCreate on every open and then return the database.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

class CacheDatabaseHelper extends SQLiteOpenHelper {
    private File databaseFile;

    CacheDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, boolean useDefault) {
        super(context, name, factory, version);
        // A null file selects the framework-managed database. Otherwise the file is created up
        // front in PathUtil's directory, and both getters open it directly.
        databaseFile = useDefault ? null
                : PathUtil.ensureFile(PathUtil.getDatabaseDir(),
                name);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = databaseFile == null
                ? super.getReadableDatabase()
                : SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
        // onCreate runs on every open, not only the first, so anything added to it must tolerate a
        // schema that already exists.
        onCreate(db);
        return db;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = databaseFile == null
                ? super.getWritableDatabase()
                : SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
        onCreate(db);
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
