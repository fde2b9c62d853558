/*
 * Flags a click as too fast when it comes less than 800 ms after the last accepted click, using
 * one timestamp shared by all callers.
 */
package unnamed

object  DoubleClickGuard {

    /**
     * 最后一次点击的时间
     */
    private var lastClickTime : Long = 0

    //两次点击按钮之间的点击间隔不能少于800毫秒
    fun isFastDoubleClick(): Boolean {
        val currentClickTime = System.currentTimeMillis()
        val timeInterval = currentClickTime - lastClickTime
        if (0 < timeInterval && timeInterval < 800) {
            return true
        }
        // Only accepted clicks move the timestamp, so clicks at 1000, 1500 and 1900 ms give false,
        // true and false.
        lastClickTime = currentClickTime
        return false
    }
}
