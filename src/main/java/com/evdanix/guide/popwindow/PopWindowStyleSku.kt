/*
 * Shows a non-cancelable dialog anchored to the bottom of the screen, with an icon, two titles and
 * a two-column grid of options from a PopWindowBean. Tapping grid position i reports i to the
 * IntSelectListener and dismisses the dialog. onCreateDialog builds the header through
 * initContentView and the grid through initRecylerView, then sets the width, and onStart sets the
 * dim and the vertical offset. The bean is kept across recreation as JSON, together with the class
 * name of its first item.
 */
package com.evdanix.guide.popwindow

import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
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

class PopWindowStyleSku<T : ItemTextInterface>(var data: PopWindowBean<T>?,
  var listener: IntSelectListener?) : DialogFragment() {
    /**
     * When the framework recreates the fragment through this constructor, onCreate restores data,
     * but listener stays null, so a tap only dismisses the dialog.
     */
    constructor():this(null,null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The item class name, saved under "PopWindowBeanItem", builds PopWindowBean<ThatClass>,
        // so Gson restores the items as that concrete class. When nothing was saved under that
        // key, the generic TypeToken is used instead.
        if (savedInstanceState != null) {
            val itemClassName = savedInstanceState.getString("PopWindowBeanItem")
            val type = if (itemClassName != null) {
                TypeToken.getParameterized(PopWindowBean::class.java, Class.forName(itemClassName)).type
            } else object : TypeToken<PopWindowBean<T>>() {

            }.type
            data = Gson().fromJson<PopWindowBean<T>>(savedInstanceState.getString("PopWindowBean"), type)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("PopWindowBean", Gson().toJson(data))
        // When datas is null or empty, this stores null, and onCreate then finds no class name and
        // takes the fallback type.
        outState.putString("PopWindowBeanItem", data?.datas?.firstOrNull()?.javaClass?.name)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This throws if the fragment is not attached to an activity.
        val activity = activity!!
        val bottomDialog = Dialog(activity, R.style.BottomDialog)
        bottomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)//隐藏标题
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_style_sku, null, false)
        // initContentView only looks up views inside contentView, so it can run before
        // setContentView.
        initContentView(contentView)
        bottomDialog.setContentView(contentView)
        // The grid is wired after setContentView; it uses only contentView and the fragment's
        // context.
        initRecylerView(contentView)
        bottomDialog.setCanceledOnTouchOutside(false)//点击外部不可关闭
        val dialogWindow = bottomDialog.window
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.GuidePopAnimStyle) //添加动画
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        //屏蔽返回键
        bottomDialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        val lp = bottomDialog.window!!.attributes
        lp.gravity = Gravity.BOTTOM
        // The width is the screen width minus 30dp. For example, a 1080px screen at density 3
        // gives 990px.
        lp.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30f)
        bottomDialog.window!!.attributes = lp
        return bottomDialog
    }

    /**
     * 初始化视图内容
     */
    private fun initContentView(contentView: View) {
        val sdv_image = contentView.findViewById<SimpleDraweeView>(R.id.sdv_img)
        // A null data makes every header lookup here pass null through.
        val iconPath = PicUrlUtils.getSSJPicUrl(data?.icon)
        sdv_image.setImageURI(iconPath)
        contentView.findViewById<TextView>(R.id.tv_cn_desc).text = data?.titleCn
        contentView.findViewById<TextView>(R.id.tv_en_desc).text = data?.titleEn
        // Color.parseColor does not accept the three-digit "#000" default, so the default throws
        // and the catch sets black; any other unparseable stored value does the same.
        try {
            val titleCnColor = GuideSpHelper.getStringData(GuideGlobals.getContext(),
                "paramColorCardCn", "#000")
            contentView.findViewById<TextView>(R.id.tv_cn_desc).setTextColor(Color.parseColor(titleCnColor))
        } catch (e: Exception) {
            contentView.findViewById<TextView>(R.id.tv_cn_desc).setTextColor(
                Color.parseColor("#000000"))
        }
        try {
            val titleEnColor = GuideSpHelper.getStringData(GuideGlobals.getContext(),
                "paramColorCardEn", "#000")
            contentView.findViewById<TextView>(R.id.tv_en_desc).setTextColor(Color.parseColor(titleEnColor))
        } catch (e: Exception) {
            contentView.findViewById<TextView>(R.id.tv_en_desc).setTextColor(
                Color.parseColor("#000000"))
        }

        val tv_icon = contentView.findViewById<LinearLayout>(R.id.sku_layout_background)

        // The sku_layout_background view must carry a GradientDrawable, or this cast throws; it is
        // recoloured and given a 25dp corner radius.
        val gd = tv_icon.background as GradientDrawable
        gd.cornerRadius = ConvertUtils.dp2px(25f).toFloat()
        try {
            val titleBgColor = GuideSpHelper.getStringData(GuideGlobals.getContext(),
                "paramColorCardBackground", "#ffffff")
            gd.setColor(Color.parseColor(titleBgColor))
        } catch (e: Exception) {
            gd.setColor(Color.parseColor("#ffffff"))
        }

        (contentView.findViewById<LinearLayout>(R.id.sku_layout_background)).background = gd
    }

    /**
     * Lays out the options in a vertical grid with two columns and spaces them with an item
     * decoration.
     */
    private fun initRecylerView(contentView: View) {
        val rv_category = contentView.findViewById<RecyclerView>(R.id.rv_category)
        val spanCount = 2
        val layoutManager = GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false)
        rv_category.layoutManager = layoutManager
        // The decoration receives the same spanCount, so while spanCount is 2, only the first
        // branch runs.
        rv_category.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (spanCount == 2) {
                    // Even adapter positions are in the left column and odd positions in the
                    // right. Position 0 gets a 10dp right offset and position 1 gets a 10dp left
                    // offset, which leaves a 20dp gap between the columns.
                    if (parent.getChildAdapterPosition(view) % 2 == 0) {
                        outRect.right = ConvertUtils.dp2px(10f)
                    } else {
                        outRect.left = ConvertUtils.dp2px(10f)
                    }
                } else {
                    outRect.right = ConvertUtils.dp2px(10f)
                    outRect.left = ConvertUtils.dp2px(10f)
                }
                // Every item gets 20dp below it, including the items in the last row.
                outRect.bottom = ConvertUtils.dp2px(20f)
            }
        })

        // When datas is null, adapter stays null, no click listener is set, and the grid shows
        // nothing.
        val adapter = data?.datas?.let { Style1Adapter(it) }

        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                //监听后的回调
                val index = i
                // The adapter position is the index into datas, because Style1Adapter is built
                // directly from that list.
                listener?.selectCallBackInt(index)
                dismiss()
            }
        })
        rv_category.adapter = adapter
    }

    /**
     * With bottom gravity, y = 15dp lifts the dialog 15dp above the screen edge, and a dimAmount
     * of 0.2 only lightly darkens what lies behind it.
     */
    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog!!.window
        val wl = dialogWindow!!.attributes

        wl.dimAmount = 0.2f //设置背景暗度
        wl.y = ConvertUtils.dp2px(15f)
        dialogWindow.attributes = wl
        dialogWindow.setGravity(Gravity.BOTTOM)
    }
}
