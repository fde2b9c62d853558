/*
 * Adapts a caller-supplied predicate into a WhiteList that matches whenever the lambda returns
 * true.
 */
package unnamed

import android.app.Activity

class SelectorWhiteList(private val selector: (Activity) -> Boolean) : WhiteList {
    override fun match(activity: Activity) = selector(activity)
}
