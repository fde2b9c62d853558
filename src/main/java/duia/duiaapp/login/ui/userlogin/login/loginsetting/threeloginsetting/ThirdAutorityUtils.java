/*
 * Adds the signed-in account to the shared user table through the ContentResolver and the provider
 * URI, unless a row with the same userId is already there. It first queries only the _id column
 * for that userId. When nothing matches, it inserts the name, id, contact and token fields, and
 * other columns are left unset.
 */
package duia.duiaapp.login.ui.userlogin.login.loginsetting.threeloginsetting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import duia.duiaapp.login.ui.userlogin.login.loginsetting.PublicLoginiProviderData;

/**
 * Makes the signed-in account readable by the other apps through the shared user table
 * (LoginContentProvider): a row for the account is added when the table has none.
 */
public class ThirdAutorityUtils {

    public static void insertAuthorityMsg(Context context, String name, int userId, String qqNumber, String picUrl,
                                          String password, String mobile, String sex, String loginToken) {
        Cursor cursor = context.getContentResolver().query(PublicLoginiProviderData.UserTableMetaData.CONTENT_URI,
                new String[]{"_id"}, "userId=?", new String[]{String.valueOf(userId)}, null);
        // A null cursor counts as no row, so the insert still goes ahead.
        boolean present = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        // An existing row for this userId is left as it is; nothing is updated.
        if (present) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("userId", userId);
        values.put("qqNumber", qqNumber);
        values.put("picUrl", picUrl);
        values.put("password", password);
        values.put("mobile", mobile);
        values.put("sex", sex);
        values.put("login_token", loginToken);
        context.getContentResolver().insert(PublicLoginiProviderData.UserTableMetaData.CONTENT_URI, values);
    }
}
