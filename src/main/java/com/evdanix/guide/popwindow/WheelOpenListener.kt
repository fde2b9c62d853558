/*
 * Handles a tap on the address dialog's edit icon by switching it into picker mode. It shows the
 * wheel and hides the title and labels. It then sets the wheel to the last confirmed choice kept
 * in the dialog's edit fields, or to the first three option texts if none has been confirmed.
 */
package com.evdanix.guide.popwindow

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdanix.guide.bean.GuideInfoBean
import com.evdanix.guide.widget.wheelpicker.widgets.WheelAreaPicker
import com.facebook.drawee.view.SimpleDraweeView

class WheelOpenListener(
    private val datas: List<GuideInfoBean.GuidePopOptionBean>,
    private val address: PopWindowStyleAddress,
    private val province: TextView,
    private val city: TextView,
    private val area: TextView,
    private val wheel: WheelAreaPicker,
    private val locationEdit: SimpleDraweeView,
    private val titleLayout: ConstraintLayout

) : View.OnClickListener {
    override fun onClick(v: View?) {
        wheel.visibility = View.VISIBLE
        titleLayout.visibility = View.GONE
        province.visibility = View.GONE
        city.visibility = View.GONE
        area.visibility = View.GONE
        // An empty editProvice means no wheel choice has been confirmed yet, so the wheel starts
        // from the option entries.
        if (address.editProvice == "") {
            wheel.setProvinceIndex(datas[0].text, datas[1].text, datas[2].text)
        } else {
            wheel.setProvinceIndex(address.editProvice, address.editCity, address.editArea)
        }
    }

}
