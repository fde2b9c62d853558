/*
 * Exposes the usersLogin SQLite table through content URIs, with a collection form and a
 * single-row form. insert and query use the writable database from the PublicLoginInitDataUtils
 * helper, while delete and update only log and return 0. An insert notifies observers of the new
 * row's URI, and every query cursor watches the URI it was queried with.
 */
package duia.duiaapp.login.ui.userlogin.login.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.ui.userlogin.login.loginsetting.PublicLoginInitDataUtils;
import duia.duiaapp.login.ui.userlogin.login.loginsetting.PublicLoginiProviderData;

import java.util.HashMap;

public class LoginContentProvider extends ContentProvider {
	private static final String TAG = "LoginContentProvider";
	public static final int INCOMING_USER_COLLECTION = 1;
	public static final int INCOMING_USER_SIGNAL = 2;
	/**
	 * "usersLogin" maps to code 1 and "usersLogin/#" to code 2, where # matches only a numeric
	 * segment. Any other path yields NO_MATCH.
	 */
	public static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	static {
		uriMatcher.addURI(PublicLoginiProviderData.AUTHORTY, "usersLogin", INCOMING_USER_COLLECTION);
		uriMatcher.addURI(PublicLoginiProviderData.AUTHORTY, "usersLogin/#", INCOMING_USER_SIGNAL);
	}
	/**
	 * Each exposed column name maps to itself. The query builder resolves requested projection
	 * columns through these keys.
	 */
	public static HashMap<String, String> userProjectionMap;
	static {
		userProjectionMap = new HashMap<String, String>();
		userProjectionMap.put("_id", "_id");
		userProjectionMap.put("mobile", "mobile");
		userProjectionMap.put("userId", "userId");
		userProjectionMap.put("password", "password");
		userProjectionMap.put("picUrl", "picUrl");
		userProjectionMap.put("qqNumber", "qqNumber");
		userProjectionMap.put("sex", "sex");
		userProjectionMap.put("name", "name");
		userProjectionMap.put("email", "email");
		userProjectionMap.put("registDate", "registDate");
		userProjectionMap.put("VIP", "VIP");
		userProjectionMap.put("profession", "profession");
		userProjectionMap.put("userAddress", "userAddress");
		userProjectionMap.put("birthday", "birthday");
		userProjectionMap.put("studentId", "studentId");
		userProjectionMap.put("studentName", "studentName");
		userProjectionMap.put("adminId", "adminId");
		userProjectionMap.put("vipEntity", "vipEntity");
		userProjectionMap.put("user_type", "user_type");
		userProjectionMap.put("login_token", "login_token");
	}

	public LoginContentProvider() {
	}

	@Override
	public String getType(Uri uri) {
		Log.i(TAG, "内容提供者：getType"+uri.toString());
		switch (uriMatcher.match(uri)) {
		case INCOMING_USER_COLLECTION:
			// The "dir" type describes a set of rows and the "item" type a single row, matching
			// the two URI codes.
			return "vnd.android.cursor.dir/vnd.loginProvider.usersLogin";
		case INCOMING_USER_SIGNAL:
			return "vnd.android.cursor.item/vnd.loginProvider.usersLogin";
		default:
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Log.i(TAG, "内容提供者：delete"+uri.toString());
		// No rows are removed, and callers always see a count of 0.
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		Log.i(TAG, "内容提供者：update"+uri.toString());
		return 0;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Log.i(TAG, "内容提供者：insert"+uri.toString());
		SQLiteDatabase db = PublicLoginInitDataUtils.getInstance().getHelper().getWritableDatabase();
		// values goes straight to SQLiteDatabase.insert, which returns -1 when the row cannot be
		// written.
		long rowId = db.insert("usersLogin", null, values);
		// Any id that is not positive ends in the SQLException below. For example, row 5 produces
		// CONTENT_URI with "/5" appended.
		if (rowId > 0) {
			Uri usersUri = ContentUris.withAppendedId(
					PublicLoginiProviderData.UserTableMetaData.CONTENT_URI, rowId);
			// Observers of the new row's URI are told about the change, and observers of a parent
			// URI are told too under ContentResolver's usual descendant matching.
			getContext().getContentResolver().notifyChange(usersUri, null);
			return usersUri;
		}
		throw new SQLException("Failed to insert row into" + uri);
	}

	@Override
	public boolean onCreate() {
		Log.i(TAG, "内容提供者：onCreate");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Log.i(TAG, "内容提供者：query"+uri.toString());
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		switch (uriMatcher.match(uri)) {
		case INCOMING_USER_COLLECTION:
			qb.setTables("usersLogin");
			qb.setProjectionMap(userProjectionMap);
			break;
		case INCOMING_USER_SIGNAL:
			qb.setTables("usersLogin");
			qb.setProjectionMap(userProjectionMap);
			// Path segment 1 is the numeric id, so "usersLogin/7" adds "_id=7". The builder ANDs
			// this with any caller selection.
			qb.appendWhere("_id" + "=" + uri.getPathSegments().get(1));
		}
		TextUtils.isEmpty(sortOrder);
		SQLiteDatabase db = PublicLoginInitDataUtils.getInstance().getHelper().getWritableDatabase();

		Cursor cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
		// Registers the cursor for change notifications on the query URI, so the notifyChange made
		// by an insert can reach it.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

}
