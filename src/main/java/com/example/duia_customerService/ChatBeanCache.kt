/*
 * Keeps an in-memory list of ChatBean records and answers, per entNumber, whether the cached
 * record has upState 1. init requests the list on an io thread, turns a null payload into an empty
 * list, drops empty results and replaces the cache on the main thread, while errors are swallowed.
 */
package com.example.duia_customerService

import com.example.duia_customerService.base.BasicModel
import com.example.duia_customerService.model.ChatBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers

import unnamed.ChatbotApi

internal object ChatBeanCache {
    /**
     * Written only by CacheUpdateConsumer on the main thread and empty until the first non-empty
     * response, so lookups before then return false.
     */
    private val chatBeans = arrayListOf<ChatBean>()

    fun init() {
        ChatbotApi.makeRequest().getChats(CustomerServiceConfig.appId)
                .map(ChatListExtractor)
                .filter(NonEmptyPredicate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CacheUpdateConsumer, ErrorIgnoringConsumer)
    }

    /**
     * Finds a bean only if ChatBean equality matches a bean built from entNumber alone; a miss
     * gives index -1 and so null.
     */
    private fun getChatBean(entNumber: Int): ChatBean? {
        return chatBeans
                .indexOf(ChatBean(entNumber))
                .takeIf { it >= 0 }
                ?.let(chatBeans::get)
    }

    fun isHasDeployData(entNumber: Int): Boolean {
        return getChatBean(entNumber)?.upState == 1
    }

    private object ChatListExtractor : Function<BasicModel<List<ChatBean>>, List<ChatBean>> {
        override fun apply(it: BasicModel<List<ChatBean>>): List<ChatBean> {
            return it.data ?: arrayListOf()
        }
    }

    private object NonEmptyPredicate : Predicate<List<ChatBean>> {
        override fun test(it: List<ChatBean>): Boolean {
            return it.isNotEmpty()
        }
    }

    private object CacheUpdateConsumer : Consumer<List<ChatBean>> {
        override fun accept(it: List<ChatBean>) {
            // Clearing before adding makes each response replace the old list instead of merging
            // with it.
            chatBeans.clear()
            chatBeans.addAll(it)
        }
    }

    private object ErrorIgnoringConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) = Unit
    }
}
