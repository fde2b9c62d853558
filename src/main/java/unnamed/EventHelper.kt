package unnamed

import android.content.Context
import com.umeng.analytics.MobclickAgent

/** Counts a user action under its event name in the app's statistics (Umeng). */
object EventHelper {
    @JvmStatic
    fun onEvent(context: Context?, event: String) {
        if (context != null) MobclickAgent.onEvent(context, event)
    }
}
