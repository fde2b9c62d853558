/*
 * Shows a full-width list of regions just below an anchor view and reports the chosen region to a
 * listener, or null when the window closes without confirming. The constructor inflates the layout
 * and wires the list adapter and the buttons. setTerrainData fills the list, setSureClick
 * registers the listener, and show positions the window and resets state. The isSuerClick flag is
 * cleared on each show and set by the confirm button, which lets the dismiss listener tell a
 * confirmed close from a cancel.
 */
package unnamed

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.list.QbankPopTerrainAdapter
import com.evdanix.qbank.bean.list.TerrainEntity

/**
 * paperSource is handed to the adapter once, at construction. subId is passed to the adapter's
 * setSelectData when show resets the selection.
 */
class TerrainPopup(context: Activity, var subId: Long, paperSource: Int) : PopupWindow(context){
    var view: View?=null
    interface TerrainSelectListener{
        fun onClickListener(terrainEntity: TerrainEntity?)
    }

    var mContext : Activity = context
    var listener: TerrainSelectListener? = null
    var qbankTerrainPopAdapter: QbankPopTerrainAdapter
    var qbank_ll_pop: LinearLayout? = null
    var qbank_rv_pop_terrain: RecyclerView? = null
    var qbank_tv_pop_terrain_cancel: TextView? = null
    var qbank_tv_pop_terrain_sure: TextView? = null
    var  isSuerClick : Boolean = false
    init {
        view = LayoutInflater.from(context).inflate(R.layout.nqbank_list_pop_terrain, null)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0x4D000000))
        // Touches outside the window do not close it. Tapping the root layout qbank_ll_pop or the
        // cancel button does.
        isOutsideTouchable = false
        qbankTerrainPopAdapter = QbankPopTerrainAdapter()
        qbankTerrainPopAdapter.setPaperSource(paperSource)
        qbank_ll_pop = view?.findViewById(R.id.qbank_ll_pop)
        qbank_rv_pop_terrain = view?.findViewById(R.id.qbank_rv_pop_terrain)
        qbank_tv_pop_terrain_cancel = view?.findViewById(R.id.qbank_tv_pop_terrain_cancel)
        qbank_tv_pop_terrain_sure = view?.findViewById(R.id.qbank_tv_pop_terrain_sure)
        val  layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        qbank_rv_pop_terrain?.layoutManager = layoutManager
        qbank_rv_pop_terrain?.adapter = qbankTerrainPopAdapter
        qbank_tv_pop_terrain_cancel?.setOnClickListener { dismiss() }
        qbank_ll_pop?.setOnClickListener { dismiss() }
        // The flag is set before dismiss, so the dismiss listener does not also report null after
        // the real selection.
        qbank_tv_pop_terrain_sure?.setOnClickListener {
            isSuerClick = true
            listener?.onClickListener(qbankTerrainPopAdapter.getSelectData())
            dismiss()
        }
        // This runs on every close, including cancel and a tap on the root layout. If nothing was
        // confirmed since the last show, it reports null to the listener.
        setOnDismissListener {
            if(!isSuerClick){
                listener?.onClickListener(null)
            }
            dismiss()
        }
    }

    fun show(view: View, text: String) {
        val positon = IntArray(2)
        view.getLocationOnScreen(positon)
        // The window's top-left corner is placed at the anchor's screen position, moved down by 43
        // dp. For example, an anchor at y=200 px on a screen with density 3 gives y=200+129=329.
        showAtLocation(view, Gravity.NO_GRAVITY, positon[0], positon[1]+ SizeUtils.dp2px(43F))
        // The selection is reset with subId when the anchor text differs from the selected item's
        // cityName. This also happens when nothing is selected, because the null cityName never
        // equals the non-null text.
        if(text != qbankTerrainPopAdapter.getSelectData()?.cityName){
            qbankTerrainPopAdapter.setSelectData(false,subId)
        }
        // The flag is cleared after showing, so each opening starts as unconfirmed.
        isSuerClick = false
    }

    fun setTerrainData(data: MutableList<TerrainEntity>) {
        qbankTerrainPopAdapter.setNewData(data)
    }

    fun setSureClick(listener: TerrainSelectListener) {
        this.listener = listener
    }

}
