/*
 * Receives the taps from the three adapter levels of the wrong/collected question tree. A close
 * click at each level carries the row's index, the list backing that level and that level's
 * adapter. Item taps carry only the point id, and an unfold carries the id and a RecyclerView.
 */
package com.evdanix.qbank.listener

import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.adpater.wrongset.QbankWrongTopicSetOneAdapter
import com.evdanix.qbank.adpater.wrongset.QbankWrongTopicSetThreeAdapter
import com.evdanix.qbank.adpater.wrongset.QbankWrongTopicSetTwoAdapter
import com.evdanix.qbank.bean.points.TestingPointsEntity

/** Taps in the three-level wrong/collected question tree: open a point's questions, unfold it, or remove it (close). */
interface CollectSetListener {
    fun oneCloseClick(index: Int, data: ArrayList<TestingPointsEntity>, adapter: QbankWrongTopicSetOneAdapter)
    fun oneUnfoldClick(pointId: Long, rv: RecyclerView)
    fun oneItemClick(pointId: Long)
    fun twoItemClick(pointId: Long)
    fun threeItemClick(pointId: Long)
    fun twoCloseClick(index: Int, data: ArrayList<TestingPointsEntity>, adapter: QbankWrongTopicSetTwoAdapter)
    fun threeCloseClick(index: Int, data: ArrayList<TestingPointsEntity>, adapter: QbankWrongTopicSetThreeAdapter)
}
