package com.evdanix.duiba.duiabang_core.ShowBigImage

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The picture viewer of topics and replies: the given pictures side by side, opened at the one tapped, with "n/m"
 * below; a tap closes it.
 */
class ShowImageArrayActivity : AppCompatActivity() {

    companion object {
        const val IMAGES = "images"
        const val INDEX = "index"

        @JvmStatic
        fun open(context: Context, images: ArrayList<String>, index: Int) {
            val intent = Intent(context, ShowImageArrayActivity::class.java)
                    .putStringArrayListExtra(IMAGES, images)
                    .putExtra(INDEX, index)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val images = intent.getStringArrayListExtra(IMAGES) ?: arrayListOf()
        val root = FrameLayout(this).apply { setBackgroundColor(Color.BLACK) }
        val pager = ViewPager(this)
        val counter = TextView(this).apply { setTextColor(Color.WHITE) }
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = images.size
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = SimpleDraweeView(container.context)
                image.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
                image.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(images[position]))
                image.setOnClickListener { finish() }
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                counter.text = "${position + 1}/${images.size}"
            }
        })
        root.addView(pager)
        root.addView(counter, FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        setContentView(root)
        val index = intent.getIntExtra(INDEX, 0).coerceIn(0, (images.size - 1).coerceAtLeast(0))
        pager.currentItem = index
        counter.text = if (images.isEmpty()) "" else "${index + 1}/${images.size}"
    }
}
