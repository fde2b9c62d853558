package unnamed

import android.content.Context
import cn.xiaoneng.uiapi.XNSDKListener

/**
 * The app's listener for the Xiaoneng chat SDK, set up by the splash with the application context. The SDK stand-in
 * sends no chat events, so there is nothing here to act on.
 */
class XiaoNengListener(val context: Context) : XNSDKListener
