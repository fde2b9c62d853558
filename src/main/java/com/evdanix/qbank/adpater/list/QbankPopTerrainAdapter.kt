/*
 * Displays terrain entries in a list with a highlighted selection and remembers the user's pick.
 * convert binds each row, colouring selected rows and attaching a click handler that clears every
 * flag, marks the tapped item and stores it for getSelectData. setPaperSource must run before
 * setSelectData, because the stored type chooses which saved preference key is read.
 */
package com.evdanix.qbank.adpater.list

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.list.TerrainEntity

class QbankPopTerrainAdapter() : BaseQuickAdapter<TerrainEntity, QbankPopTerrainAdapter.PopTerrainViewHolder>(R.layout.nqbank_item_pop_terrain) {

    /**
     * Paper type; only 3 and 5 map to a saved preference key.
     */
    var type: Int = 0;

    var terrainEntity: TerrainEntity? = null

    fun getSelectData(): TerrainEntity? {
        return terrainEntity
    }

    fun setPaperSource(type: Int) {
        this.type = type
    }

    class PopTerrainViewHolder(view: View) : BaseViewHolder(view) {

        lateinit var qbank_tv_terrainpop_name: TextView

        init {
            qbank_tv_terrainpop_name = view.findViewById(R.id.qbank_tv_terrainpop_name)
        }

    }


    public override fun convert(helper: PopTerrainViewHolder, item: TerrainEntity) {
        bindTerrain(helper, item)
    }

    // Restores the saved city selection for the current paper type
    fun setSelectData(data: Boolean, subId: Long) {
        if (!data) {
            var city = ""
            // For any other type the lookup is skipped and city keeps its initial value.
            when (type) {
                3 -> {
                    // The key is prefixed with subId, so each subId keeps its own saved terrain;
                    // the second argument is returned when nothing is saved.
                    city = SPUtils.getInstance("qbank-setting").getString("${subId}historyterrain", "全部")
                }
                5 -> {
                    city = SPUtils.getInstance("qbank-setting").getString("${subId}betterrain", "全部")
                }
            }
            // Rows whose cityName equals the saved value end up selected and every other flag is
            // cleared.
            for (i in mData!!.indices) {
                if (mData!![i].cityName.equals(city)) {
                    mData!![i].isSelect = true
                } else {
                    mData!![i].isSelect = false
                }
            }
            setNewData(mData)
        }
    }

    protected fun bindTerrain(helper: PopTerrainViewHolder, item: TerrainEntity) {
        helper.qbank_tv_terrainpop_name?.text = item.cityName

        if (item.isSelect) {
            helper.qbank_tv_terrainpop_name?.setBackgroundColor(mContext.resources.getColor(com.evdanix.qbank.R.color.qbank_c_f2f3f5))
        } else {
            helper.qbank_tv_terrainpop_name?.setBackgroundColor(mContext.resources.getColor(com.evdanix.qbank.R.color.qbank_c_ffffff))
        }

        helper.qbank_tv_terrainpop_name?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Clearing every flag first keeps at most one row selected; notifyDataSetChanged
                // then redraws all backgrounds.
                for (i in mData) {
                    if (i.isSelect) {
                        i.isSelect = false
                    }
                }
                item.isSelect = true
                terrainEntity = item

                notifyDataSetChanged()
            }
        })
    }

}
