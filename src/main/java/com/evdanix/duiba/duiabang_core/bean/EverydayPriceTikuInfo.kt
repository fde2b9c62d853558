package com.evdanix.duiba.duiabang_core.bean

/**
 * The user's attempt at a daily practice paper, in the question bank's short keys: b paper title, c paper id, g state
 * ("0" not started, "100" handed in, null not opened), h the user's paper id, f accuracy in percent, k how many users
 * have finished it; id, examId, paperName, state and userPaperId are what the answer page is opened with.
 */
class EverydayPriceTikuInfo {
    var b: String? = null
    var c: Long = 0
    var g: String? = null
    var h: String? = null
    var f: String? = null
    var k: Int? = null
    var id: Long = 0
    var examId: Long = 0
    var paperName: String? = null
    var state: String? = null
    var userPaperId: String? = null
}
