/*
 * Pairs a banner entity with its matching ad banner info.
 */
package com.evdanix.bang.entity.bean

import com.evdanix.tool_core.entity.BannerEntity
import unnamed.AdBannerInfo

data class BannerPostBean(val banner: BannerEntity,val ad: AdBannerInfo)
