/*
 * Reads boolean switches from the app's manifest meta-data. Each method fetches its own
 * application info with GET_META_DATA, logs the whole bundle and returns the named flag. A missing
 * bundle or key yields that method's default, which is false for the first flag and true for the
 * second.
 */
package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle

import com.tencent.mars.xlog.Log

class LunTanConfig {

    //config behavior for luntan


    /**
     * 读取manifest中meta-data的“lunTanNeadDianTaiPlayActivityJumpToTopicDetailActivityBt”字段；未配置时默认为false
     *
     * */
     fun lunTanNeadDianTaiPlayActivityJumpToTopicDetailActivityBt(context: Context): Boolean {

        val appInfo: ApplicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)

        // metaData is null when the manifest declares no meta-data, which is why the safe calls
        // below are needed.
        val metaDatas : Bundle? = appInfo!!.metaData

        Log.d("DianTaiPlayConfig", "metaDatas =  ${metaDatas.toString()}")

        // getBoolean returns its default when the key is absent, and the elvis operator covers a
        // null bundle.
        val dianTaiPlayConfig : Boolean = metaDatas?.getBoolean("lunTanNeadDianTaiPlayActivityJumpToTopicDetailActivityBt", false) ?: false

        return  if (dianTaiPlayConfig) {
            true
        } else {
            false
        }

    }


    /*
    * true 论坛首页显示电台播放浮窗（默认）
    *
    * false 论坛首页不显示电台播放浮窗（需要在manifest中添加meta-data，将“lunTanNeadForumHomePageDianTaiPlayFloatingWindow”字段设置为false）
    *
    * */

    fun lunTanNeadForumHomePageDianTaiPlayFloatingWindow(context: Context): Boolean {

        val appInfo: ApplicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)

        val metaDatas : Bundle? = appInfo!!.metaData

        Log.d("DianTaiPlayConfig", "metaDatas =  ${metaDatas.toString()}")

        val dianTaiPlayConfig : Boolean = metaDatas?.getBoolean("lunTanNeadForumHomePageDianTaiPlayFloatingWindow", true) ?: true

        return  if (dianTaiPlayConfig) {
            true
        } else {
            false
        }
    }


}
