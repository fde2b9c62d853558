/*
 * Hooks for a live or subscribe action, each returning a Boolean.
 */
package unnamed

import com.evdanix.openlive.bean.OpenLive

interface LivingCallback {
    fun onLiving(data: OpenLive, task: Task): Boolean
    fun onSubscribe(data: OpenLive, callback: SubscribeCallback): Boolean
}
