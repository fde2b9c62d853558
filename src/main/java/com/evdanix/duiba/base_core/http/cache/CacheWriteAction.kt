package com.evdanix.duiba.base_core.http.cache

import io.reactivex.functions.Action

/**
 * Keeps one successful answer in the HTTP cache: the request address (with its query), the form body
 * it was sent with (null for GET or JSON bodies) and the answer text.
 */
class CacheWriteAction(private val requestString: String?, private val key: String, private val responseString: String) : Action {

    override fun run() {
        HttpCacheHelper.put(key, requestString, responseString)
    }
}
