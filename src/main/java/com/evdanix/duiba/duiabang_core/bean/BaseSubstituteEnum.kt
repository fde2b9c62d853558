package com.evdanix.duiba.duiabang_core.bean

/**
 * The states a screen's base layer shows in place of its content: loading, failures, and the empty
 * states of the lists; mainOperationText is the text of the state's button, where it has one.
 */
enum class BaseSubstituteEnum {
    noCollect,
    noCache,
    noNet,
    loading,
    loadingFail,
    searchEmpty,
    topicEmpty,
    medalEmpty,
    personTopicEmpty,
    dataEmpty,
    personCollectEmpty,
    everyPractiseEmpty,
    loadingwithpage,
    ERROR_NONET;

    var mainOperationText: String = ""
}
