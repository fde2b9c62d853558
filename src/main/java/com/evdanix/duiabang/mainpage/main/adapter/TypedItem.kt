/*
 * Wraps content with a fixed item type that getItemType reports to multi-type adapters.
 */
package com.evdanix.duiabang.mainpage.main.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

class TypedItem<T>(val type: Int,
                   var content:T): MultiItemEntity{
    override fun getItemType(): Int = type
}
