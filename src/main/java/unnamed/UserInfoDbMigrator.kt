/*
 * Copies the stored user from a per-app-type SQLite database into the login module's user store
 * once, then announces a login. transferUserinfoToNewTable checks a preference flag, opens the
 * database read-only, reads the first row of its User table into a UserInfoEntity and hands it to
 * LoginUserInfoHelper, after which UserHelper's ID, password and VIP flag are set. A missing
 * database file or User table returns without setting the flag, so a later call tries again; a
 * null cursor, an empty table or a finished import sets it. getDbNameBySkuId picks the file name
 * from the app type, and UserVipUpdater fills in the real VIP flag once the user state has been
 * updated.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.evdanix.bang.entity.bean.LoginSuccessBean
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.base_core.kt.ext.tableExist
import com.tencent.mars.xlog.Log
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.core.helper.UpdateUserState
import duia.duiaapp.login.core.model.UserInfoEntity
import java.io.File
import org.greenrobot.eventbus.EventBus

object UserInfoDbMigrator {

    fun transferUserinfoToNewTable(context: Context) {
        // Delegated to a stored preference with default false; every assignment to istransfered
        // below is written back to that preference.
        var istransfered: Boolean by DelegatesExt.preference(context, ConstantKeys.USERINFOTRANSECE, false)
        if (istransfered) {
            Log.e("duiabanguser", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~已经转移过了~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~")
            return
        }

        // The file name depends on AppTypeHelper.APP_TYPE, so the app type must be set before this
        // runs.
        val databasePath: File = context.getDatabasePath(getDbNameBySkuId())
        Log.e("duiabanguser", """${databasePath.getAbsoluteFile()}""")
        if (!databasePath.exists()) {
            Log.e("duiabanguser", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~UserinfoDbFile 不存在~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~")
            return
        }
        // Opened read-only so the file itself is left unchanged.
        val database: SQLiteDatabase = SQLiteDatabase.openDatabase(databasePath.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY)
        if (!database.tableExist("User")) {
            Log.e("duiabanguser", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~user table不存在~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~")
            database.close()
            return
        }
        // The order of this column array fixes the indexes read below (0 is id, 1 email, 4
        // username, 13 vip); null arguments select every row with no ordering.
        var userInfoCursor: Cursor? = database.query("User", arrayOf("id", "email", "password", "login3rds", "username", "createtime", "registDate", "picUrl", "alive", "mobile", "userAddress", "birthday", "sex", "vip"), null, null, null, null, null)
        if (userInfoCursor == null) {
            istransfered = true
            return
        }

        var userInfo: UserInfoEntity? = null
        // Only the first row is read; on an empty table moveToNext returns false and userInfo
        // stays null.
        if (userInfoCursor.moveToNext()) {
            Log.e("duiabanguser", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~给新的user赋值~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~")
            userInfo = UserInfoEntity()
            userInfo.id = userInfoCursor.getInt(0) //id
            userInfo.email = userInfoCursor.getString(1)  //email
            userInfo.password = userInfoCursor.getString(2)   //password
            userInfo.username = userInfoCursor.getString(4)   //username
            userInfo.picUrl = userInfoCursor.getString(7)   //picUrl
            userInfo.mobile = userInfoCursor.getString(9)   //mobile
            userInfo.userAddress = userInfoCursor.getString(10)  //userAddress
            userInfo.birthday = userInfoCursor.getString(11)   //birthday
            userInfo.sex = userInfoCursor.getString(12)   //sex
            userInfo.vip = userInfoCursor.getInt(13)   //vip
        }
        // Cursor and database are closed before the import, so the old file is no longer held
        // open.
        userInfoCursor.close()
        Log.e("duiabanguser", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~userInfoCursor.close()~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~")
        database.close()
        Log.e("duiabanguser", userInfo.toString())

        if (userInfo != null) {
            Log.e("duiabanguser", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~开始导入~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~")
            // The UserHelper values below are read back from the helper after this insert rather
            // than from userInfo.
            LoginUserInfoHelper.getInstance().insertDBUserInfo(userInfo);
            val helper = LoginUserInfoHelper.getInstance()
            UserHelper.USERID = helper.getUserId()
            // Falls back to "" when the helper has no user info or no password.
            UserHelper.PASSWORD = LoginUserInfoHelper.getInstance().userInfo?.password ?: ""
            // Stays false until UserVipUpdater sets the actual value when the state update
            // finishes.
            UserHelper.USER_IS_SKUVIP = false
            UpdateUserState.getUpdateUserState(UserVipUpdater())
            //发送登录成功广播
            EventBus.getDefault().post(LoginSuccessEvent());
            // Besides the EventBus event, the login is posted twice on RxBus, once as a
            // LoginSuccessBean and once as a plain string.
            RxBus.getDefault().post(LoginSuccessBean("登录成功"))
            RxBus.getDefault().post("登录成功")
        }
        // Set whether or not a row was found, so an empty User table is never read again.
        istransfered = true

    }

    fun getDbNameBySkuId(): String {
        Log.e("duiabanguser", """${AppTypeHelper.APP_TYPE}""")
        // App type 4 gives "xUtils.db", 5 gives "jsbXUtils.db", and any other value is prefixed,
        // e.g. 7 gives "7XUtils.db".
        return if (AppTypeHelper.APP_TYPE == 4) {
            "xUtils.db"
        } else if (AppTypeHelper.APP_TYPE == 5) {
            "jsbXUtils.db"
        } else {
            "" + AppTypeHelper.APP_TYPE + "XUtils.db"
        }
    }

    /**
     * 用户状态更新完成后刷新当前sku的vip状态
     */
    private class UserVipUpdater : UpdateUserState.UpdateUserFinish {
        override fun updateFinish() {
            val helper = LoginUserInfoHelper.getInstance()
            // Replaces the false set during the import with the helper's VIP answer for the
            // current SKU.
            UserHelper.USER_IS_SKUVIP = helper.isVipSku(SkuHelper.SKU_ID_CURRENT)
        }
    }
}
