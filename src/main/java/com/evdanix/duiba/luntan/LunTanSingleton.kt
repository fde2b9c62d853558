package com.evdanix.duiba.luntan

import androidx.collection.ArrayMap

class LunTanSingleton{
    /** The process-wide reply drafts (topic id -> reply id -> text), as the reply screen reads them from the instance. */
    val mTopicReplyCache: ArrayMap<Long, ArrayMap<Long, String>> get() = LunTanSingleton.mTopicReplyCache

    companion object {
        /**
         * This cache lives for the whole process and outlives any screen. ArrayMap does no locking
         * of its own.
         */
        var mTopicReplyCache:ArrayMap<Long,ArrayMap<Long,String>> = ArrayMap()

        fun getSingleInstance():LunTanSingleton{
            return SingletonHolder.lunTanApplicationProxy
        }

        // Holds the lazily created shared instance
        class SingletonHolder{
            companion object {
                /**
                 * The holder's companion is created on first access, so the instance appears on
                 * the first getSingleInstance call.
                 */
                val lunTanApplicationProxy:LunTanSingleton = LunTanSingleton()
            }
        }
    }
}
