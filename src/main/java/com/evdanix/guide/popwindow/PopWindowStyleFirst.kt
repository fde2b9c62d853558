/*
 * Shows one guide question as a bottom dialog: a card with an icon and the question in two
 * languages, with the options listed beneath it. The caller passes a PopWindowBean and an
 * IntSelectListener; a tap on an option sends the option's index to the listener and then
 * dismisses the dialog. onSaveInstanceState stores the bean as JSON, along with the class name of
 * its items, so that onCreate can rebuild it when the system recreates the dialog. The card's
 * colours come from GuideSpHelper, and color falls back to fixed defaults.
 */
package com.evdanix.guide.popwindow

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.guide.R
import com.evdanix.guide.adapter.Style1Adapter
import com.evdanix.guide.bean.ItemTextInterface
import com.evdanix.guide.bean.PopWindowBean
import com.evdanix.guide.utils.GuideGlobals
import com.evdanix.guide.utils.GuideSpHelper
import com.evdanix.guide.utils.PicUrlUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The guide's question popup (module 1): the question card and its options one under another;
 * a tap reports the option's index and closes the popup.
 */
class PopWindowStyleFirst<T : ItemTextInterface>(var data: PopWindowBean<T>?,
  var listener: IntSelectListener?) : DialogFragment() {

    /** The system recreates the popup through this: data comes back in onCreate, the listener stays null (a tap then only closes it). */
    constructor() : this(null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing is restored on a first launch, or when the saved list was empty: in that case no
        // item class was stored, data stays null and the card shows empty.
        val itemClassName = savedInstanceState?.getString("PopWindowBeanItem") ?: return
        // T is erased at runtime, so Gson needs the concrete type, PopWindowBean<item class>,
        // built from the saved class name to create the right items.
        data = Gson().fromJson<PopWindowBean<T>>(savedInstanceState.getString("PopWindowBean"),
            TypeToken.getParameterized(PopWindowBean::class.java, Class.forName(itemClassName)).type)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("PopWindowBean", Gson().toJson(data))
        // The first item's class stands for the whole list, so the items are expected to share one
        // class.
        data?.datas?.firstOrNull()?.let { outState.putString("PopWindowBeanItem", it.javaClass.name) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_style_first, null, false)
        initContentView(contentView)
        dialog.setContentView(contentView)
        // Together with the key listener below, this leaves an option tap as the only way to close
        // the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.let {
            it.setWindowAnimations(R.style.GuidePopAnimStyle)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val lp = it.attributes
            lp.gravity = Gravity.BOTTOM
            // The width is the screen minus 30 dp. For example, on a 1080 px screen at density 3
            // this gives 1080 - 90 = 990 px.
            lp.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)
            it.attributes = lp
        }
        // Consuming the back key does the same job as BackKeyListener, so the dialog stays open.
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        return dialog
    }

    private fun initContentView(contentView: View) {
        contentView.findViewById<SimpleDraweeView>(R.id.sdv_img).setImageURI(PicUrlUtils.getSSJPicUrl(data?.icon))
        val cn = contentView.findViewById<TextView>(R.id.tv_cn_desc)
        val en = contentView.findViewById<TextView>(R.id.tv_en_desc)
        cn.text = data?.titleCn
        en.text = data?.titleEn
        // The text colours are stored per script under these keys, with black used when a key is
        // missing.
        cn.setTextColor(color("paramColorCardCn", "#000000"))
        en.setTextColor(color("paramColorCardEn", "#000000"))
        val card = contentView.findViewById<LinearLayout>(R.id.first_layout_background)
        val gd = GradientDrawable()
        // The card background is built in code so that its fill colour can come from the
        // preferences, with white as the default and 25 dp rounded corners.
        gd.cornerRadius = SizeUtils.dp2px(25f).toFloat()
        gd.setColor(color("paramColorCardBackground", "#ffffff"))
        card.background = gd

        val options = contentView.findViewById<RecyclerView>(R.id.rv_category)
        options.layoutManager = LinearLayoutManager(context)
        // With no data there is no adapter, so the list stays empty.
        val adapter = data?.datas?.let { Style1Adapter(it) }
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // i is the tapped item's position in the list. After a recreation the listener is
                // null, so the tap only closes the dialog.
                listener?.selectCallBackInt(i)
                dismiss()
            }
        })
        options.adapter = adapter
    }

    /** A colour of the current script, or the fallback when it is missing or unreadable. */
    private fun color(key: String, fallback: String): Int {
        return try {
            // Color.parseColor throws on an unreadable string. The catch then parses the fallback,
            // which is always a valid hex colour here.
            Color.parseColor(GuideSpHelper.getStringData(GuideGlobals.getContext(), key, fallback))
        } catch (e: Exception) {
            Color.parseColor(fallback)
        }
    }
}
