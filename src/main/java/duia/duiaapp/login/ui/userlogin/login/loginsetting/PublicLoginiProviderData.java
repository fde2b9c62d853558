package duia.duiaapp.login.ui.userlogin.login.loginsetting;

import android.net.Uri;

/**
 * Address of the signed-in user table that LoginContentProvider shares with other apps.
 */
public class PublicLoginiProviderData {

    public static final String AUTHORTY = "com.evdanix.bang.loginProvider";

    public static final class UserTableMetaData {
        public static final String TABLE_NAME = "usersLogin";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORTY + "/" + TABLE_NAME);
    }
}
