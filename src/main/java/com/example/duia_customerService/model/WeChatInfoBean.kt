package com.example.duia_customerService.model

import java.io.Serializable

/**
 * The sales advisor's contact for the WeChat card; a card is only made when all five fields are there.
 */
data class WeChatInfoBean(val status: Int, val salesChat: String?, val salesHeadImg: String?, val salesName: String?,
                          val salesPhone: String?, val salesQRCode: String?) : Serializable
