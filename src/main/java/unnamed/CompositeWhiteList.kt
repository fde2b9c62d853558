/*
 * Combines several white lists into one that matches an activity when any added list matches it.
 */
package unnamed

import android.app.Activity

class CompositeWhiteList : WhiteList {

    /**
     * Insertion-ordered set, so entries that compare equal are stored once and checked in the
     * order added.
     */
    private val whiteLists: MutableSet<WhiteList> = linkedSetOf()

    fun addList(whiteList: WhiteList) {
        whiteLists.add(whiteList)
    }

    fun addLists(whiteLists: Collection<WhiteList>) {
        this.whiteLists.addAll(whiteLists)
    }

    override fun match(activity: Activity): Boolean {
        return whiteLists.any { it.match(activity) }
    }

}
