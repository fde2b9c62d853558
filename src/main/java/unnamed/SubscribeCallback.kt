package unnamed

/**
 * Wraps a subscribe step that receives a LiveUtil.SubscribeCallback.
 */
interface SubscribeCallback {
    fun execute(callback: LiveUtil.SubscribeCallback)
}
