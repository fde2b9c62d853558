/*
 * Shows a start toast, then uploads the app's folder under external storage through UpLoadLog. The
 * upload is labelled with the logged-in username or, when the user is logged out, with the device
 * id.
 */
package unnamed

import android.content.Context
import android.os.Environment

import com.evdanix.duiabang.R
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.SystemUtils
import com.evdanix.logupload.UpLoadLog

import duia.duiaapp.login.core.helper.LoginUserInfoHelper

import java.io.File
import java.util.ArrayList

class LogUploader {

    fun upLoadLog(context: Context) {
        var bang_upload_log_begin_toast = String.format(context.getString(R.string.bang_upload_log_begin), context.getString(com.evdanix.area.R.string.bang_name_text2))
        DuiaToastUtil.show(context, bang_upload_log_begin_toast)

        var file = Environment.getExternalStorageDirectory()
        // For example, a package named a.b gives <external storage>/DWCC/a.b; only this one
        // directory goes into the list.
        var path = file.absolutePath + File.separator + "DWCC" + File.separator + context.packageName
        var list = ArrayList<String>()
        list.add(path)

        // A logged-in user with no user info object still uploads, labelled NO NAME; both branches
        // pass the same file-name pattern.
        if (LoginUserInfoHelper.getInstance().isLogin) {
            UpLoadLog.getInstance().uploadLogToOss(null, null,
                    LoginUserInfoHelper.getInstance().userInfo?.username ?: "NO NAME",
                    list, "(.*words.db)|(.*.mp3)|(.*.wav)|(.*daoxue.*)|(.*cmf_plugins.*)|(.*duiaGiftRes.*)|(.*ACache.*)|(.*.umeng.*)")
        } else {
            UpLoadLog.getInstance().uploadLogToOss(null, null, SystemUtils.getDeviceId(),
                    list, "(.*words.db)|(.*.mp3)|(.*.wav)|(.*daoxue.*)|(.*cmf_plugins.*)|(.*duiaGiftRes.*)|(.*ACache.*)|(.*.umeng.*)")
        }
    }

}
