package com.evdanix.qbank.listener

/** A row of the newest wrong/collected questions was tapped. */
interface QbankItemClickListener {
    fun onClick(position: Int)
}
