package com.evdanix.qbank.listener

import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.bean.points.TestingPointsEntity

/** Taps on the three levels of the exam-point tree: a row, its info button, and unfolding a first-level row. */
interface QbankPointListener {
    fun OneItemClick(data: TestingPointsEntity)

    fun OneInfoClick(data: TestingPointsEntity)

    fun OneUnfoldClick(id: Long, rv: RecyclerView, isPull: Boolean)

    fun TwoItemClick(data: TestingPointsEntity)

    fun TwoInfoClick(data: TestingPointsEntity)

    fun ThreeItemClick(data: TestingPointsEntity)

    fun ThreeInfoClick(data: TestingPointsEntity)
}
