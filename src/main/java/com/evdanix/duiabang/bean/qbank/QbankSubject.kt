package com.evdanix.duiabang.bean.qbank

/**
 * One question-bank subject of the current SKU (an entry of QbankASList).
 */
class QbankSubject
