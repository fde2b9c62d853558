/*
 * Shows a non-cancelable dialog anchored to the bottom of the screen, with an icon, two titles and
 * a row of image-and-text items built from a PopWindowBean. Tapping item i reports i to the
 * IntSelectListener and dismisses the dialog. onCreateDialog inflates the layout and calls
 * initContentView, which styles the header and calls addAndShow once per item. addAndShow collects
 * each item's animator and schedules staggered starts. onStart then sets the dim and the vertical
 * offset, and the bean is kept across recreation as JSON in the saved state.
 */
package com.evdanix.guide.popwindow

import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.evdanix.guide.R
import com.evdanix.guide.bean.ItemTextInterface
import com.evdanix.guide.bean.PopWindowBean
import com.evdanix.guide.utils.GuideGlobals
import com.evdanix.guide.utils.GuideSpHelper
import com.evdanix.guide.utils.PicUrlUtils
import com.evdanix.guide.view.ImgAndTextGroupView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.properties.Delegates

/**
 * 行业
 */

class PopWindowStyleProfession<T : ItemTextInterface>(var data: PopWindowBean<T>?,
  var listener: IntSelectListener?) : DialogFragment() {

  /**
   * The framework uses this no-arg constructor when it recreates the fragment. onCreate then
   * restores data, but listener stays null, so a tap only dismisses the dialog.
   */
  constructor() : this(null, null)

  /**
   * The notNull delegate throws if this is read before initContentView assigns it, and addAndShow
   * depends on that assignment having happened.
   */
  var llcontainer: LinearLayout by Delegates.notNull()
  /**
   * Holds one animator per item added, in item order, so index i here matches item position i.
   */
  var animators: MutableList<ObjectAnimator> = ArrayList()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The saved class name of the first item lets Gson rebuild the items as that concrete class.
    // The fallback TypeToken is used only when no first item was saved, that is, when datas was
    // null or empty.
    if (savedInstanceState != null) {
      val itemClassName = savedInstanceState.getString("PopWindowItemClass")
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
    // Only the first item's class is recorded, so onCreate treats every item as that class.
    data?.datas?.firstOrNull()?.let { outState.putString("PopWindowItemClass", it.javaClass.name) }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // This throws if the fragment is not attached to an activity.
    val context = activity!!
    val bottomDialog = Dialog(context, R.style.BottomDialog)
    bottomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)//隐藏标题
    val contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_style_profession, null,
        false)
    bottomDialog.setContentView(contentView)
    // The content is built before the window is configured, so the items and their animation tasks
    // already exist when the dialog is shown.
    initContentView(contentView)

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
    // The width is the screen width minus 30dp. For example, a 1080px screen at density 3 gives
    // 1080 - 90 = 990px.
    lp.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30f)
    bottomDialog.window!!.attributes = lp
    return bottomDialog
  }

  /**
   * 初始化视图内容
   */
  private fun initContentView(contentView: View) {
    val sdv_image = contentView.findViewById<SimpleDraweeView>(R.id.sdv_img)
    val iconPath = PicUrlUtils.getSSJPicUrl(data?.icon)
    sdv_image.setImageURI(iconPath)
    contentView.findViewById<TextView>(R.id.tv_cn_desc).text = data?.titleCn
    contentView.findViewById<TextView>(R.id.tv_en_desc).text = data?.titleEn
    try {
      // Color.parseColor accepts only #RRGGBB, #AARRGGBB or colour names. The "#000" default
      // therefore throws and lands in the catch, which sets black; any other unparseable stored
      // value does the same.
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

    val tv_icon = contentView.findViewById<LinearLayout>(R.id.profess_layout_background)

    // The layout's background must be a GradientDrawable, or this cast throws ClassCastException;
    // it is recoloured and given a 25dp corner radius.
    val gd = tv_icon.background as GradientDrawable
    gd.cornerRadius = ConvertUtils.dp2px(25f).toFloat()
    try {
      val titleBgColor = GuideSpHelper.getStringData(GuideGlobals.getContext(),
          "paramColorCardBackground", "#ffffff")
      gd.setColor(Color.parseColor(titleBgColor))
    } catch (e: Exception) {
      gd.setColor(Color.parseColor("#ffffff"))
    }

    (contentView.findViewById<LinearLayout>(R.id.profess_layout_background)).background = gd

    llcontainer = contentView.findViewById(R.id.ll_container)
    // Each entry of datas becomes one item view, and its index i is the position reported when it
    // is tapped.
    if (data?.datas != null) {
      for (i in data!!.datas!!.indices) {
        val url = PicUrlUtils.getSSJPicUrl(data!!.datas!![i].getUrl())
        addAndShow(url, data!!.datas!![i].getText(), i)
      }
    }
  }

  /**
   * Width 0 with weight 1 splits the container equally, so three items each get a third of the
   * row. If context is null, no view is added, but the animation task is still posted.
   */
  fun addAndShow(url: String, title: String, position: Int) {
    context?.let {
      val view = ImgAndTextGroupView(it, url, title)
      val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
      layoutParams.weight = 1f
      view.layoutParams = layoutParams
      llcontainer.addView(view)

      val imageView = view.objectAnimator
      animators.add(imageView)

      view.setOnClickListener {
        //监听后的回调
        listener?.selectCallBackInt(position)
        dismiss()
      }
    }

    // Every call posts its own task, and 300ms later that task starts all the animators collected
    // so far.
    Handler().postDelayed({
      // Each animator is delayed by 200 / 2 * i = 100·i ms; for example, item 3 starts 300ms after
      // the outer task runs.
      for (i in 0 until animators.size) {
        //设置时间差让动画依次执行
        Handler().postDelayed({ animators[i].start() },
            (200 / 2 * i).toLong())
      }
    }, 300)
  }

  /**
   * With bottom gravity, y = 15dp raises the dialog 15dp above the screen edge, and a dimAmount of
   * 0.2 only lightly darkens what lies behind it.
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
