package unnamed

import android.content.Context
import com.evdanix.bang.utils.AppJumpUtils
import com.evdanix.bang.utils.KefuTalkConstans

/**
 * Opens the customer-service chat from an entrance of the app: entNumber names the entrance, position where the user
 * asked; halfScreen opens the chat as a half-screen page. The chat itself is AppJumpUtils.startXiaoNeng's.
 */
fun startXiaoNengActivity(context: Context, halfScreen: Boolean = true,
                          entNumber: Int = KefuTalkConstans.getHomeEntNumber(), position: String = "") {
    AppJumpUtils.startXiaoNeng(context, halfScreen, entNumber, position)
}

/** The same from a context, with the statistics source as the position. */
@JvmName("startXiaoNengActivityFrom")
fun Context.startXiaoNengActivity(halfScreen: Boolean = true, entNumber: Int = KefuTalkConstans.getHomeEntNumber(),
                                  source: String = "") {
    startXiaoNengActivity(this, halfScreen, entNumber, source)
}
