/*
 * Shows a bottom dialog with an icon, two titles and a province/city/area address, and lets the
 * user either confirm that address or switch to a wheel picker to change it. The confirm button
 * does two jobs: while the wheel is open it only copies the wheel's choice into the three labels,
 * and otherwise it reports the address to the listener and dismisses. The edit fields carry the
 * last confirmed wheel choice over to WheelOpenListener, which reopens the wheel at that point.
 * Only data is written to the saved-state bundle, as JSON.
 */
package com.evdanix.guide.popwindow

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ConvertUtils
import com.evdanix.guide.R
import com.evdanix.guide.bean.GuideInfoBean
import com.evdanix.guide.bean.PopWindowBean
import com.evdanix.guide.utils.PicUrlUtils
import com.evdanix.guide.widget.wheelpicker.widgets.WheelAreaPicker
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * data supplies the icon, the two titles and at least three option entries, whose text values are
 * the initial province, city and area; listener receives the three names on final confirm.
 */
class PopWindowStyleAddress(
    var data: PopWindowBean<GuideInfoBean.GuidePopOptionBean>?,
    var listener: AddressSelectListener?
) : DialogFragment() {

    /**
     * These hold the label text after a wheel choice is confirmed, shortened form included; they
     * stay empty until then, and WheelOpenListener checks editProvice for emptiness.
     */
    var editProvice: String = ""
    var editCity: String = ""
    var editArea: String = ""

    /**
     * Used when the framework recreates the fragment; both properties start null, and onCreate
     * then refills data from the bundle.
     */
    constructor() : this(null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // The TypeToken carries the full generic type so Gson can build the nested option
            // beans; the key must match the one written in onSaveInstanceState.
            data = Gson().fromJson<PopWindowBean<GuideInfoBean.GuidePopOptionBean>>(
                savedInstanceState.getString("PopWindowBean"),
                object : TypeToken<PopWindowBean<GuideInfoBean.GuidePopOptionBean>>() {}.type
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("PopWindowBean", Gson().toJson(data))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached when the dialog is built.
        val dialog = Dialog(this.activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.dialog_style_address, null, false)
        dialog.setContentView(contentView)
        initContentView(contentView)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        if (null != window) {
            //设置进入退出动画效果
            window.setWindowAnimations(R.style.GuidePopAnimStyle)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val dialogWindow = dialog.window!!
        val lp = dialogWindow.attributes
        lp.gravity = Gravity.BOTTOM
        // For example, a 1080px-wide screen at density 3 gives 1080 - 90 = 990px.
        lp.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30f)
        dialogWindow.attributes = lp
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(BackKeyListener())
        return dialog
    }

    fun initContentView(contentView: View) {
        val wheel = contentView.findViewById<WheelAreaPicker>(R.id.area_picker)
        val confirm = contentView.findViewById<TextView>(R.id.confirm)
        val locationEdit = contentView.findViewById<SimpleDraweeView>(R.id.location_edit)
        val titleLayout = contentView.findViewById<ConstraintLayout>(R.id.title_layout)
        val province = contentView.findViewById<TextView>(R.id.province)
        val city = contentView.findViewById<TextView>(R.id.city)
        val area = contentView.findViewById<TextView>(R.id.area)
        val background =
            contentView.findViewById<ConstraintLayout>(R.id.address_layout_background).background
        // The cast requires the layout's background to be a GradientDrawable; any other drawable
        // type throws a ClassCastException here.
        val drawable = background as GradientDrawable
        drawable.cornerRadius = ConvertUtils.dp2px(25f).toFloat()
        drawable.setColor(android.graphics.Color.parseColor("#ffffff"))
        val backgroundLayout =
            contentView.findViewById<ConstraintLayout>(R.id.address_layout_background)
        backgroundLayout.background = drawable

        val img = contentView.findViewById<SimpleDraweeView>(R.id.sdv_img)
        img.setImageURI(PicUrlUtils.getSSJPicUrl(data?.icon))
        val cnDesc = contentView.findViewById<TextView>(R.id.tv_cn_desc)
        cnDesc.text = data?.titleCn
        val enDesc = contentView.findViewById<TextView>(R.id.tv_en_desc)
        enDesc.text = data?.titleEn
        // Labels, the wheel and the edit listener are set up only when datas is present, and
        // entries 0, 1 and 2 must exist or indexing throws.
        data?.run {
            datas?.let { datas ->
                if (datas[0].text.length > 4) {
                    province.text = datas[0].text.subSequence(0, 4).toString() + "..."
                } else {
                    province.text = datas[0].text
                }
                if (datas[1].text.length > 4) {
                    city.text = datas[1].text.subSequence(0, 4).toString() + "..."
                } else {
                    city.text = datas[1].text
                }
                if (datas[2].text.length > 4) {
                    area.text = datas[2].text.subSequence(0, 4).toString() + "..."
                } else {
                    area.text = datas[2].text
                }
                wheel.setProvinceIndex(datas[0].text, datas[1].text, datas[2].text)
                // Until this icon is tapped the wheel is not shown, so confirm takes the reporting
                // branch directly.
                locationEdit.setOnClickListener(
                    WheelOpenListener(
                        datas,
                        this@PopWindowStyleAddress,
                        province,
                        city,
                        area,
                        wheel,
                        locationEdit,
                        titleLayout
                    )
                )
            }
        }
        confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // In picker mode the dialog stays open; the wheel closes and the three labels and
                // title come back.
                if (wheel.visibility == View.VISIBLE) {
                    wheel.visibility = View.GONE
                    titleLayout.visibility = View.VISIBLE
                    province.visibility = View.VISIBLE
                    city.visibility = View.VISIBLE
                    area.visibility = View.VISIBLE
                    if (wheel.province.length > 4) {
                        province.text = wheel.province.subSequence(0, 4).toString() + "..."
                    } else {
                        province.text = wheel.province
                    }
                    if (wheel.city.length > 4) {
                        city.text = wheel.city.subSequence(0, 4).toString() + "..."
                    } else {
                        city.text = wheel.city
                    }
                    if (wheel.area.length > 4) {
                        area.text = wheel.area.subSequence(0, 4).toString() + "..."
                    } else {
                        area.text = wheel.area
                    }
                    // The edit fields get the label text, so a long name is kept in its shortened
                    // form.
                    editProvice = province.text.toString()
                    editCity = city.text.toString()
                    editArea = area.text.toString()
                } else {
                    // Three dash placeholders mean no address is set, and the listener is sent
                    // empty strings for all three parts.
                    if (province.text == "——" && city.text == "——" && area.text == "——") {
                        listener?.selectCallBackProvince("")
                        listener?.selectCallBackCity("")
                        listener?.selectCallBackArea("")
                    } else {
                        // Each part uses the wheel's name, or the original option text when the
                        // wheel's name is empty; if datas is null no callback fires, but the
                        // dialog is still dismissed.
                        data?.run {
                            datas?.let { datas ->
                                listener?.selectCallBackProvince(
                                    if (TextUtils.isEmpty(wheel.province)) datas[0].text else wheel.province
                                )
                                listener?.selectCallBackCity(
                                    if (TextUtils.isEmpty(wheel.city)) datas[1].text else wheel.city
                                )
                                listener?.selectCallBackArea(
                                    if (TextUtils.isEmpty(wheel.area)) datas[2].text else wheel.area
                                )
                            }
                        }
                    }
                    // Dismissal happens only in label mode, after the listener calls.
                    dialog?.dismiss()
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // With bottom gravity, y raises the window 15dp above the bottom edge, and a dimAmount of
        // 0.2 only lightly darkens the screen behind it.
        val window = dialog!!.window
        val lp = window!!.attributes
        lp.dimAmount = 0.2f
        lp.y = ConvertUtils.dp2px(15f)
        window.attributes = lp
        window.setGravity(Gravity.BOTTOM)
    }
}
