/*
 * Keeps the signed-in user in a local SQLite table so it survives restarts. A lazily created
 * singleton owns one SQLiteOpenHelper on the application context. insertAuthorityMsg writes a
 * user, getUserInfo reads the newest row back into a UserInfoEntity, the update methods change
 * columns for one userId, and deleteAuthorityDB empties the table. VIP details are stored as a
 * Gson JSON string in the vipEntity column. getHelper hands out the same helper so other code
 * opens the same database.
 */
package duia.duiaapp.login.ui.userlogin.login.loginsetting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdanix.tool_core.helper.AppHelper;
import com.google.gson.Gson;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

/**
 * The local table (usersLogin) that keeps the signed-in user between runs; LoginContentProvider
 * shares it with other apps. It holds at most the one signed-in user; no row means signed out.
 */
public class PublicLoginInitDataUtils {

    /**
     * The database file name; version 1 is passed to the helper below.
     */
    private static final String DB_NAME = "usersLogin.db";
    /**
     * The table name comes from the provider contract, so the provider URI and this table name
     * agree.
     */
    private static final String TABLE = PublicLoginiProviderData.UserTableMetaData.TABLE_NAME;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile PublicLoginInitDataUtils mInstance;

    private final SQLiteOpenHelper helper;

    private PublicLoginInitDataUtils(Context context) {
        // The application context is kept rather than the caller's, so the helper does not hold an
        // activity alive.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Creates the table on first open; these column names must match the keys used by
                // the ContentValues writes and cursor reads below.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " mobile TEXT, userId INTEGER, password TEXT, picUrl TEXT, qqNumber TEXT, sex TEXT,"
                        + " name TEXT, email TEXT, registDate TEXT, VIP INTEGER, profession TEXT, userAddress TEXT,"
                        + " birthday TEXT, studentId INTEGER, studentName TEXT, adminId INTEGER, vipEntity TEXT,"
                        + " user_type INTEGER, login_token TEXT)");
            }

            // Runs only when the version passed to the helper rises above the stored one.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static PublicLoginInitDataUtils getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from building two helpers.
        if (mInstance == null) {
            synchronized (PublicLoginInitDataUtils.class) {
                if (mInstance == null) {
                    // AppHelper.context() supplies the context, so getInstance needs no argument.
                    mInstance = new PublicLoginInitDataUtils(AppHelper.context());
                }
            }
        }
        return mInstance;
    }

    public SQLiteOpenHelper getHelper() {
        return helper;
    }

    /**
     * Stores the user as the signed-in one, replacing the row it had.
     */
    public void insertAuthorityMsg(Context context, UserInfoEntity user) {
        // The context argument is not used; all work goes through the singleton helper.
        ContentValues values = new ContentValues();
        values.put("userId", user.getId());
        values.put("mobile", user.getMobile());
        values.put("password", user.getPassword());
        values.put("picUrl", user.getPicUrl());
        values.put("qqNumber", user.getQqNum());
        values.put("sex", user.getSex());
        values.put("name", user.getUsername());
        values.put("email", user.getEmail());
        values.put("VIP", user.getVip());
        values.put("userAddress", user.getUserAddress());
        values.put("birthday", user.getBirthday());
        values.put("studentId", user.getStudentId());
        values.put("studentName", user.getStudentName());
        values.put("user_type", user.getType());
        values.put("login_token", user.getLoginToken());
        // With no VIP object the column is left out, so it is stored as null and getUserInfo skips
        // parsing it.
        if (user.getUserVipEntity() != null) {
            values.put("vipEntity", new Gson().toJson(user.getUserVipEntity()));
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // Delete-then-insert replaces any row with the same userId while rows of other ids stay.
        // The new row gets a higher _id, which makes it the one getUserInfo returns.
        db.delete(TABLE, "userId=?", new String[]{String.valueOf(user.getId())});
        db.insert(TABLE, null, values);
    }

    /**
     * The stored user, or an empty one (id 0) when nobody is signed in.
     */
    public static UserInfoEntity getUserInfo(Context context) {
        UserInfoEntity user = new UserInfoEntity();
        // Ordering by _id descending with limit 1 takes the most recently inserted row. Example:
        // with rows of _id 3 and 5, the row with _id 5 is read.
        Cursor cursor = getInstance().helper.getReadableDatabase()
                .query(TABLE, null, null, null, null, null, "_id DESC", "1");
        try {
            // An empty table leaves user as a freshly constructed entity.
            if (cursor.moveToFirst()) {
                user.id = cursor.getInt(cursor.getColumnIndexOrThrow("userId"));
                user.mobile = cursor.getString(cursor.getColumnIndexOrThrow("mobile"));
                user.password = cursor.getString(cursor.getColumnIndexOrThrow("password"));
                user.picUrl = cursor.getString(cursor.getColumnIndexOrThrow("picUrl"));
                user.qqNum = cursor.getString(cursor.getColumnIndexOrThrow("qqNumber"));
                user.sex = cursor.getString(cursor.getColumnIndexOrThrow("sex"));
                user.username = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                user.email = cursor.getString(cursor.getColumnIndexOrThrow("email"));
                user.vip = cursor.getInt(cursor.getColumnIndexOrThrow("VIP"));
                user.userAddress = cursor.getString(cursor.getColumnIndexOrThrow("userAddress"));
                user.birthday = cursor.getString(cursor.getColumnIndexOrThrow("birthday"));
                user.studentId = cursor.getInt(cursor.getColumnIndexOrThrow("studentId"));
                user.studentName = cursor.getString(cursor.getColumnIndexOrThrow("studentName"));
                user.type = cursor.getInt(cursor.getColumnIndexOrThrow("user_type"));
                user.loginToken = cursor.getString(cursor.getColumnIndexOrThrow("login_token"));
                String vipJson = cursor.getString(cursor.getColumnIndexOrThrow("vipEntity"));
                // A null column means no VIP data was stored, so Gson is not called for it.
                if (vipJson != null) {
                    user.userVipEntity = new Gson().fromJson(vipJson, UserVipEntity.class);
                }
            }
        } finally {
            // Closed in finally so that a missing column, thrown by getColumnIndexOrThrow, still
            // releases the cursor.
            cursor.close();
        }
        return user;
    }

    public void updateVipEntity(String vipEntityJson, int userId) {
        ContentValues values = new ContentValues();
        values.put("vipEntity", vipEntityJson);
        // The JSON is written as given; getUserInfo parses it later as a UserVipEntity.
        updateUserData(values, userId);
    }

    public void updateUserData(ContentValues values, int userId) {
        // Only rows whose userId equals the argument change; an id with no row updates nothing.
        helper.getWritableDatabase().update(TABLE, values, "userId=?", new String[]{String.valueOf(userId)});
    }

    /**
     * Forgets the signed-in user.
     */
    public void deleteAuthorityDB() {
        // A null where clause removes every row.
        helper.getWritableDatabase().delete(TABLE, null, null);
    }
}
