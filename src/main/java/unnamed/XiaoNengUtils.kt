package unnamed

import android.content.Context
import com.evdanix.bang.utils.AppJumpUtils
import com.evdanix.bang.utils.KefuTalkConstans
import com.evdanix.frame.SkuInfoHelper
import org.greenrobot.eventbus.EventBus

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

/**
 * The chat has unreadCount messages the user has not read (message: the newest one, when the chat hands it on): the
 * count is kept per subject under "xnmessagesdetial<sku>", where the tabs read it for their red dot, and posted.
 */
fun onConsumerServiceClintNewReadMessage(context: Context, unreadCount: Int, message: String?) {
    NewMessageCounter.NEW_NESSAGE_NUM = unreadCount
    LocalCacheStore.getInstance().put(MessageConfig.XNMESSAGENUMDETAIL + SkuInfoHelper.getSkuId(context), unreadCount)
    EventBus.getDefault().post(NewMessageCounter(unreadCount))
}
